package com.lenovo.vhalllive.view.indicator.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /**
     * 基于 tab 的 重力位置
     */
    enum Gravity {
        /**
         * tab 的 顶部
         * tab top 0
         * tab content top 1
         */
        TOP,
        /**
         * tab 的 顶部 浮动
         * tab top 0
         * tab content top 0
         */
        TOP_FLOAT,
        /**
         * tab 的 底部
         * tab content bottom 1
         * tab bottom 0
         */
        BOTTOM,
        /**
         * tab 的 底部 浮动
         * tab content bottom 0
         * tab bottom 0
         */
        BOTTOM_FLOAT,
        /**
         * tab 的 中心
         * tab center 0
         */
        CENTENT,
        /**
         * tab 的 背景
         * tab content left 0
         * tab content right 0
         * tab top 0
         * tab bottom 0
         */
        CENTENT_BACKGROUND
    }

    /**
     * 获取滑块高度
     *
     * @param tabHeight Indicator资源复用的时候tabHeight不是固定值可能会发生改变
     * @return 滑块高度
     */
    int getHeight(int tabHeight);

    /**
     * 获取滑块宽度
     *
     * @param tabWidth Indicator资源复用的时候tabWidth不是固定值可能会发生改变
     * @return 滑块宽度
     */
    int getWidth(int tabWidth);

    /**
     * 滑块view
     *
     * @return 具体View
     */
    View getSlideView();

    /**
     * 内容与滑块的重力位置
     *
     * @return 位置
     */
    Gravity getGravity();

    /**
     * 页面滚动时的回调，方便实现特定效果
     *
     * @param position                    当前位置
     * @param currentPositionOffset       当前位置的偏移比例
     * @param currentPositionOffsetPixels 当前位置的偏移像素
     */
    void onPageScrolled(int position, float currentPositionOffset, int currentPositionOffsetPixels);
}

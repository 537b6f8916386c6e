/*
 * Contract for a picker view: how many rows it shows, how far the selected row sits from the top
 * and bottom, its divider colour, and restyling of a row as centre or not.
 */
package com.lenovo.channelvisit.wiget;

import android.view.View;

public interface IPickerViewOperation {
    /**
     * 获取可以显示item的个数
     */
    int getVisibleItemNumber();

    /**
     * 获取中间选中的item与上下方向的偏移值
     */
    int getSelectedItemOffset();

    /**
     * 获取分割线的颜色
     */
    int getLineColor();


    /**
     * 更新View的状态
     *
     * @param isCenterItem 是否为中心的item
     */
    void updateView(View itemView, boolean isCenterItem);


}

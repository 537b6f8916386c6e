package com.lenovo.selfchecking.store;

/**
 * 按钮点击监听
 *
 */
public interface OnItemClickListener {
    /**
     * 点击去作答
     */
    void onItemClickToAnswer();

    /**
     * 点击申述
     */
    void onItemClickToAppeal();

}

/*
 * Contract for picker rows of type T: the layout to inflate, how to bind one item, and how to
 * restyle a row when it becomes the centre.
 */
package com.lenovo.channelvisit.wiget;

import android.view.View;

public interface IViewProvider<T> {

    /**
     * 用于RecyleView 填充item的layout
     */
    int resLayout();

    /**
     * 用于绑定itemView行为
     */
    void onBindView(View itemView, T itemData);

    /**
     * 更新itemView的状态
     *
     * @param isCenterItem 是否为选中的中心item
     */
    void updateView(View itemView, boolean isCenterItem);


}

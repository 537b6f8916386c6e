/*
 * Callback for a tap on a list row, receiving that row's adapter position.
 */
package com.lenovo.vhalllive.home.live.listener;

public interface RecyclerItemClick {
    void onItemClick(int position);
}

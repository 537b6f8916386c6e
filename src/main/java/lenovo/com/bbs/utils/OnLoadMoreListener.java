/*
 * Watches a RecyclerView that has a LinearLayoutManager. Each time scrolling settles with the last
 * item fully visible, it calls onLoading with the item count and that position. It fires again on
 * every such stop, with no guard against repeats.
 */
package lenovo.com.bbs.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoading when a scroll ends with the list's last item in view.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager instanceof LinearLayoutManager) {
            int countItem = manager.getItemCount();
            int lastItem = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
            // With no items, findLastCompletelyVisibleItemPosition gives -1, which equals 0 - 1,
            // so the count check stops an empty list from firing.
            if (countItem > 0 && lastItem == countItem - 1) {
                onLoading(countItem, lastItem);
            }
        }
    }

    protected abstract void onLoading(int countItem, int lastItem);
}

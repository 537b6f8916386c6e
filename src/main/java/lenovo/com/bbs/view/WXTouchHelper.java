/*
 * Lets the editor's pictures be reordered by dragging, and deleted by dropping one below the list.
 * A drag swaps entries in the shared images list and tells the adapter. onChildDraw tracks whether
 * the dragged item has passed the list's bottom edge, and clearView removes the picture if it has.
 * DragListener hears when a drag starts, each crossing of the delete area, a deletion, and the end
 * of every drag.
 */
package lenovo.com.bbs.view;

import android.graphics.Canvas;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import lenovo.com.bbs.view.img.PhotoPublishAdapter;

/**
 * Drags the editor's pictures to reorder them; one dropped below the list (on the delete strip
 * under it) is removed.
 */
public class WXTouchHelper extends ItemTouchHelper.Callback {
    private final PhotoPublishAdapter adapter;
    private final List<String> images;
    private final NestedScrollView scrollView;
    private DragListener dragListener;
    private boolean inDeleteArea;

    public WXTouchHelper(PhotoPublishAdapter adapter, List<String> images, NestedScrollView scrollView) {
        this.adapter = adapter;
        this.images = images;
        this.scrollView = scrollView;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Holders at or past images.size() get no movement flags, so only entries of images can be
        // dragged.
        if (viewHolder.getAdapterPosition() >= images.size()) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        // Moves onto those positions are refused, so they stay after the pictures.
        if (toPos >= images.size()) {
            return false;
        }
        Collections.swap(images, fromPos, toPos);
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A drag starts only through an explicit ItemTouchHelper.startDrag call.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // The item counts as below the list when its bottom plus the drag offset exceeds the list
        // height. For example, bottom 300 plus dY 150 is 450 in a list 400 high, which puts it in
        // the delete area.
        boolean below = viewHolder.itemView.getBottom() + dY > recyclerView.getHeight();
        // Only changes during an active drag reach the listener, so it gets one call per crossing
        // and none while the item settles after release.
        if (isCurrentlyActive && below != inDeleteArea) {
            inDeleteArea = below;
            if (dragListener != null) {
                dragListener.deleteState(below);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        int position = viewHolder.getAdapterPosition();
        // The position can be -1 once the holder is gone, and it must fall within images.
        if (inDeleteArea && position >= 0 && position < images.size()) {
            images.remove(position);
            adapter.notifyDataSetChanged();
            if (dragListener != null) {
                dragListener.deleteOk();
            }
        }
        // Reset on every release, so the next drag starts outside the delete area. The listener
        // then always gets deleteState(false), dragState(false) and clearView, in that order.
        inDeleteArea = false;
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    public interface DragListener {
        void deleteState(boolean inDeleteArea);

        void dragState(boolean started);

        void clearView();

        void deleteOk();
    }
}

package com.lenovo.smart.retailer.view.drag;

/**
 * Told when a drag starts and ends, with the position of the cell being dragged.
 */
public interface DragCallback {
    void startDrag(int position);

    void endDrag(int position);
}

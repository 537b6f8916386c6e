package com.lenovo.smart.retailer.view.drag;

/**
 * An adapter whose items DragGridView can move: the item at oldPosition goes to newPosition.
 */
public interface DragAdapterInterface {
    void reOrder(int oldPosition, int newPosition);
}

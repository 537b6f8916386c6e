/*
 * A CoordinatorLayout that stops intercepting down, move and up events while a drag started with
 * `startDrag` is in progress, so the touched child keeps the whole gesture; `endDrag` gives
 * interception back to the parent.
 */
package com.lenovo.smart.retailer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CustomCoordinatorLayout extends CoordinatorLayout {
    public CustomCoordinatorLayout(Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Set and cleared only by `startDrag` and `endDrag`; neither of them reads the `direction`
     * argument.
     */
    private boolean  isDrag;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Logs each intercepted action code at error level.
        Log.e("isDrag",ev.getAction()+"");
        // Other actions, such as CANCEL, still go to the normal interception logic during a drag.
        if((ev.getAction()==MotionEvent.ACTION_DOWN||ev.getAction()==MotionEvent.ACTION_MOVE||ev.getAction()==MotionEvent.ACTION_UP)&&isDrag){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void startDrag(int direction){
        isDrag=true;
    }
    public void endDrag(int direction){
        isDrag=false;
    }
}

/*
 * A FrameLayout the user drags sideways by moving its layout bounds directly. When released more
 * than 200 px to the right of where the finger went down, it slides out with an 800 ms animation,
 * moves one width to the right and calls `onDraggedOut`. Otherwise it snaps back to a left edge of
 * 0. The start positions recorded on DOWN are what each MOVE and UP is measured against.
 */
package com.lenovo.smart.retailer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class DragView extends FrameLayout{


    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private int startX;//按下时  手指所在位置的x
    private int startLeft;//按下时  view左边的位置
    private int startRight;//按下时  view右边的位置


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen X is used because local coordinates would shift as the view itself moves.
        int moveX = (int) event.getRawX();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:      //--按下
                startX = moveX;
                startLeft = getLeft();
                startRight = getRight();
                break;
            case MotionEvent.ACTION_MOVE:       //--移动
                // For example, down at x=100 with bounds 0..500, then a move to x=180, gives
                // disX=80 and new bounds 80..580.
                int disX = moveX-startX;
                int left = startLeft + disX;
                int right = startRight +disX;
                // This checks the left edge before the move is applied, not the new one.
                if (getLeft()>=0){//左边已移到0以左时不再移动
                    layout(left, getTop(), right, getBottom());
                }
                break;
            case MotionEvent.ACTION_UP:       //--松开
                // Snapping back and sliding out both assume the rest position starts at left 0 and
                // is one width wide.
                targetX =   getWidth();
                // Only a rightward travel over 200 px counts; any leftward or shorter drag snaps
                // back.
                if (moveX - startX > 200){       //如果滑动的距离大于200像素，那么抬手后执行滑出动画
                    startTranslateAnimation();
                }  else{
                    layout(0, getTop(), targetX, getBottom());
                }
                break;

        }
        // Every event is consumed, so the view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    private int targetX;
    private void startTranslateAnimation() {
        // The animation covers the gap from the current left edge to `targetX`; with a width of
        // 500 and a left edge at 250, it moves 250 px.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, targetX - getLeft(),0 , 0);
        translateAnimation.setDuration(800);
        // `fillAfter` keeps the end frame drawn until `clearAnimation`, so the view does not jump
        // back before it is laid out again.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the re-layout; otherwise the leftover
                // translation would add to the new bounds.
                clearAnimation();//清除动画
                if (dragCall!=null){
                    dragCall.onDraggedOut();
                }
                // The final bounds are `targetX`..`2*targetX`, one full width to the right of the
                // rest position; this happens after `onDraggedOut` has been called.
                layout(targetX,getTop(),targetX*2,getBottom());//停留在右侧
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
    }


    private DragCall dragCall;
    public void setDragCall(DragCall dragCall){
        this.dragCall = dragCall;
    }
    public interface DragCall{
        void onDraggedOut();
    }
}

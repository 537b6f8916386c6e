/*
 * Runs one fling step per Timer tick for a LoopView. Each run shifts totalScrollY by a slice of
 * the velocity, cuts the speed by 20 and sends message 1000 to redraw. Once the speed is 20 or
 * less, it cancels the timer and sends message 2000 to snap to an item.
 */
package com.lenovo.smart.retailer.timepicker;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {

    final LoopView loopView;

    final float initialVelocity;

    final Timer timer;

    float velocity;

    LoopTimerTask(LoopView loopView, float initialVelocity, Timer timer) {
        this.loopView = loopView;
        this.initialVelocity = initialVelocity;
        this.timer = timer;
        velocity = 2.147484E09F;
    }

    public final void run() {
        // The marker value set in the constructor means this is the first run, so the fling speed
        // is taken here, capped at 2000 in either direction.
        if (velocity == 2.147484E09F)
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F)
                    velocity = 2000F;
                else
                    velocity = -2000F;
            } else {
                velocity = initialVelocity;
            }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Each step is a hundredth of the velocity: 2000 moves totalScrollY by 20, and the next
        // run at 1980 moves it by 19.
        int i = (int) ((10 * velocity) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - i;
        if (!loopView.isLoop) {
            // Past either end the offset is clamped and the speed set to ±40. The 20 taken off
            // below leaves 20, so the next run stops.
            if (loopView.totalScrollY <= (int) (-loopView.positon * (loopView.lineSpacingMultiplier * loopView.textHeight))) {
                velocity = 40F;
                loopView.totalScrollY = (int) (-loopView.positon * (loopView.lineSpacingMultiplier * loopView.textHeight));
            } else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight))) {
                loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight));
                velocity = -40F;
            }
        }
        if (velocity < 0.0F)
            velocity = velocity + 20F;
        else
            velocity = velocity - 20F;
        loopView.handler.sendEmptyMessage(1000);
    }
}

/*
 * Scrolls a LoopView toward a given item by 10 per Timer tick and redraws with message 1000. Once
 * the remaining distance is under 1, it cancels the timer and sends message 2000 to snap.
 */
package com.lenovo.smart.retailer.timepicker;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {

	final LoopView loopView;

	float distance;

	final int position;

	float speed;

	final Timer timer;

	MyTimerTask(LoopView loopView, int position, Timer timer) {
		this.loopView = loopView;
		this.position = position;
		this.timer = timer;
		distance = 2.147484E09F;
		speed = 0.0F;
	}

	public final void run() {
		if (distance == 2.147484E09F) {
			distance = (position - LoopView.getSelectItem(loopView)) * loopView.lineSpacingMultiplier * loopView.textHeight;
			if (position > LoopView.getSelectItem(loopView))
				speed = -1000F;
			else
				speed = 1000F;
		}
		if (Math.abs(distance) < 1.0F) {
			timer.cancel();
			loopView.handler.sendEmptyMessage(2000);
			return;
		}
		int i = (int) ((10 * speed) / 1000F);
		// The last step is cut down to the remainder: a distance of 25 goes 10, then 10, then 5.
		if (Math.abs(distance) < Math.abs(i))
			i = (int) (-distance);
		loopView.totalScrollY = loopView.totalScrollY - i;
		distance = distance + i;
		loopView.handler.sendEmptyMessage(1000);
	}
}

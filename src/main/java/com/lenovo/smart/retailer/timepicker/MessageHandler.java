/*
 * Runs LoopView work on the handler's thread: message 1000 redraws, 2000 snaps to an item and 3000
 * reports the selected item.
 */
package com.lenovo.smart.retailer.timepicker;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	final LoopView loopView;

	MessageHandler(LoopView loopView) {
		this.loopView = loopView;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1000)
			loopView.invalidate();
		if (message.what == 2000)
			LoopView.snapToItem(loopView);
		else if (message.what == 3000)
			loopView.notifyItemSelected();
		super.handleMessage(message);
	}
}

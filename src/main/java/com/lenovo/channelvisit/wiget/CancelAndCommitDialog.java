/*
 * Two-button confirmation dialog that shows a message and cannot be cancelled. A click on the left
 * button goes to onClickLeftBtn, and a click on any other view goes to onClickRightBtn. Both
 * receive the dialog itself, so the listener decides whether to dismiss it.
 */
package com.lenovo.channelvisit.wiget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.channelvisit.R;
import com.lenovo.selfchecking.base.components.dialog.BaseDialog;

public class CancelAndCommitDialog extends BaseDialog implements View.OnClickListener {

    private TextView mLeftBtn;
    private TextView mRightBtn;
    private TextView mDialogMessage;

    private DefaultDialogClickListener clickListener;
    private String mContent;


    public CancelAndCommitDialog(DefaultDialogClickListener clickListener, String content) {
        this.clickListener = clickListener;
        // The message is kept until init runs, which puts it into the message view.
        this.mContent = content;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_cancelandcommit_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mDialogMessage = contentView.findViewById(R.id.dialog_message);
        mLeftBtn = contentView
                .findViewById(R.id.defautd_dialog_tv_left_btn);
        mRightBtn = contentView
                .findViewById(R.id.defautd_dialog_tv_right_btn);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

        mDialogMessage.setText(mContent);
    }

    @Override
    public final void onClick(View v) {
        // With no listener, clicks are ignored and the dialog stays open.
        if (null == clickListener)
            return;
        if (v.getId() == R.id.defautd_dialog_tv_left_btn) {
            clickListener.onClickLeftBtn(this);
        } else {
            clickListener.onClickRightBtn(this);
        }
    }

    @Override
    protected boolean cancelable() {
        return false;
    }

    public interface DefaultDialogClickListener {
        void onClickLeftBtn(CancelAndCommitDialog defaultDialog);

        void onClickRightBtn(CancelAndCommitDialog defaultDialog);
    }

}

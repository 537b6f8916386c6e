/*
 * Dialog that collects an appeal reason in a text field and reports taps on its two buttons to a
 * caller-supplied listener. The dialog never closes itself: it is not cancelable and onClick only
 * forwards to the listener, so each listener method must dismiss it. AppealFragment's right-button
 * handler reads getEidtContent before dismissing.
 */
package com.lenovo.selfchecking.appeal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.components.dialog.BaseDialog;

/**
 * 申诉dialog
 */
public class AppealDialog extends BaseDialog implements View.OnClickListener
{
    private TextView mLeftBtn;
    private TextView mRightBtn;
    private EditText appeal_reason_content;
    private ADefaultDialogClickListener mIDefaultDialogClickListener;

    public interface ADefaultDialogClickListener{
        void onClickLeftBtn(AppealDialog dialog);
        void onClickRightBtn(AppealDialog dialog);
    }

    public AppealDialog(ADefaultDialogClickListener mDefaultDialogClickListener) {
        this.mIDefaultDialogClickListener = mDefaultDialogClickListener;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_appeal_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        appeal_reason_content = (EditText) view.findViewById(R.id.appeal_reason_content);
        mLeftBtn = (TextView) view.findViewById(R.id.defautd_dialog_tv_left_btn);
        mRightBtn = (TextView) view.findViewById(R.id.defautd_dialog_tv_right_btn);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

    }
    /**
     * Returning false makes the dialog non-cancelable, so the listener's buttons are the way to
     * close it.
     */
    @Override
    protected boolean cancelable() {
        return false;
    }

    public String getEidtContent(){
        // Returns an empty string both when init has not yet bound the view and when nothing was
        // typed, so callers never receive null.
        if (appeal_reason_content!=null&&!appeal_reason_content.getText().toString().equals("")){
            return appeal_reason_content.getText().toString();
        }else {
            return "";
        }
    }
    @Override
    public final void onClick(View view) {
        if(this.mIDefaultDialogClickListener == null) {
            return;
        }

        // Only the two buttons are registered, so any click that is not on the left button is
        // handled as the right one.
        if(view.getId() == R.id.defautd_dialog_tv_left_btn) {
            this.mIDefaultDialogClickListener.onClickLeftBtn(this);
        } else {
            this.mIDefaultDialogClickListener.onClickRightBtn(this);
        }
    }


}

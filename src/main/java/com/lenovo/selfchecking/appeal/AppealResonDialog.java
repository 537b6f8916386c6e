/*
 * Shows a display-only dialog holding a given appeal reason, with a fixed title and only the right
 * button visible. The views are bound in init, so getEidtContent returns an empty string until
 * init has run. A click on either button is forwarded to the listener given in the constructor,
 * which receives this dialog so it can close it or read from it.
 */
package com.lenovo.selfchecking.appeal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.components.dialog.BaseDialog;

public class AppealResonDialog extends BaseDialog implements View.OnClickListener {
    private String reason;
    private TextView appeal_reason_content;
    private TextView diolog_title;
    private TextView mLeftBtn;
    private TextView mRightBtn;
    private ADefaultDialogClickListener mIDefaultDialogClickListener;

    /**
     * The listener may be null, in which case button clicks do nothing.
     */
    public AppealResonDialog(ADefaultDialogClickListener mIDefaultDialogClickListener, String reason) {
        this.mIDefaultDialogClickListener = mIDefaultDialogClickListener;
        this.reason = reason;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_appeal_layout;
    }

    @Override
    protected boolean cancelable() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState, View containerView) {
        appeal_reason_content = (TextView) containerView.findViewById(R.id.appeal_reason_content);
        mLeftBtn = (TextView) containerView.findViewById(R.id.defautd_dialog_tv_left_btn);
        mRightBtn = (TextView) containerView.findViewById(R.id.defautd_dialog_tv_right_btn);
        diolog_title = (TextView) containerView.findViewById(R.id.diolog_title);
        diolog_title.setText("申诉理由");
        // With the left button hidden, only onClickRightBtn can be reached in practice, even
        // though a click handler is still attached to the left button below.
        mLeftBtn.setVisibility(View.GONE);
        mRightBtn.setText("我知道了");
        appeal_reason_content.setText(reason);
        // These calls make the reason text display-only, and clearing the hint means an empty
        // reason shows a blank area rather than any hint set in the layout.
        appeal_reason_content.setClickable(false);
        appeal_reason_content.setFocusable(false);
        appeal_reason_content.setFocusableInTouchMode(false);
        appeal_reason_content.setHint("");
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    /**
     * Returns an empty string both before init has bound the view and when the shown text is
     * empty; otherwise it returns the reason shown.
     */
    public String getEidtContent() {
        if (appeal_reason_content != null && !appeal_reason_content.getText().toString().equals(""))
            return appeal_reason_content.getText().toString();
        return "";
    }

    @Override
    public final void onClick(View v) {
        // This method never dismisses the dialog, so the listener must close it.
        if (mIDefaultDialogClickListener == null) {
            return;
        }
        if (v.getId() == R.id.defautd_dialog_tv_left_btn) {
            mIDefaultDialogClickListener.onClickLeftBtn(this);
        } else if (v.getId() == R.id.defautd_dialog_tv_right_btn) {
            mIDefaultDialogClickListener.onClickRightBtn(this);
        }
    }

    public interface ADefaultDialogClickListener {
        void onClickLeftBtn(AppealResonDialog dialog);

        void onClickRightBtn(AppealResonDialog dialog);
    }
}

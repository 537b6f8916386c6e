package com.lenovo.selfchecking.base.components;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.components.dialog.BaseDialog;

/**
 * only act as base class ,extend it if you need , don't override it directly
 */

public class DefaultDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The click listener may be null; see onClick.
     */
    private static final String TAG = "DefaultDialog";
    private TextView mContent;

    private TextView mLeftBtn;

    private TextView mRightBtn;

    private String mContentText, mLeftBtnText, mRightBtnText;

    private View mViewLine;

    private IDefaultDialogClickListener mIDefaultDialogClickListener;

    private String mTag;


    /**
     * @param contentText    the content text
     * @param leftBtnText    if is null , then the left btn will be hidden
     * @param rightBtnText   if is null , then the right btn will be hidden
     * @param listener       if is null , then the left and right btn cannot be click
     */
    public DefaultDialog(String contentText, String leftBtnText, String rightBtnText, IDefaultDialogClickListener listener) {
        // A null argument leaves the field null, which setBtn later reads as "hide this button".
        if (contentText != null) {
            mContentText = contentText;
        }
        if (leftBtnText != null) {
            mLeftBtnText = leftBtnText;
        }
        if (rightBtnText != null) {
            mRightBtnText = rightBtnText;
        }
        mIDefaultDialogClickListener = listener;

    }

    /**
     * @param contentText    the content text
     * @param leftBtnText    if is null , then the left btn will be hidden
     * @param rightBtnText   if is null , then the right btn will be hidden
     * @param listener       if is null , then the left and right btn cannot be click
     */
    public DefaultDialog(String contentText, String leftBtnText, String rightBtnText,
                         IDefaultDialogClickListener listener, int dialogTheme) {
        if (contentText != null) {
            mContentText = contentText;
        }
        if (leftBtnText != null) {
            mLeftBtnText = leftBtnText;
        }
        if (rightBtnText != null) {
            mRightBtnText = rightBtnText;
        }
        mIDefaultDialogClickListener = listener;

    }


    @Override
    protected int getLayoutID() {
        return R.layout.base_view_default_dialog;
    }

    @Override
    protected boolean cancelable() {
        // Returned to BaseDialog so that this dialog is not cancelable.
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Views must be found before setBtn runs, since setBtn also touches mViewLine.
        mContent = (TextView) view.findViewById(R.id.default_dialog_tv_content);
        mLeftBtn = (TextView) view.findViewById(R.id.defautd_dialog_tv_left_btn);
        mRightBtn = (TextView) view.findViewById(R.id.defautd_dialog_tv_right_btn);
        mViewLine = view.findViewById(R.id.base_dialog_line);

        mContent.setText(mContentText);
        setBtn(mLeftBtn, mLeftBtnText);
        setBtn(mRightBtn, mRightBtnText);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    /**
     * update the texts shown by the dialog
     *
     * @param contentText  the content text
     * @param leftBtnText  if is null , then the left btn will be hidden
     * @param rightBtnText if is null , then the right btn will be hidden
     */
    protected void changeDialog(String contentText, String leftBtnText, String rightBtnText) {
        // Valid only after init has run, because the view fields are null before that. The fields
        // are updated too, so the stored texts match what is shown.
        mContentText = contentText;
        mLeftBtnText = leftBtnText;
        mRightBtnText = rightBtnText;

        mContent.setText(contentText);
        setBtn(mLeftBtn, leftBtnText);
        setBtn(mRightBtn, rightBtnText);
    }


    /**
     * A null text hides the button and also the divider view. Nothing in this class makes the
     * divider visible again once it is hidden.
     */
    private void setBtn(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }


    @Override
    public final void onClick(View v) {
        // With no listener, both buttons do nothing when clicked.
        if (mIDefaultDialogClickListener == null) {
            return;
        }

        // Any view other than the left button goes to onClickRightBtn.
        if (v.getId() == R.id.defautd_dialog_tv_left_btn) {
            mIDefaultDialogClickListener.onClickLeftBtn(DefaultDialog.this);
        } else {
            mIDefaultDialogClickListener.onClickRightBtn(DefaultDialog.this);
        }


    }

    protected void onClickLeftBtn() {
        dismiss();
    }

    protected void onClickRightBtn() {

    }

    public interface IDefaultDialogClickListener {
        void onClickLeftBtn(DefaultDialog dialog);

        void onClickRightBtn(DefaultDialog dialog);
    }

}

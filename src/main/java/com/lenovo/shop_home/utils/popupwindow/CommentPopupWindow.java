/*
 * Shows a bottom-anchored input popup that posts a comment or reply and dims the host activity
 * while it is open. The constructor builds and shows the window at once, then the submit button
 * checks the trimmed text and passes it to executeComment, which picks the target ids from the
 * type of the object given at construction. The presenter reports back through showMessage: action
 * 101 dismisses the window, whose dismiss listener restores full alpha, and for ReplyBean or
 * SubReplyBean targets it also publishes the new SubReplyBean through DataObservable.
 */
package com.lenovo.shop_home.utils.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.bean.MessageListBean;
import com.lenovo.shop_home.discussion.presenter.CreateDiscussionImp;
import com.lenovo.shop_home.discussion.presenter.ICreateDiscussion;
import com.lenovo.shop_home.discussion.reply.bean.ReplyBean;
import com.lenovo.shop_home.discussion.reply.bean.SubReplyBean;
import com.lenovo.shop_home.observer.DataObservable;
import com.lenovo.shop_home.observer.Notify;
import com.lenovo.basecore.utils.GsonUtils;

public class CommentPopupWindow extends PopupWindow implements BaseView {

    private ICreateDiscussion iCreateDiscussion;
    private Activity mContext;
    /**
     * 评论ReplyBean   回复SubReplyBean
     */
    private Object object;

    public CommentPopupWindow(final Activity mContext, View parentView, Object object) {
        this.mContext = mContext;
        this.object = object;
        // The presenter gets this window as its BaseView, so its results come back through
        // showMessage and getContext.
        this.iCreateDiscussion = new CreateDiscussionImp(this);

        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.view_comment_popup, null);
        final EditText etContent = (EditText) view.findViewById(R.id.et_comment_popup_content);
        TextView tvTextLength = (TextView) view.findViewById(R.id.tv_comment_popup_textLength);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_comment_popup_btn);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable still gives the popup a non-null background, which PopupWindow
        // needs on older platform versions to handle the back key.
        setBackgroundDrawable(new BitmapDrawable());
        // Dims the whole activity window to half opacity; the dismiss listener below sets it back
        // to 1.
        backgroundAlpha(0.5f);
        setFocusable(true);
        setOutsideTouchable(false);
        // INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the keyboard open for the edit text and
        // keeps the input row above it.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Shown from the constructor, so creating an instance is enough to display it; parentView
        // only supplies the window to attach to, and Gravity.BOTTOM pins the popup to the bottom
        // edge.
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the empty-content toast.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, R.string.msg_comment_content_empty, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The limit applies to the trimmed length: 240 characters pass, 241 show the
                // length toast and nothing is sent.
                if (content.length() > 240) {
                    Toast.makeText(mContext, R.string.msg_comment_content_length, Toast.LENGTH_SHORT).show();
                    return;
                }

                executeComment(content);
            }
        });
    }

    /**
     * 执行评论
     * <p>
     * ReplyBean  SubReplyBean
     */
    private void executeComment(String content) {
        // The ids sent to subrePly depend on the object's type: a ReplyBean sends its own id with
        // 0 as the second id, a SubReplyBean sends its parent reply id and its own id, and a
        // MessageListBean sends its reply id and getHisId(). Any other type, or null, sends
        // nothing.
        if (object instanceof ReplyBean) {
            ReplyBean rb = (ReplyBean) object;
            iCreateDiscussion.subrePly(mContext, content, rb.getId(), 0);
        } else if (object instanceof SubReplyBean) {
            SubReplyBean srb = (SubReplyBean) object;
            iCreateDiscussion.subrePly(mContext, content, srb.getReplyId(), srb.getId());
        } else if (object instanceof MessageListBean) {
            MessageListBean message = (MessageListBean) object;
            iCreateDiscussion.subrePly(mContext, content, message.getReplyId(), message.getHisId());
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes the alpha into the activity's window attributes; 0.5 dims the screen behind the
        // popup and 1 restores it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showMessage(int action, String info) {
        // Action 0 shows the presenter's text as it is; 101 means the reply was posted. Other
        // action codes are ignored.
        switch (action) {
            case 0://显示消息信息
                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                break;
            case 101://发表回复成功
                Toast.makeText(mContext, R.string.reply_content_success, Toast.LENGTH_SHORT).show();
                dismiss();
                // Only ReplyBean and SubReplyBean targets parse info as a SubReplyBean and publish
                // it under the reply-add event key; for a MessageListBean target the window just
                // closes.
                if (object instanceof ReplyBean || object instanceof SubReplyBean) {
                    SubReplyBean srb = GsonUtils.getBean(info, SubReplyBean.class);
                    DataObservable.getInstance().notifyChange(Notify.getInstance().notifyEvent("com.lenovo.reply.comment.add", srb));
                }

                break;
        }
    }
}

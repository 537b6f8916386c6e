/*
 * Shows a full-screen dialog for one mandatory-read message that arrives in the fragment
 * arguments, with an optional local image file. It builds question views from the message's
 * questionnaire and runs a per-second countdown that keeps the confirm button disabled. On confirm
 * it checks the answers and comment and commits them through CompulsoryReadingManager. A skip
 * button reports skipped message ids to the server and can hand the skipped beans to a listener.
 * The lifecycle fixes the order: onCreate makes the handler, onCreateDialog finds the views,
 * onActivityCreated fills them, and onStart starts the countdown; MyHandler reads the shared delay
 * flag and delayTime.
 */
package com.lenovo.smart.retailer.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.message.adapter.QuestionAdapter;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.UserViewInfo;
import com.lenovo.smart.retailer.bean.ForceMsgNewBean;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.CustomActivity;
import com.lenovo.smart.retailer.page.main.msg.CompulsoryReadingManager;
import com.lenovo.smart.retailer.utils.ImageSaveUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.StringUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.question.AnswerQuestionView;
import com.lenovo.smart.retailer.utils.question.SelectQuestionView;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Callers supply a Serializable ForceMsgNewBean under "forceMsgBean" and an optional File under
 * "file" as arguments. They should call setForceBean before the skip button can be pressed,
 * because the non-final skip path walks that list.
 */
public class CompulsoryReadingDialog extends DialogFragment {

    /**
     * Set in onAttach, or from getActivity in onCreateDialog if still null. The long-press save
     * handlers cast it to Activity.
     */
    private Context mContext;
    private TextView tvTime;
    private LinearLayout llContent;
    private TextView tvTitle;
    private TextView tvTip;
    private TextView tvSuggestTip;
    private TextView tvContent;
    private TextView tvBtn;
    private ScrollView scrollView;
    private EditText etSuggest;
    private ImageView imageView;
    private LinearLayout ll_questions;
    private LinearLayout ll_feedback;
    private TextView tvNumber;
    private TextView tvTips;
    private TextView bt_skip, tv_questions_title;
    /**
     * Countdown length in seconds, copied from getCountDown and compared against MyHandler's
     * running tick count.
     */
    private int delayTime = 0; //时间计算
    private MyHandler handler;
    /**
     * True from onStop until the next onStart, so a tick that is already being handled does
     * nothing while the dialog is hidden.
     */
    private boolean delay = false;
    private Dialog mDialog;
    /**
     * Starts as the file passed in the arguments, is replaced by the compressed download in
     * downImg, and is deleted after a commit that reports type 1.
     */
    private File imgFile;
    private ForceMsgNewBean forceMsgBean;
    /**
     * Every pending message, given through setForceBean; the skip handler scans it to decide which
     * ids to skip together.
     */
    private List<ForceMsgNewBean> list;
    private DismissDialogInterface dialogInterface;

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Gives the dialog a context even when onAttach has not stored one.
        if(mContext == null && getActivity() != null) {
            mContext = getActivity();
        }
        mDialog = new Dialog(mContext, R.style.launch_dialog);
        // Pan mode shifts the window instead of resizing it when the keyboard opens for the
        // comment or answer fields.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mDialog.setContentView(R.layout.dialog_compulsory_reading);

        scrollView = mDialog.findViewById(R.id.sv_compulsory_reading);
        llContent = mDialog.findViewById(R.id.ll_compulsory_reading);
        tvTime = mDialog.findViewById(R.id.tv_compulsory_reading_time);
        tvTitle = mDialog.findViewById(R.id.tv_compulsory_reading_title);
        tvTip = mDialog.findViewById(R.id.tv_compulsory_reading_tip);
        tvSuggestTip = mDialog.findViewById(R.id.tv_compulsory_reading_suggest_tip);
        tvContent = mDialog.findViewById(R.id.tv_compulsory_reading_content);
        etSuggest = mDialog.findViewById(R.id.et_compulsory_reading_suggest);
        imageView = mDialog.findViewById(R.id.iv_compulsory_reading_image);
        ll_questions = mDialog.findViewById(R.id.ll_questions);
        ll_feedback = mDialog.findViewById(R.id.ll_feedback);
        tvTips = mDialog.findViewById(R.id.tv_compulsory_reading_tips);
        tvNumber = mDialog.findViewById(R.id.tv_compulsory_reading_number);
        tvBtn = mDialog.findViewById(R.id.bt_compulsory_reading);
        bt_skip = (TextView) mDialog.findViewById(R.id.bt_skip);
        bt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A message already skipped two or more times asks for confirmation first; after
                // confirming, only this message's id is reported, and the dismiss listener is not
                // called on this path.
                if (forceMsgBean.getSkipCount() >= 2) {
                    DialogUtils.showMessageDialog(mContext, "", getString(R.string.text_hint_skip_dis),new DialogUtils.DialogInterface() {
                        @Override
                        public void onPositive() {
                            mDialog.dismiss();
                            skipToServer(forceMsgBean.getId());
                        }
                    });
                } else {
                    mDialog.dismiss();
                    // Joins the ids of every skippable message in list with a skip count below 2.
                    // For example, ids 5 and 9 build "5,9," and the trailing comma is trimmed to
                    // "5,9". If nothing matches, an empty string is still sent.
                    String skipID = "";
                    List<ForceMsgNewBean> skippedList = new ArrayList<>();
                    for (ForceMsgNewBean bean :list) {
                        if (bean.getIsSkip() == 1 && bean.getSkipCount() < 2 ) {
                            skipID += bean.getId() +",";
                            skippedList.add(bean);
                        }
                    }
                    if (skipID.endsWith(",")) {
                       skipID = skipID.substring(0, skipID.length() - 1);
                    }
                    skipToServer(skipID);
                    // The listener gets the same beans whose ids were just sent, so the caller can
                    // act on the skipped messages.
                    if(dialogInterface != null) {
                        dialogInterface.disMiss(skippedList);
                    }
                }

            }
        });
        tv_questions_title = mDialog.findViewById(R.id.tv_questions_title);

        return mDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it already exists when onStart sends the first countdown tick.
        handler = new MyHandler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            forceMsgBean = (ForceMsgNewBean) bundle.getSerializable("forceMsgBean");
            // May be null; showImg then leaves the image view as the layout defines it.
            imgFile = (File)bundle.getSerializable("file");
            // When a URL is present, a download starts; its compressed result replaces imgFile and
            // calls showImg again. The image can therefore be drawn first from the passed file and
            // then from the download.
            if(!TextUtils.isEmpty(forceMsgBean.getUrl())) {
                downImg(forceMsgBean.getUrl());
            }
            // Default required-field tip; it switches to the comment variant when a comment is
            // required and is rendered below with a red asterisk.
            String tipStr = getResources().getString(R.string.force_read_msg);
            if(forceMsgBean != null) {
                // Shows the creation time as a weekday followed by month and day.
                tvTime.setText(TimeUtils.getFormatTime(forceMsgBean.getCreateAt(), "EEEE, M月dd日"));
                tvTitle.setText(forceMsgBean.getMsgTitle());
                tvTip.setText(forceMsgBean.getTip());
                if(!TextUtils.isEmpty(forceMsgBean.getContent())) {
                    tvContent.setText(forceMsgBean.getContent());
                    tvContent.setVisibility(View.VISIBLE);
                } else {
                    tvContent.setVisibility(View.GONE);
                }
                // A value of 1 marks the comment as required; iKnow enforces this with the same
                // test.
                if(forceMsgBean.getComment() == 1) {    //是否需要评论
                    tipStr = getResources().getString(R.string.force_read_msg_suggest);
                    String str = " "+getResources().getString(R.string.force_read_suggest_tip);
                    tvSuggestTip.setText(Html.fromHtml("<font color=\"#FF0000\"> *</font><font color=\"#151515\">"+str+"</font>"));
                }
                if (forceMsgBean.getEnableFeedback() == 1) {
                    ll_feedback.setVisibility(View.VISIBLE);
                } else {
                    ll_feedback.setVisibility(View.GONE);
                }

                if(forceMsgBean.getIsSkip() == 1) {
                    bt_skip.setVisibility(View.VISIBLE);
                } else {
                    bt_skip.setVisibility(View.GONE);
                }

                // The counter starts at zero out of the word limit, and the same limit caps the
                // comment field through setFilterChar.
                delayTime = forceMsgBean.getCountDown();
                tvNumber.setText("(0/"+forceMsgBean.getWordCount()+")");
                setFilterChar(etSuggest, forceMsgBean.getWordCount());
                // Question views are built only when the questionnaire is enabled and non-empty.
                // The title view is hidden in both branches.
                if (forceMsgBean.getQuestionnaireAble() == 1 && forceMsgBean.getQuestionnaireList()!=null && forceMsgBean.getQuestionnaireList().size() > 0) {
                    tv_questions_title.setVisibility(View.GONE);
                    for (int i=0; i < forceMsgBean.getQuestionnaireList().size(); i++) {
                        ForceMsgNewBean.QuestionnaireListBean bean = forceMsgBean.getQuestionnaireList().get(i);
                        // Types 1 and 2 become selection views and type 3 becomes a free-text
                        // view; other types get no view. The number shown is the list position
                        // plus one, so question 0 displays as 1.
                        if (bean.getType() == 1 || bean.getType() == 2) {
                            SelectQuestionView selectQuestionView = new SelectQuestionView(mContext,new QuestionAdapter.ClickImgListener() {
                                @Override
                                public void onClick(ForceMsgNewBean.QuestionnaireListBean.OptionsBean bean) {
                                    // Tapping an option image opens a one-item preview of that
                                    // option's URL.
                                    GPreviewBuilder.from(getActivity())
                                            .to(CustomActivity.class)
                                            .setSingleData(new UserViewInfo(bean.getUrl()))
                                            .setCurrentIndex(0)
                                            .setSingleFling(false)
                                            .setDrag(false)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            });
                            selectQuestionView.setQuestion(bean, i+1);
                            // The click and long-press handlers are wired only when the view has
                            // an image and the first URL is non-empty; only that first URL is
                            // used.
                            if (selectQuestionView.getImgPic() != null
                                    && bean.getUrls() != null
                                    && bean.getUrls().size() > 0
                                    && !TextUtils.isEmpty(bean.getUrls().get(0))) {

                                final String url = bean.getUrls().get(0);
                                // 点击查看大图
                                selectQuestionView.getImgPic().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        GPreviewBuilder.from(getActivity())
                                                .to(CustomActivity.class)
                                                .setSingleData(new UserViewInfo(url))
                                                .setCurrentIndex(0)
                                                .setSingleFling(false)
                                                .setDrag(false)
                                                .setType(GPreviewBuilder.IndicatorType.Number)
                                                .start();
                                    }
                                });

                                // 长按保存图片
                                selectQuestionView.getImgPic().setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        ImageSaveUtils.onLongClick2Save((Activity) mContext, url);
                                        return true;
                                    }
                                });

                            }

                            // Children are added in questionnaire order. iKnow reads the child
                            // index back and uses it as the index into the questionnaire list.
                            ll_questions.addView(selectQuestionView);
                        } else if (bean.getType() == 3) {
                            AnswerQuestionView answerQuestionView = new AnswerQuestionView(mContext);
                            answerQuestionView.setQuestion(bean, i+1);
                            // Each free-text answer is limited by the question's own word number,
                            // not by the comment limit.
                            setFilterChar(answerQuestionView.getEtAnswer(), bean.getWordNum());

                            if (answerQuestionView.getImgPic() != null
                                    && bean.getUrls() != null
                                    && bean.getUrls().size() > 0
                                    && !TextUtils.isEmpty(bean.getUrls().get(0))) {

                                final String url = bean.getUrls().get(0);
                                // 点击查看大图
                                answerQuestionView.getImgPic().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        GPreviewBuilder.from(getActivity())
                                                .to(CustomActivity.class)
                                                .setSingleData(new UserViewInfo(url))
                                                .setCurrentIndex(0)
                                                .setSingleFling(false)
                                                .setDrag(false)
                                                .setType(GPreviewBuilder.IndicatorType.Number)
                                                .start();
                                    }
                                });

                                // 长按保存图片
                                answerQuestionView.getImgPic().setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        ImageSaveUtils.onLongClick2Save((Activity) mContext, url);
                                        return true;
                                    }
                                });

                            }


                            ll_questions.addView(answerQuestionView);

                        }
                    }
                } else {
                    tv_questions_title.setVisibility(View.GONE);
                }


            }

            // Shows the image from the passed file right away, before any download finishes.
            showImg();

            // The leading space separates the red asterisk from the dark tip text.
            String tipStr2 = " "+tipStr;
            tvTips.setText(Html.fromHtml("<font color=\"#FF0000\"> *</font><font color=\"#151515\">"+tipStr2+"</font>"));
        }

        // The button stays disabled until MyHandler calls endTime, so this click only runs after
        // the countdown ends.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iKnow();
            }
        });

        etSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so outer spaces are not counted: "  ab " shows
                // (2/limit). The filter caps the raw length, spaces included.
                tvNumber.setText("("+s.toString().trim().length()+"/"+forceMsgBean.getWordCount()+")");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 长按保存图片
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(forceMsgBean != null && !TextUtils.isEmpty(forceMsgBean.getUrl())) {
                    ImageSaveUtils.onLongClick2Save((Activity) mContext, forceMsgBean.getUrl());
                }
                return true;
            }
        });

        // 点击查看大图
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping previews the local file path, not the remote URL.
                GPreviewBuilder.from(getActivity())
                        .to(CustomActivity.class)
                        .setSingleData(new UserViewInfo(imgFile.getPath()))
                        .setCurrentIndex(0)
                        .setSingleFling(false)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
    }

    /**
     * Scales the image height to the view width so the aspect ratio holds. For example, an 800x400
     * drawable in a 1080-pixel-wide view gets a height of 400/800*1080 = 540. If the view has not
     * been measured yet (width 0), the screen width is used instead.
     */
    private void showImg() {
        if(imgFile != null) {
            imageView.setVisibility(View.VISIBLE);

            //加载显示
            Glide.with(mContext).load(imgFile).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (resource!=null) {
                        float realWidth = resource.getIntrinsicWidth();//获得图片的实际宽、高
                        float realHeight = resource.getIntrinsicHeight();
                        float mFloatWidth = imageView.getWidth();
                        mFloatWidth = mFloatWidth == 0 ? imageView.getResources().getDisplayMetrics().widthPixels : mFloatWidth;
                        //根据宽度比例变化同步变化高度
                        float mFloatHeight = realHeight / realWidth * mFloatWidth;
                        int printHeight = (int) mFloatHeight;
                        //设置显示比例样式
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = printHeight;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageDrawable(resource);
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window mWindow = dialog.getWindow();
            if (mWindow != null) {
                // The window is sized here, after the dialog exists, so it fills the screen.
                mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // The tick is only queued here, and the handler runs later on this same thread. delay is
        // therefore already false by the time the tick is handled.
        handler.sendEmptyMessage(1);
        delay = false;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the countdown by dropping the queued tick. MyHandler's count is kept, so the next
        // onStart resumes from where it stopped.
        delay = true;
        handler.removeMessages(1);
    }

    public void setForceBean(List<ForceMsgNewBean> list) {
        this.list = list;
    }

    /**
     * Counts the ticks it has handled. Each tick either shows the remaining seconds and schedules
     * the next tick one second later, or enables the button. With delayTime 5, ticks 1 to 4 show
     * 4s down to 1s and tick 5 enables the button. A delayTime of 0 or 1 enables it on the first
     * tick.
     */
    private class MyHandler extends Handler {
        private int count = 0;
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1 && !delay) {
                if(++count < delayTime) {
                    startTime(delayTime - count);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    endTime();
                }
            }
        }
    }

    /**
     * Disables the button, greys it, and appends the remaining seconds to its label, for example
     * "(3s)".
     */
    private void startTime(int time) {
        tvBtn.setEnabled(false);
        tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_grey));
        tvBtn.setText(mContext.getResources().getString(R.string.i_know)+"("+time+"s)");
        tvBtn.setTextColor(mContext.getResources().getColor(R.color.grey_bbb));
    }

    /**
     * Restores the enabled blue button and plain label that start the commit in iKnow.
     */
    private void endTime() {
        tvBtn.setEnabled(true);
        tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_blue));
        tvBtn.setText(mContext.getResources().getString(R.string.i_know));
        tvBtn.setTextColor(mContext.getResources().getColor(R.color.white));
    }


    /**
     * The context parameter is not used; ToastUtils shows the message itself.
     */
    public static void showToast(Context context,String msg){
        ToastUtils.show(msg);
    }

    public static void showToast(Context context,int str){
        ToastUtils.show(str);
    }

    /**
     * Checks the questions in view order, then the comment. The first empty one stops the method
     * with a toast and scrolls to that view's bottom edge. Valid answers are stored on the bean,
     * and the trimmed comment is stored even when it is optional. The commit callback dismisses
     * the dialog for any result, but deletes the image only for type 1.
     */
    private void iKnow(){
        if(forceMsgBean != null) {
            if(forceMsgBean.getQuestionnaireAble() == 1 && forceMsgBean.getQuestionnaireList()!=null && forceMsgBean.getQuestionnaireList().size() > 0) {
                ArrayList<ForceMsgNewBean.AnswersListBean> answersListBeans = new ArrayList<>();
                // i is both the child index and the question number shown in the toast, so the
                // second child is reported as question 2.
                for (int i = 0; i < ll_questions.getChildCount(); i++) {
                    View view = ll_questions.getChildAt(i);
                    if (view instanceof SelectQuestionView) {
                        SelectQuestionView question = ((SelectQuestionView)view);

                        String answer = question.getAnswer();
                        if (TextUtils.isEmpty(answer)) {
                            showToast(mContext, "问题"+(i+1)+"为必答题，请填写后再提交");
                            scrollView.smoothScrollTo(0,question.getBottom());
                            return;
                        } else {
                            answersListBeans.add(getAnswersListBean(i, answer));
                        }

                    } else if (view instanceof AnswerQuestionView) {
                        AnswerQuestionView question = ((AnswerQuestionView)view);
                        String answer = question.getAnswer();
                        if (TextUtils.isEmpty(answer)) {
                            showToast(mContext, "问题"+(i+1)+"为必答题，请填写后再提交");
                            scrollView.smoothScrollTo(0,question.getBottom());
                            return;
                        } else {
                            answersListBeans.add(getAnswersListBean(i, answer));
                        }
                    }

                }
                // Answers are stored on the bean only after every question passes, so a failed
                // check leaves the earlier answers unchanged.
                forceMsgBean.setAnswers(answersListBeans);
            }

            String content = etSuggest.getText().toString().trim();
            if(forceMsgBean.getComment() == 1) {   //评论内容必填
                if(TextUtils.isEmpty(content)) {
                    showToast(mContext, R.string.please_input_suggest);
                    scrollView.smoothScrollTo(0,etSuggest.getBottom());
                    return;
                }
            }
            forceMsgBean.setSuggestMsg(content);
            CompulsoryReadingManager.getInstance().commitComment(mContext,forceMsgBean,new CompulsoryReadingManager.CommentCallBack(){
                @Override
                public void result(int type) {
                    dismiss();
                    if(type==1 && imgFile != null && imgFile.exists()) {
                        imgFile.delete();
                    }
                }
            });
        }
    }

    /**
     * Builds one answer record: the question number and type as strings, plus the topic type, all
     * read from the questionnaire entry at the same index i.
     */
    private ForceMsgNewBean.AnswersListBean getAnswersListBean(int i, String answer) {
        ForceMsgNewBean.AnswersListBean answersListBean = new ForceMsgNewBean.AnswersListBean();
        answersListBean.setQuestion(""+(i+1));
        answersListBean.setAnswer(answer);
        answersListBean.setTopicType(forceMsgBean.getQuestionnaireList().get(i).getTopicType());
        answersListBean.setType(""+forceMsgBean.getQuestionnaireList().get(i).getType());
        return answersListBean;
    }

    @Override
    public void dismiss() {
        // EditText is a TextView, so focus in the comment or answer fields hides the keyboard
        // before the window goes away.
        View view = mDialog.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
        super.dismiss();
    }

    /**
     * Installs two filters in order: the first rejects any inserted text that
     * StringUtils.isSingleCharType refuses, then the length filter caps the total at maxlength.
     */
    public static void setFilterChar(EditText et, int maxlength) {
        InputFilter new_filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted chunk is checked at once, so pasted text is dropped entirely
                // if the check refuses it. Returning null keeps the input unchanged.
                if (!StringUtils.isSingleCharType(source.toString())) {
                    return "";
                }
                return null;
            }
        };

        // The length filter runs second, so it only measures text the character check accepted.
        InputFilter.LengthFilter f = new  InputFilter.LengthFilter(maxlength);
        et.setFilters(new InputFilter[] { new_filter,f });
    }

    /**
     * Downloads the URL, compresses the file, and opens a one-item preview of the compressed copy.
     * The preview is started through runOnUiThread.
     */
    private void downloadImage(String url) {
        ImageSaveUtils.downloadImage2Local(getActivity(), url, new ImageSaveUtils.DownloadFileCallBack() {
            @Override
            public void callback(File file) {
                ImgUtils.getInstance().imgCompress(getActivity(), file.getAbsolutePath(), new ImgUtils.CompressCallBack() {
                    @Override
                    public void onSuccess(File compress) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //界面显示
                                GPreviewBuilder.from(getActivity())
                                        .to(CustomActivity.class)
                                        .setSingleData(new UserViewInfo(compress.getPath()))
                                        .setCurrentIndex(0)
                                        .setSingleFling(false)
                                        .setDrag(false)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();

                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Unlike downloadImage, the compressed result is kept as imgFile and drawn in place through
     * showImg rather than opened in a preview.
     */
    private void downImg(String url) {
        ImageSaveUtils.downloadImage2Local(mContext, url, new ImageSaveUtils.DownloadFileCallBack() {
            @Override
            public void callback(File file) {
                ImgUtils.getInstance().imgCompress(mContext, file.getAbsolutePath(), new ImgUtils.CompressCallBack() {
                    @Override
                    public void onSuccess(File compress) {
                        imgFile = compress;
                        showImg();
                    }
                });

            }
        });
    }

    public void setDialogInterface(DismissDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }


    /**
     * Receives the messages skipped together in the non-final skip path, so the caller can update
     * its pending set.
     */
    public interface DismissDialogInterface {
        void disMiss(List<ForceMsgNewBean>  list);
    }

    /**
     * Sends the login id, tenancy code and one id or comma-separated ids. A 200 response only logs
     * its data, and a network error shows a toast. It is called right after the dialog is
     * dismissed, so the result never changes the dialog.
     */
    public void skipToServer(String msgIds){
        LoginBean loginBean = LoginUtils.getLoginBean(mContext);
        RequestParams params = new RequestParams();
        params.put("loginId", loginBean.getLoginId());
        params.put("msgId",  msgIds);
        params.put("tenancyCode",  loginBean.getTenancyCode()+"");
        OkHttpRequest.getInstance().execute(mContext, Constants.getServer(), Api.USER_FORCE_Skip, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean bean) {
                if (bean != null && bean.getCode().equals("200")) {
                    if (!TextUtils.isEmpty(bean.getData())) {
                        Log.d("CompulsoryReadingManage",bean.getData());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                com.lenovo.util.utils.ToastUtils.getInstance().showToast(mContext, R.string.network_fail);
            }
        });

    }

    /**
     * Returns the bean read from the arguments, with any answers and comment that iKnow has
     * written onto it.
     */
    public ForceMsgNewBean getForceMsgBean() {
        return forceMsgBean;
    }

}

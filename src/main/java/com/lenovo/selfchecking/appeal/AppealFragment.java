/*
 * Shows one question of a reviewed exam paper with the user's answer beside the reviewed answer,
 * and lets the user page through questions, file or view an appeal, and submit at the end. init
 * reads the identifiers from the activity's intent, shows the loading window and queues AppealAPI.
 * Its response arrives in setContent, which caches the data, fills the question and answer views
 * and renders any attachment questions. Paging and submitting send further requests built from the
 * fields setContent saved, and the texts of appeal_btn and tv_down double as state that onClick
 * checks.
 */
package com.lenovo.selfchecking.appeal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.answer.AnswerResponseData;
import com.lenovo.selfchecking.answer.ChooseAskData;
import com.lenovo.selfchecking.answer.PhotoAskData;
import com.lenovo.selfchecking.base.activity.BaseFragment;
import com.lenovo.selfchecking.base.api.APIHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉界面
 */

public class AppealFragment extends BaseFragment implements View.OnClickListener{
    /**
     * The ten attachment image slots in display order; slot i receives the i-th URL of a
     * comma-separated photo answer.
     */
    private List<ImageView> imageViews ;
    private int currentImage = 0;
    TextView answer_tv_ask;
    LinearLayout linearQuestion;
    RadioButton yes_rb;
    RadioButton your_rb;
    LinearLayout answerLlSelect;
    LinearLayout answerLlAddFlag;
    LinearLayout answerLlTakephoto;
    LinearLayout answerLlAddQuestion2;
    LinearLayout ll_rb_your;
    LinearLayout ll_rb_yes;
    LinearLayout ll_rb;
    TextView answer_curpage;
    TextView tvAnswer;
    TextView answer_fujia_et;
    TextView answer_bound_title;
    ImageView itemImage1;
    ImageView itemImage2;
    ImageView itemImage3;
    ImageView itemImage4;
    ImageView itemImage5;
    ImageView itemImage6;
    ImageView itemImage7;
    ImageView itemImage8;
    ImageView itemImage9;
    ImageView itemImage10;
    TextView appeal_btn;
    TextView answer_tv_title;
    ImageView iconUp;
    ImageView iconDown;
    TextView tv_down;
    private RelativeLayout real_up;
    private RelativeLayout rela_down;
    /**
     * Taken from the ID extra and reused both for paging requests and for the final submission.
     */
    private String paperShopId;
    private String exampaperid;
    private Intent intent;
    /**
     * Last response that carried data; getRadioContent, getAnswerContent and the appeal dialogs
     * read it, so it must be set before those run.
     */
    private AnswerResponseData answerResponseData;
    private int curNum;
    private String currentId;
    private int mType;
    private String shopCode;
    private String loginId;
    /**
     * Total number of questions from the COUNT extra; compared with curNum to label the page and
     * to turn the next button into the submit button.
     */
    private int count;
    private String questionShopId;

    /**
     * Binds every view, wires the paging and appeal clicks, then starts loading; the click
     * handlers rely on data from setContent, which only arrives later.
     */
    @Override
    protected void init(Bundle savedInstanceState, View view) {
        answer_tv_ask = (TextView) view.findViewById(R.id.answer_tv_ask);
        linearQuestion = (LinearLayout) view.findViewById(R.id.linear_question);
        yes_rb = (RadioButton) view.findViewById(R.id.yes_rb);
        your_rb = (RadioButton) view.findViewById(R.id.your_rb);
        answerLlSelect = (LinearLayout) view.findViewById(R.id.answer_ll_select);
        answerLlAddFlag = (LinearLayout) view.findViewById(R.id.answer_ll_add_flag);
        answerLlTakephoto = (LinearLayout) view.findViewById(R.id.answer_ll_takephoto);
        answerLlAddQuestion2 = (LinearLayout) view.findViewById(R.id.answer_ll_add_question2);
        ll_rb_your = (LinearLayout) view.findViewById(R.id.ll_rb_your);
        ll_rb_yes = (LinearLayout) view.findViewById(R.id.ll_rb_yes);
        ll_rb = (LinearLayout) view.findViewById(R.id.ll_rb);
        answer_curpage = (TextView) view.findViewById(R.id.answer_curpage);
        tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        answer_fujia_et = (TextView) view.findViewById(R.id.answer_fujia_et);
        answer_bound_title = (TextView) view.findViewById(R.id.answer_bound_title);
        itemImage1 = (ImageView) view.findViewById(R.id.item_image1);
        itemImage2 = (ImageView) view.findViewById(R.id.item_image2);
        itemImage3 = (ImageView) view.findViewById(R.id.item_image3);
        itemImage4 = (ImageView) view.findViewById(R.id.item_image4);
        itemImage5 = (ImageView) view.findViewById(R.id.item_image5);
        itemImage6 = (ImageView) view.findViewById(R.id.item_image6);
        itemImage7 = (ImageView) view.findViewById(R.id.item_image7);
        itemImage8 = (ImageView) view.findViewById(R.id.item_image8);
        itemImage9 = (ImageView) view.findViewById(R.id.item_image9);
        itemImage10 = (ImageView) view.findViewById(R.id.item_image10);
        appeal_btn = (TextView) view.findViewById(R.id.appeal_btn);
        answer_tv_title = (TextView) view.findViewById(R.id.answer_tv_title);
        iconUp = (ImageView) view.findViewById(R.id.icon_up);
        iconDown = (ImageView) view.findViewById(R.id.icon_down);
        tv_down = (TextView) view.findViewById(R.id.tv_down);
        real_up = (RelativeLayout) view.findViewById(R.id.rela_up);
        rela_down = (RelativeLayout) view.findViewById(R.id.rela_down);
        real_up.setOnClickListener(this);
        rela_down.setOnClickListener(this);
        appeal_btn.setOnClickListener(this);
        imageViews = new ArrayList<>();
        imageViews.add(itemImage1);
        imageViews.add(itemImage2);
        imageViews.add(itemImage3);
        imageViews.add(itemImage4);
        imageViews.add(itemImage5);
        imageViews.add(itemImage6);
        imageViews.add(itemImage7);
        imageViews.add(itemImage8);
        imageViews.add(itemImage9);
        imageViews.add(itemImage10);
        // Opens the loading window only if it is not already up; AppealAPI closes it in both
        // onResponse and onErrorResponse.
        if (getBaseActivity()!=null&&!getBaseActivity().updateWindowIsShowing()) {
            getBaseActivity().showUpdateWindow();
        }
        intent = getActivity().getIntent();
        paperShopId = intent.getStringExtra("ID");
        exampaperid = intent.getStringExtra("EXAMPAPERID");
        shopCode = intent.getStringExtra("SHOPCODE");
        loginId = intent.getStringExtra("LOGINID");
        count = intent.getIntExtra("COUNT",0);
        // Requests the question record for these identifiers; AppealAPI delivers the result to
        // setContent.
        APIHelper.getInstance().putAPI(new AppealAPI(this, paperShopId, exampaperid, shopCode, loginId));

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_appeal_layout;
    }

    /**
     * 返回数据判断
     * @param answerResponseData
     */
    public void setContent(AnswerResponseData answerResponseData) {
        // A response without data only shows a toast and keeps the previously cached record and
        // views as they were.
        if (answerResponseData.getData()==null){
            showToast("获取失败");
            return;
        }else {
            this.answerResponseData = answerResponseData;
        }

        // The button text is the state that onClick checks: 查看申诉 (isAppealed 1) opens
        // AppealResonDialog with the stored reason, and any other text opens the form for filing
        // an appeal.
        if (answerResponseData.getData().getIsAppealed()==1){
            appeal_btn.setText("查看申诉");
        }else {
            appeal_btn.setText("申诉");
        }
        // These fields drive paging and submission: currentId and curNum for switching questions,
        // questionShopId for the appeal request.
        curNum = answerResponseData.getData().getSeqNo();
        currentId =  answerResponseData.getData().getId();
        mType = answerResponseData.getData().getType();
        questionShopId = answerResponseData.getData().getQuestionShopId();
        // showAnswer must run before bonusQuestion: it hides the photo area for types 1 and 2, and
        // bonusQuestion may show that area again for a photo attachment.
        showAnswer(answerResponseData.getData().getType(), answerResponseData.getData().getAnswer(),answerResponseData.getData().getAnswerReviewed());
        answer_tv_title.setText(answerResponseData.getData().getSeqNo()+ "."+answerResponseData.getData().getTitle());
        // Example: seqNo 3 with count 5 shows 3/5 here and 3.<title> in the title line above.
        answer_curpage.setText(answerResponseData.getData().getSeqNo()+"/"+count);
        answer_tv_ask.setText(answerResponseData.getData().getDescription());

        // On the last question, e.g. seqNo 5 of 5, the next button becomes 提交, and onClick then
        // sends the final submission instead of paging.
        if (curNum==count){
            iconDown.setImageResource(R.mipmap.submit);
            tv_down.setText("提交");
            tv_down.setTextColor(getResources().getColor(R.color.sign_bg));
        }else {
            iconDown.setImageResource(R.mipmap.next);
            tv_down.setText("下一题");
            tv_down.setTextColor(getResources().getColor(R.color.textcolor3));
        }
        bonusQuestion(answerResponseData.getData().getAttachmentQuestions());
    }

    /**
     * 附加图片的可视图片个数
     * @param count
     */
    private void setImagesVisiable(int count) {
        // Hides all ten slots first, so a smaller count on a later question does not leave earlier
        // slots visible. count must not exceed ten, the size of imageViews, or get throws.
        for(int i=0;i<imageViews.size();i++){
            imageViews.get(i).setVisibility(View.GONE);
        }
        for(int i=0;i<count;i++){
            imageViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 附加题
     * @param attachmentQuestions
     */
    private void bonusQuestion(List<AnswerResponseData.DataBean.AttachmentQuestionsBean> attachmentQuestions) {
        // Handles zero, one or two attachment questions. Type 3 is a text question shown in
        // answer_fujia_et; any other type is a photo question. Lists of three or more match no
        // branch and leave the attachment views as they were.
        if (attachmentQuestions==null ||  attachmentQuestions.size() == 0){
            //没有追加题
            answerLlAddFlag.setVisibility(View.GONE);
            answerLlAddQuestion2.setVisibility(View.GONE);
        }else if(attachmentQuestions.size() == 1){
            //有一个追加题
            answerLlAddFlag.setVisibility(View.VISIBLE);
            AnswerResponseData.DataBean.AttachmentQuestionsBean attachmentQuestionsBean = attachmentQuestions.get(0);
            if (attachmentQuestionsBean.getType()==3){
                //问答题
                if (attachmentQuestionsBean.getAnswer()!=null)
                    answer_fujia_et.setText(attachmentQuestionsBean.getAnswer());
                else
                    answer_fujia_et.setText("");
                // Prefixing an empty string turns a null title into the text null instead of
                // failing.
                answer_bound_title.setText(""+attachmentQuestionsBean.getTitle());
                answerLlAddQuestion2.setVisibility(View.VISIBLE);
            }else {
                //图片
                PhotoAskData photoAskData = new Gson().fromJson(attachmentQuestionsBean.getContent(),PhotoAskData.class);
                // The photo question's content is JSON parsed into PhotoAskData; its count decides
                // how many of the ten slots are visible.
                setImagesVisiable(photoAskData.getCount());
                answerLlTakephoto.setVisibility(View.VISIBLE);
                answerLlAddQuestion2.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(attachmentQuestionsBean.getAnswer())){
                    // Example: the answer u1,u2 loads u1 into slot 0 and u2 into slot 1 and stores
                    // each URL as that slot's tag; more than ten URLs would run past imageViews.
                    if (attachmentQuestionsBean.getAnswer().contains(",")){
                        String[] split = attachmentQuestionsBean.getAnswer().split(",");
                        for(int i = 0;i<split.length;i++){
                            ImageView imageView = imageViews.get(i);
                            Picasso.with(getContext()).load(split[i]).into(imageView);
                            imageView.setTag(split[i]);
                        }
                    }else {
                        if (!TextUtils.isEmpty(attachmentQuestionsBean.getAnswer())){
                            Picasso.with(getContext()).load(attachmentQuestionsBean.getAnswer()).into(imageViews.get(0));
                            imageViews.get(0).setTag(attachmentQuestionsBean.getAnswer());
                        }
                    }
                }
            }

        }else if(attachmentQuestions.size() == 2){
            //有两个追加题
            answerLlAddFlag.setVisibility(View.VISIBLE);
            // Both attachments share the same views, so two of the same type overwrite each other
            // and the later one wins. Unlike the single case, a photo attachment here does not
            // hide the text block, so a text question listed first stays visible.
            for(int i=0;i<attachmentQuestions.size();i++){
                AnswerResponseData.DataBean.AttachmentQuestionsBean attachmentQuestionsBean = attachmentQuestions.get(i);
                if (attachmentQuestionsBean.getType()==3){
                    //问答题
                    if (attachmentQuestionsBean.getAnswer()!=null)
                        answer_fujia_et.setText(attachmentQuestionsBean.getAnswer());
                    else
                        answer_fujia_et.setText("");
                    answer_bound_title.setText(""+attachmentQuestionsBean.getTitle());
                    answerLlAddQuestion2.setVisibility(View.VISIBLE);
                }else {
                    //图片
                    PhotoAskData photoAskData = new Gson().fromJson(attachmentQuestionsBean.getContent(),PhotoAskData.class);
                    setImagesVisiable(photoAskData.getCount());
                    answerLlTakephoto.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(attachmentQuestionsBean.getAnswer())){
                        if (attachmentQuestionsBean.getAnswer().contains(",")){
                            String[] split = attachmentQuestionsBean.getAnswer().split(",");
                            for(int j=0;j<split.length;j++){
                                ImageView imageView = imageViews.get(j);
                                Picasso.with(getContext()).load(split[j]).into(imageView);
                                imageView.setTag(split[j]);
                            }
                        }else {
                            Picasso.with(getContext()).load(attachmentQuestionsBean.getAnswer()).into(imageViews.get(0));
                            imageViews.get(0).setTag(attachmentQuestionsBean.getAnswer());
                        }
                    }
                }
            }
        }
    }
    /**
     * 1、判断是否是单选还是多选
     * 2、判断答案是否有，分割，如果有则多个; 如果没有则单个
     * @param type
     * @param answer
     * @param answerReviewed
     */
    private void showAnswer(int type, String answer, String answerReviewed) {
        // Only types 1 and 2 are handled; for any other type the answer views keep their previous
        // visibility.
        switch (type){
            case 1:
                //单选
                ll_rb.setVisibility(View.VISIBLE);
                answerLlSelect.setVisibility(View.GONE);
                answerLlTakephoto.setVisibility(View.GONE);
                // your_rb shows the user's answer and yes_rb the reviewed answer, each expanded to
                // code.text when a choice matches.
                tvAnswer.setText("【单选题】");
                your_rb.setText(getAnswerContent(answer));
                yes_rb.setText(getAnswerContent(answerReviewed));
                break;
            case 2:
                //多选
                ll_rb.setVisibility(View.GONE);
                answerLlSelect.setVisibility(View.VISIBLE);//显示
                answerLlTakephoto.setVisibility(View.GONE);
                tvAnswer.setText("【多选题】");
                // Clears the checkboxes left from the previous question before inflating new ones;
                // otherwise paging would stack them.
                ll_rb_your.removeAllViews();
                ll_rb_yes.removeAllViews();
                if (answer!=null){
                    // Example: the answer A,C inflates two checkboxes labelled
                    // getRadioContent("A") and getRadioContent("C"); a single code without a comma
                    // gives one checkbox.
                    if (answer.contains(",")){
                        String[] split = answer.split(",");
                        for (int i=0;i<split.length;i++){
                            CheckBox view = (CheckBox) View.inflate(getContext(), R.layout.appeal_check_item_layout, null);
                            view.setText(getRadioContent(split[i]));
                            ll_rb_your.addView(view);
                        }
                    }else {
                        CheckBox view = (CheckBox) View.inflate(getContext(), R.layout.appeal_check_item_layout, null);
                        view.setText(getRadioContent(answer));
                        ll_rb_your.addView(view);
                    }
                }

                if (answerReviewed!=null){
                    if (answerReviewed.contains(",")){
                        String[] split = answerReviewed.split(",");
                        for (int i=0;i<split.length;i++){
                            CheckBox view = (CheckBox) View.inflate(getContext(), R.layout.appeal_check_item_layout, null);
                            view.setText(getRadioContent(split[i]));
                            ll_rb_yes.addView(view);
                        }
                    }else {
                        CheckBox view = (CheckBox) View.inflate(getContext(), R.layout.appeal_check_item_layout, null);
                        view.setText(getRadioContent(answerReviewed));
                        ll_rb_yes.addView(view);
                    }
                }
                break;
        }
    }
    /**
     * Parses the question's content JSON into ChooseAskData options on every call. Returns
     * code.text for the first option whose code equals answer, e.g. A becomes A.<text>; with no
     * match or no content, the bare code comes back. answer must be non-null, which showAnswer
     * checks before calling.
     */
    private String getRadioContent(String answer) {
        if (answerResponseData.getData().getContent()!=null){
            List<ChooseAskData> chooseAskDatas = new Gson().fromJson(answerResponseData.getData().getContent(),new TypeToken<List<ChooseAskData>>(){}.getType());
            for(int i=0;i<chooseAskDatas.size();i++){
                if (answer.equals(chooseAskDatas.get(i).getCode())){
                    return answer+"."+chooseAskDatas.get(i).getContent();
                }
            }
        }
        return answer;
    }

    /**
     * Same lookup as getRadioContent, but a null answer is returned unchanged; used for the
     * single-choice radio labels.
     */
    private String getAnswerContent(String answer) {
        if (answer!=null&&answerResponseData.getData().getContent()!=null){
            List<ChooseAskData> chooseAskDatas = new Gson().fromJson(answerResponseData.getData().getContent(),new TypeToken<List<ChooseAskData>>(){}.getType());
            for(int i=0;i<chooseAskDatas.size();i++){
                if (answer.equals(chooseAskDatas.get(i).getCode())){
                    return answer+"."+chooseAskDatas.get(i).getContent();
                }
            }
        }
        return answer;
    }
    @Override
    public void onClick(View view) {

        // Question 1 has no predecessor, so the request is refused here, before the loading window
        // is shown.
        if (view.getId() == R.id.rela_up) {
            if (curNum==1){
                showToast("当前为第一页，没有上一题");
                return;
            }
            // Shows the loading window, then asks for the question before currentId with direction
            // 0; the next-button branch below sends 1.
            if (!getBaseActivity().updateWindowIsShowing()) {
                getBaseActivity().showUpdateWindow();
            }
            //上一题
            APIHelper.getInstance().putAPI(new SwitchAppealAnswerAPI(this,currentId,exampaperid,paperShopId,"0"));
        } else if (view.getId() == R.id.rela_down) {
            // tv_down's text is the submit marker set by setContent. This path skips the loading
            // window, and AppealLastSubmitAPI finishes the activity on success.
            if (tv_down.getText().equals("提交")){
                APIHelper.getInstance().putAPI(new AppealLastSubmitAPI(this,paperShopId,loginId));
                return;
            }
            if (!getBaseActivity().updateWindowIsShowing()) {
                getBaseActivity().showUpdateWindow();
            }
            //下一题
            APIHelper.getInstance().putAPI(new SwitchAppealAnswerAPI(this,currentId,exampaperid,paperShopId,"1"));

        } else if (view.getId() == R.id.appeal_btn) {
            //申诉接口
            if ("查看申诉".equals(appeal_btn.getText()) ){
                // Already appealed: shows the reason stored in answerResponseData, and either
                // button just dismisses the dialog.
                showDialog(new AppealResonDialog(new AppealResonDialog.ADefaultDialogClickListener() {
                    @Override
                    public void onClickLeftBtn(AppealResonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRightBtn(AppealResonDialog dialog) {
                        dialog.dismiss();
                    }
                },answerResponseData.getData().getAppealReason()),"");
            }else {
                // Not yet appealed: the right button sends questionShopId and the typed reason
                // through AppealSubmitAPI; an empty field is sent as an empty string.
                showDialog(new AppealDialog(new AppealDialog.ADefaultDialogClickListener() {
                    @Override
                    public void onClickLeftBtn(AppealDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRightBtn(AppealDialog dialog) {
                        //申诉
                        APIHelper.getInstance().putAPI(new AppealSubmitAPI(AppealFragment.this,questionShopId,dialog.getEidtContent(),loginId));
                        dialog.dismiss();
                    }
                }),"");
            }
        }
    }

    /**
     * Stores the reason in the cached record and flips the button, so the next tap opens the
     * dialog that shows the reason; the cached data must already be loaded.
     */
    public void setAppealAnswer(String appealReason) {
        answerResponseData.getData().setAppealReason(appealReason);
        appeal_btn.setText("查看申诉");
    }
}

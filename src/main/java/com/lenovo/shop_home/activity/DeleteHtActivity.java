/*
 * Screen for shielding one discussion post or comment. loadData reads a DiscussionBean from the
 * discussionBean extra, fills the text views and creates the presenter. The user picks a reason
 * type from a spinner popup and types a reason, then submit checks the reason and asks the
 * presenter to shield the bean by id. The presenter answers through showMessage, where code 300
 * writes the reason and type into the bean and returns it to the caller with RESULT_OK.
 */
package com.lenovo.shop_home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseShopActivity;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.ht_view.DeleteHtView;
import com.lenovo.shop_home.presenter.HtDeletePresenter;
import com.lenovo.shop_home.presenter.HtDeletePresenterImp;
import com.lenovo.shop_home.utils.popupwindow.SpinnerPopupWindow;

/**
 * @description：屏蔽 HT发帖/评论
 */

public class DeleteHtActivity extends BaseShopActivity implements DeleteHtView {
    private TextView  tvContent;
    private TextView  tvUserName;
    private TextView  tvTime;
    private TextView  tvSpread;
    private TextView  tvReasonTxt;
    private TextView  tvReasonType;
    private EditText  etReason;
    private TextView  tvBtn;

    private HtDeletePresenter presenter;
    /**
     * Stays null when the intent carries no bean; the views then keep their layout text.
     */
    private DiscussionBean    discussionBean;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_delete_ht,null);
    }

    @Override
    public void initViews() {
        tvContent=(TextView) $(R.id.tv_delete_content);
        tvUserName=(TextView) $(R.id.tv_delete_username);
        tvTime=(TextView) $(R.id.tv_delete_time);
        tvSpread=(TextView) $(R.id.tv_delete_content_spread);
        tvReasonTxt=(TextView) $(R.id.tv_delete_reason_txt);
        tvReasonType=(TextView) $(R.id.tv_delete_reason_type);
        etReason=(EditText) $(R.id.et_delete_reason);
        tvBtn=(TextView) $(R.id.tv_delete_btn);
        tvReasonType.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Relies on initViews having already bound the views it fills.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            discussionBean =(DiscussionBean) bundle.getSerializable("discussionBean");
            if (discussionBean!=null) {
                setmTitle(R.string.shield_discussion);
                tvContent.setText(discussionBean.getContent());
                tvUserName.setText(discussionBean.getNameCN());
                tvReasonTxt.setText(getResources().getString(R.string.text_shield_reason));
                tvTime.setText(getResources().getString(R.string.comment_to)+"  "+discussionBean.getCreateTime());
                tvBtn.setText(R.string.sure_shield);
            }
        }
        // The presenter is created even when no bean arrived, so the view methods it calls stay
        // usable.
        presenter=new HtDeletePresenterImp(this);
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void onViewClick(View v) {
        if (v.getId()==R.id.tv_delete_reason_type){
            // The popup is anchored to the reason-type view, and its callback writes the chosen
            // option into that view, which getDeleteType reads later.
            SpinnerPopupWindow spinnerPopupWindow = new SpinnerPopupWindow(this, tvReasonType, new SpinnerPopupWindow.CustomerSpinnerCallBack() {
                @Override
                public void result(String s) {
                    tvReasonType.setText(s);
                }
            });
        }else if(v.getId()==R.id.tv_delete_btn){
            submit();
        }
    }
    private void submit(){
        // getReason trims, so input of only spaces counts as empty and just shows the toast.
        if (TextUtils.isEmpty(getReason())){
            Toast.makeText(this, R.string.please_input_reason,Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the id is passed; the reason and type stay available through getReason and
        // getDeleteType.
        presenter.shieldDiscussion(discussionBean.getId());
    }
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(int code, String message) {
        // Only code 300 closes the screen; other codes leave it open and unchanged. The bean's
        // content is overwritten with the reason text and marked deleted, and RESULT_OK is sent
        // even with no bean, just without the extra.
        if(code==300){
            Intent intent=new Intent();
            if(discussionBean!=null) {
                discussionBean.setContent(getReason());
                discussionBean.setIfDelete(true);
                discussionBean.setDeleteType(getDeleteType());
                intent.putExtra("discussionBean",discussionBean);
            }
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public String getDeleteType() {
        // Returns whatever the view shows, which is the spinner pick once one is made.
        return tvReasonType.getText().toString();
    }

    @Override
    public String getReason() {
        return etReason.getText().toString().trim();
    }

    @Override
    public DiscussionBean getDiscussionBean() {
        // Null when the intent carried no bean.
        return discussionBean!=null?discussionBean:null;
    }
}

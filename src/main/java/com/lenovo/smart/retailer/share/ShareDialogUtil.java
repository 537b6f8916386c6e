/*
 * Shows a bottom share sheet and runs the share through ShareManager. shareDialog stores the
 * activity, shows the dialog and wires its options. The WeChat and Moments options stamp a channel
 * id on the ShareBean and call showShare. showShare builds a ShareParam and, on success, reports
 * back to the CommonWebView and logs the share through WorkPresenter. The activity field is shared
 * state: each shareDialog call replaces it, and showShare uses whichever activity was stored last.
 */
package com.lenovo.smart.retailer.share;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.web.view.CommonWebView;
import com.lenovo.share.ShareManager;
import com.lenovo.share.ShareParam;
import com.lenovo.share.ShareResult;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.work.presenter.WorkPresenter;
import com.lenovo.smart.retailer.page.main.work.presenter.WorkPresenterImp;

import java.util.List;

public class ShareDialogUtil {

    private Activity activity; // 上下文对象
    private static ShareDialogUtil util;

    /**
     * Lazily created single instance; synchronized so concurrent first calls create only one.
     */
    public static synchronized ShareDialogUtil getInstance() {
        if (util == null) {
            util = new ShareDialogUtil();
        }
        return util;
    }

    /**
     * 显示弹框
     * @param activity
     */
    public void shareDialog(Activity activity, ShareBean shareBean ,final CommonWebView commonWebView) {
        // This must be set before any option is tapped, because showShare reads it for the toast
        // and for ShareManager.
        this.activity = activity;
        final Dialog dialog = new Dialog(activity,R.style.pop_dialog);
        dialog.setContentView(R.layout.pop_share_dialog);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.dialogWindowAnim);
        // Touching outside doesn't close the sheet; only single_layout or an option does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout llShareToWx = (LinearLayout) dialog.findViewById(R.id.ll_share_to_wechat);
        LinearLayout llShareToPyq = (LinearLayout) dialog.findViewById(R.id.ll_share_to_moment);
        LinearLayout llShareToWb = (LinearLayout) dialog.findViewById(R.id.ll_share_to_sinaweibo);
        // shareType 2 hides the Weibo option, and showShare rejects type 2 when there are no
        // images.
        if (shareBean.getShareType() == 2){
            llShareToWb.setVisibility(View.GONE);
        }else {
            llShareToWb.setVisibility(View.VISIBLE);
        }
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.single_layout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 微信分享
        llShareToWx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Channel ids "0", "1" and "2" mark WeChat, Moments and Weibo. The id is written
                // into the ShareBean and later sent as channelId in the share log.
                shareBean.setChannelId("0");
                showShare(Wechat.NAME, shareBean,commonWebView);
                dialog.dismiss();
            }
        });
        // 微信朋友圈分享
        llShareToPyq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareBean.setChannelId("1");
                showShare(WechatMoments.NAME, shareBean,commonWebView);
                dialog.dismiss();
            }
        });

        // 微博：只记录渠道并关闭弹框，不执行分享
        llShareToWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBean.setChannelId("2");
                dialog.dismiss();
            }
        });

    }

    private void showShare(String platform, ShareBean shareBean,final CommonWebView commonWebView) {

        // Type 2 needs at least one image URL. A null or empty list shows data_error and nothing
        // is shared.
        if (shareBean.getShareType() == 2 && (shareBean.getShareImageArray()==null || (shareBean.getShareImageArray()!=null && shareBean.getShareImageArray().size() <=0))){
            ToastUtils.getInstance().showShort(activity, R.string.data_error);
            return;
        }
        ShareParam param = new ShareParam();
        param.setTitle(shareBean.getShareTitle());

        List<String> imgList = shareBean.getShareImageArray();
        // Only the first image is passed on.
        if (imgList != null && imgList.size() >0){
            param.setImageUrl(imgList.get(0));
        }
        // Text over 200 characters is cut to its first 200 and stored back into shareBean. For
        // example, 250 characters become 200, so sharing the same bean again sends the shortened
        // text.
        if (shareBean.getShareText()!=null && shareBean.getShareText().length() >200){
            shareBean.setShareText(shareBean.getShareText().substring(0,200));
        }
        param.setText(shareBean.getShareText());
        // A null or empty URL leaves the param's url unset.
        if (!TextUtils.isEmpty(shareBean.getShareUrl())){
            param.setUrl(shareBean.getShareUrl());
        }

        param.setShareType(shareBean.getShareType());

        ShareManager.getInstance().setParam(param);

        ShareManager.getInstance().share(activity, platform, new ShareResult() {
            @Override
            public void showSuccess() {
                // Without a web view, nothing is reported or logged.
                if (commonWebView != null){
                    commonWebView.onWXShareComplete(null, 0, null);
                    if (commonWebView.getCustomContext() != null){
                        WorkPresenter workPresenter = new WorkPresenterImp();
                        RequestParams req = new RequestParams();
                        req.put("shareId",shareBean.getShareId());//分享ID
                        // Example: title "A" and url "u" are logged as "A@u"; a null url gives
                        // "A@null" by string concatenation.
                        req.put("shareTitle",shareBean.getShareTitle()+"@"+shareBean.getShareUrl());//分享标题+url
                        req.put("shareType",shareBean.getShareContentType());//分享类型
                        req.put("shareTime",""+System.currentTimeMillis());//分享成功的时间戳
                        req.put("channelId",shareBean.getChannelId());//分享渠道ID
                        req.put("facilityType","android");
                        workPresenter.addShareLog(req,commonWebView.getCustomContext());
                    }
                }
            }

            @Override
            public void showFail() {
                if (commonWebView != null){
                    commonWebView.onWXShareError(null, 0, null);
                }
            }

            @Override
            public void showCancel() {
                // Cancel is reported to the web view as completion, the same as success, but no
                // share log is sent.
                if (commonWebView != null){
                    commonWebView.onWXShareComplete(null, 0, null);
                }
            }
        });
    }

}

/*
 * Fills a ViewFlipper on the home page with notice lines from the ad request. initNotice puts a
 * placeholder line into an empty flipper, records it as the current flipper and sends the request.
 * The answer replaces the lines only if that flipper is still the current one and the activity is
 * not finishing. The single shared instance holds a weak reference to the flipper, which links
 * each call to its answer, and resetFlipper empties whichever flipper was recorded last.
 */
package com.lenovo.retailer.home.app.new_page.main.home.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.work.bean.BannerInfo;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

/**
 * The notice line of the home page: the notices of the "retail_notice" ad slot (Api.GET_BANNER;
 * adContent is the text, adUrl the page a tap opens) flip by one after another.
 */
public class HomeNotice {

    private static final String NOTICE_CODE = "retail_notice";

    private static volatile HomeNotice homeNotice;
    /**
     * Weak, so the shared instance does not keep a destroyed page's views in memory. Once the
     * flipper is collected, get() returns null and resetFlipper does nothing.
     */
    private WeakReference<ViewFlipper> flipper;

    private HomeNotice() {
    }

    public static HomeNotice getInstance() {
        if (homeNotice == null) {
            synchronized (HomeNotice.class) {
                if (homeNotice == null) {
                    homeNotice = new HomeNotice();
                }
            }
        }
        return homeNotice;
    }

    /**
     * Asks for the current notices and fills the flipper with them; until they arrive, or when
     * there are none, it shows a "no notice" line.
     */
    public void initNotice(final Activity activity, final ViewFlipper viewFlipper) {
        flipper = new WeakReference<ViewFlipper>(viewFlipper);
        // The placeholder goes only into an empty flipper, so calling initNotice again without
        // resetFlipper does not add a second one.
        if (viewFlipper.getChildCount() == 0) {
            viewFlipper.addView(noticeView(activity, activity.getString(R.string.home_notice_empty), null));
        }
        LoginBean loginBean = LoginUtils.getLoginBean(activity);
        RequestParams params = new RequestParams();
        params.put("adCode", NOTICE_CODE);
        params.put("appFlag", "1");
        // Without a login an empty userId is sent; the request is not skipped.
        params.put("userId", loginBean == null ? "" : loginBean.getUserId());
        OkHttpRequest.getInstance().execute(activity, "https://api.retail-cloud.example", Api.GET_BANNER, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // A later initNotice has taken over the line, or the page is gone.
                if (flipper == null || flipper.get() != viewFlipper || activity.isFinishing()) {
                    return;
                }
                // A refused answer returns without touching the flipper, so the placeholder or the
                // earlier notices stay on screen.
                if (resultBean == null || !"200".equals(resultBean.getCode()) || !StringUtils.isJsonArray(resultBean.getData())) {
                    return;
                }
                List<BannerInfo> notices = GsonUtils.getBeanList(resultBean.getData(), BannerInfo.class);
                // Flipping stops before the children are removed and restarts only for two or more
                // lines. A single notice stays still, and zero notices bring the placeholder back.
                viewFlipper.stopFlipping();
                viewFlipper.removeAllViews();
                for (BannerInfo notice : notices) {
                    viewFlipper.addView(noticeView(activity, notice.getAdContent(), notice));
                }
                if (viewFlipper.getChildCount() == 0) {
                    viewFlipper.addView(noticeView(activity, activity.getString(R.string.home_notice_empty), null));
                } else if (viewFlipper.getChildCount() > 1) {
                    viewFlipper.startFlipping();
                }
            }

            // Errors leave the flipper as it is, the same as a refused answer.
            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * Stops the flipping and empties the line, before it is filled again.
     */
    public void resetFlipper() {
        ViewFlipper current = flipper == null ? null : flipper.get();
        if (current != null) {
            current.stopFlipping();
            current.removeAllViews();
        }
    }

    private View noticeView(final Activity activity, String text, final BannerInfo notice) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_black_color));
        textView.setText(text);
        if (notice != null && !TextUtils.isEmpty(notice.getAdUrl())) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the common web page route with the notice's address, the notice title
                    // as header text, a visible header and the notice id as a string.
                    ARouter.getInstance().build("/web/common_web")
                            .withString("url", notice.getAdUrl())
                            .withString("title", activity.getString(R.string.home_notice))
                            .withBoolean("has_header", true)
                            .withString("id", String.valueOf(notice.getId()))
                            .navigation(activity);
                }
            });
        }
        return textView;
    }
}

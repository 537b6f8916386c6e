/*
 * Shows a learning-course card and a points-shop entry on the home page. initData shows the
 * learning loader and asks HomePresenterImpl for academy info. learnResult then fills the card and
 * keeps the course H5 address in moH5Url. Tapping the start button asks
 * GetRetailCollegePresenterImp for a login URL, and loginUrlResult opens the common web page with
 * that URL and moH5Url. The fragment serves as both LearnAcademyView and CommTokenWebView, so both
 * presenters report back into it.
 */
package com.lenovo.retailer.home.app.new_page.main.home.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.base_module_api.BroadcastService;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.home.bean.LearnAcademyModel;
import com.lenovo.retailer.home.app.new_page.main.home.presenter.HomePresenterImpl;
import com.lenovo.retailer.home.app.new_page.main.home.presenter.IHomePresenter;
import com.lenovo.retailer.home.app.new_page.main.home.view.LearnAcademyView;
import com.lenovo.retailer.home.app.new_page.router.ExecuteRouter;
import com.lenovo.retailer.home.app.new_page.web.CommTokenWebView;
import com.lenovo.retailer.home.app.new_page.web.bean.LoginUrlBean;
import com.lenovo.retailer.home.app.new_page.web.presenter.GetRetailCollegePresenterImp;
import com.lenovo.smart.retailer.base.BaseLazyFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.databinding.FragmentHomeTodoBinding;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.lenovo.smart.retailer.utils.dialog.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 *
 * 描述：待办任务
 * <p>
 */
public class TodoFragment extends BaseLazyFragment<FragmentHomeTodoBinding> implements LearnAcademyView, CommTokenWebView {
    /**
     * Created anew on each initData call; its results come back through learnResult.
     */
    private IHomePresenter homePresenter;

    /**
     * 课程 H5 地址
     */
    private String moH5Url;
    /**
     * Created on the first tap of the start button and reused for later taps. Its answer comes
     * back through loginUrlResult.
     */
    private GetRetailCollegePresenterImp collegePresenterImp;
    /**
     * Created lazily by showLoading and reused afterwards; hindLoading dismisses it only if it
     * exists.
     */
    private LoadingDialog loadingDialog;
    @Autowired
    BroadcastService broadcastService;

    @Override
    public int initLayoutId() {
        ARouter.getInstance().inject(this);
        return R.layout.fragment_home_todo;
    }

    @Override
    protected void inVisibleLoad() {
        super.inVisibleLoad();
        // Clears the inherited hasFetchData flag after the base handling, so the fragment counts
        // as not having fetched its data when it is next shown.
        hasFetchData = false;
    }

    @Override
    protected void initData() {
        //学习相关
        bindingView.loadingHomeTodoLearning.setVisibility(View.VISIBLE);
        homePresenter = new HomePresenterImpl(this);
        homePresenter.getLearnAcademyInfo(getCustomContext());

        /*广播*/
        bindingView.loadingHomeTodoBroadcast.setVisibility(View.GONE);
        // Nothing in this class loads broadcast data, so loadingHomeTodoBroadcast stays hidden
        // whichever path is taken.
        if (broadcastService == null) return;
        // The points-shop entry gets its click listener only when broadcastService was injected.
        // The retUrl value is percent-encoded (%3F, %3D) so that its own query stays inside the
        // one parameter.
        bindingView.llHomeTodoShopPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ExecuteRouter.Build()
                        .setContext(getActivity())
                        .setView(v)
                        .setType("1")
                        .setPath("/work/work_point_shop")
                        .setParams("retUrl=/website/productPool/products.php%3FproductPoolId%3D471")
                        .build()
                        .execute();
            }
        });
    }

    @Override
    public void learnResult(LearnAcademyModel modelData) {
        bindingView.loadingHomeTodoLearning.setVisibility(View.GONE);
        // The card is shown only when the code is "200" and both data and courses are present. Any
        // other result hides it.
        if (modelData != null && modelData.getCode().equals("200") && modelData.getData() != null && modelData.getData().getCourses() != null) {
            final LearnAcademyModel.DataBean.CoursesBean coursesBean = modelData.getData().getCourses();
            bindingView.llHomeTodoLearning.setVisibility(View.VISIBLE);
            // Kept for loginUrlResult, which passes it as the second URL after login.
            moH5Url = modelData.getData().getCourses().getH5Url();
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_img_bg)
                    .error(R.drawable.default_img_bg);
            Glide.with(getActivity())
                    .load(coursesBean.getImageX())
                    .apply(options)
                    .into(bindingView.ivHomeTodoLearningIcon);

            bindingView.tvHomeTodoLearningTitle.setText(coursesBean.getName());
            String createTimeYMD = "";
            String createTime = coursesBean.getCreateTime();
            // The creation time is expected in the form yyyy-MM-dd HH:mm:ss and is shown as its
            // yyyy-MM-dd part. A value that fails to parse leaves the time text unchanged.
            SimpleDateFormat sdfy = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfy2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                createTimeYMD = sdfy.format(sdfy2.parse(createTime));
                bindingView.tvHomeTodoLearningTime.setText(createTimeYMD);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            bindingView.tvHomeTodoLearningStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (collegePresenterImp == null) {
                        collegePresenterImp = new GetRetailCollegePresenterImp(TodoFragment.this);
                    }
                    collegePresenterImp.getLoginUrl();
                }
            });
        } else {
            bindingView.llHomeTodoLearning.setVisibility(View.GONE);
        }
    }

    @Override
    public void loginUrlResult(LoginUrlBean loginUrlBean) {
        // A valid login URL is also stored in the shared Constants.RETAIL_COLLEGE_URL before the
        // web page opens with it; otherwise a data-error toast is shown.
        if (loginUrlBean != null && loginUrlBean.getCode().equals("200") && loginUrlBean.getData() != null) {
            Constants.RETAIL_COLLEGE_URL = loginUrlBean.getData().getLoginUrl();
            Postcard postcard = ARouter.getInstance().build("/web/common_web");
            postcard.withString("url", loginUrlBean.getData().getLoginUrl());
            // secondUrl carries the course address that learnResult saved.
            postcard.withString("secondUrl", moH5Url);
            postcard.withString("title", getString(R.string.retail_college));
            postcard.withString("back_mark", getString(R.string.close));
            postcard.withBoolean("has_header", true);
            postcard.navigation();
        } else {
            ToastUtils.getInstance().showShort(getContext(), R.string.data_error);
        }
    }

    @Override
    public void fail(String msg) {
        // Empty or null messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void hindLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getCustomContext() {
        // Returns the host Activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void result(String json) {

    }


}

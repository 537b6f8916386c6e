/*
 * Shows a swipeable gallery preview of price-tag pictures for the products passed in through the
 * intent's "param" bundle. viewManipulation() wires up the pager, the page counter and the status
 * views, and builds the presenter with this activity as its view. loadData() then reads the
 * selected products, shows the loading state and calls presenter.generate(). The presenter can
 * read the product list through getSelectedProductList(). generated() and error() are the view
 * callbacks that take the outcome, and both go through changeStatusView(). That method is the one
 * place that decides which of the loading, empty, error or content views is visible.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.epricetag.adapter.TagPicPagerAdapter;
import com.lenovo.retailer.home.app.new_page.main.epricetag.bean.PriceTagCreateBean;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;
import com.lenovo.retailer.home.app.new_page.main.epricetag.presenter.IPriceTagPreviewPresenter;
import com.lenovo.retailer.home.app.new_page.main.epricetag.presenter.PriceTagPreviewPresenterImpl;
import com.lenovo.smart.retailer.page.epricetag.view.GalleryViewPager;
import com.lenovo.retailer.home.app.new_page.main.epricetag.view.IPriceTagPreviewView;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 价签预览页面
 */

public class PriceTagPreviewActivity extends BaseBarActivity implements IPriceTagPreviewView {

    private GalleryViewPager viewPager;
    private TagPicPagerAdapter adapter;
    /**
     * Picture list handed to the adapter in viewManipulation(). generated() adds to this same list
     * and then notifies the adapter.
     */
    private List<PriceTagPreviewPicBean> listPics = new ArrayList<>();
    private TextView tvPageNum;
    /**
     * Products chosen before this screen opened. The list starts empty and is replaced in
     * loadData() when the intent carries a bundle. Its size, not the number of generated pictures,
     * is the denominator of the page counter.
     */
    private List<PriceTagCreateBean> listProductSelected = new ArrayList<>();
    private IPriceTagPreviewPresenter presenter;
    private View viewLoading;
    private View viewNoData;
    private View viewError;
    private View viewSep;
    private TextView tip_save_gallery;

    private TextView tvError;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_price_tag_preview, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.epricetag_title_preview);
        llBack.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);

        llBack.setOnClickListener(this);
        viewPager = (GalleryViewPager) find(R.id.viewpager);
        adapter = new TagPicPagerAdapter(this, listPics);
        viewPager.setAdapter(adapter);
        viewPager.setNarrowFactor(0.93f);
        tvPageNum = (TextView) find(R.id.page_num);
        viewPager.addOnPageChangeListener(new GalleryViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so with three selected products, selecting position 1
                // shows "(2/3)".
                tvPageNum.setText("(" + (position + 1) + "/" + listProductSelected.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Created here because loadData() and the error view's retry listener both call generate()
        // on it.
        presenter = new PriceTagPreviewPresenterImpl(this);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewSep = find(R.id.sep);
        viewError = find(R.id.error_view);
        tip_save_gallery = (TextView) find(R.id.tip_save_gallery);
        tvError = (TextView) find(R.id.error_text);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            // If no bundle is present, the list stays empty and the counter below reads "(1/0)".
            listProductSelected = (ArrayList<PriceTagCreateBean>) bundle.getSerializable("select_products");
        }
        tvPageNum.setText("(1/" + listProductSelected.size() + ")");
        viewPager.setCurrentItem(0);

        // Status -1 is the loading state: the pager and the counter stay hidden until a status is
        // reported.
        changeStatusView(-1);
        presenter.generate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    @Override
    public void error(int errorCode) {
        changeStatusView(errorCode);
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public List<PriceTagCreateBean> getSelectedProductList() {
        return listProductSelected;
    }

    @Override
    public void generated(List<PriceTagPreviewPicBean> pics) {
        // Switches to the content view before adding the pictures. New pictures are appended to
        // whatever the list already holds, not swapped in.
        changeStatusView(3);
        listPics.addAll(pics);
        adapter.notifyDataSetChanged();
    }

    // -1 loading, 0 no network, 1 no data, 2 load error, 3 success
    private void changeStatusView(int status) {
        // A code outside -1 to 3 matches no branch and leaves every view as it was.
        if (status == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewSep.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tvPageNum.setVisibility(View.GONE);
        } else if (status == 1) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.VISIBLE);
            viewError.setVisibility(View.GONE);
            viewSep.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tvPageNum.setVisibility(View.GONE);
        } else if (status == 0 || status == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            viewSep.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tvPageNum.setVisibility(View.GONE);

            // Code 0 also shows a short toast on top of the inline message. Code 2 only changes
            // the message.
            if (status == 0) {
                ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (status == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }

            // Tapping the error view retries: it returns to the loading state and asks the
            // presenter to generate again. Each error reassigns this listener, replacing the
            // previous one.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1);
                    presenter.generate();
                }
            });
        } else if (status == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewSep.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            tvPageNum.setVisibility(View.VISIBLE);

            //启动动画
            Animation mShowAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, -0.0f
            );
            // The show animation slides the tip from one of its own heights above its place (-1.0
            // relative to itself) down to its place, over 500 ms.
            mShowAction.setRepeatMode(Animation.REVERSE);
            mShowAction.setDuration(500);

            // The hide animation does the reverse: it moves the tip from its place up by its own
            // height.
            final Animation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f
            );
            mHiddenAction.setDuration(500);

            // The tip becomes visible as the slide-in starts. A Handler on the calling thread's
            // looper starts the slide-out 3000 ms later and sets the tip to GONE.
            tip_save_gallery.startAnimation(mShowAction);
            tip_save_gallery.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip_save_gallery.startAnimation(mHiddenAction);
                    tip_save_gallery.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are given the same local class name, so the pair brackets the
        // time spent on this page between onResume and onPause.
        MobclickAgent.onPageStart(getLocalClassName()); //收集同一功能页面停留时长。
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows a swipeable preview of generated price-tag images for the products passed in through the
 * "param" bundle. viewManipulation wires the pager, page counter and status views and creates the
 * presenter. loadData then reads the selected products, switches to the loading state and calls
 * presenter.generate(). The presenter reads the products back through getSelectedProductList() and
 * answers with generated(), which fills the pager, or with error(code), which passes the code to
 * changeStatusView. That one method decides which of the loading, error, no-data or pager views is
 * visible, and on success it briefly slides in a save-to-gallery tip.
 */
package com.lenovo.smart.retailer.page.epricetag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.epricetag.adapter.TagPicPagerAdapter;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagCreateBean;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;
import com.lenovo.smart.retailer.page.epricetag.presenter.IPriceTagPreviewPresenter;
import com.lenovo.smart.retailer.page.epricetag.presenter.PriceTagPreviewPresenterImpl;
import com.lenovo.smart.retailer.page.epricetag.view.GalleryViewPager;
import com.lenovo.smart.retailer.page.epricetag.view.IPriceTagPreviewView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子价签预览
 */
public class PriceTagPreviewActivity extends BaseBarActivity implements IPriceTagPreviewView {

    /**
     * Backs the pager. The same list instance is handed to TagPicPagerAdapter, so generated()
     * appends to it in place and then notifies the adapter rather than replacing the list.
     */
    private List<PriceTagPreviewPicBean> listPics = new ArrayList<>();

    /**
     * Products passed in by the caller. Its size, not the number of images, is the denominator of
     * the page counter, and the presenter receives it through getSelectedProductList().
     */
    private List<PriceTagCreateBean> listProductSelected = new ArrayList<>();

    private GalleryViewPager viewPager;

    private TagPicPagerAdapter adapter;

    private TextView tvPageNum;

    private IPriceTagPreviewPresenter presenter;

    private View viewLoading;

    private View viewNoData, viewSep, viewError;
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

        viewPager = find(R.id.viewpager);
        adapter = new TagPicPagerAdapter(this, listPics);
        viewPager.setAdapter(adapter);
        viewPager.setNarrowFactor(0.93f);
        tvPageNum = find(R.id.page_num);
        viewPager.addOnPageChangeListener(new GalleryViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so selecting the third page of five shows "(3/5)".
                tvPageNum.setText("(" + (position + 1) + "/" + listProductSelected.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        presenter = new PriceTagPreviewPresenterImpl(this);

        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewSep = find(R.id.sep);
        viewError = find(R.id.error_view);
        tip_save_gallery = find(R.id.tip_save_gallery);
        tvError = find(R.id.error_text);
    }

    @Override
    protected void loadData() {
        // With no "param" bundle the list stays the empty one built at construction, and the
        // counter then reads "(1/0)".
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            listProductSelected = (ArrayList<PriceTagCreateBean>) bundle.getSerializable("select_products");
        }
        tvPageNum.setText("(" + 1 + "/" + listProductSelected.size() + ")");
        viewPager.setCurrentItem(0);
        // Everything but the loading view is hidden before generation starts, and it stays that
        // way until generated() or error() changes the status.
        changeStatusView(-1);
        presenter.generate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_left:
                finish();
                break;
        }
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void error(int code) {
        changeStatusView(code);
    }

    @Override
    public List<PriceTagCreateBean> getSelectedProductList() {
        return listProductSelected;
    }

    @Override
    public void generated(List<PriceTagPreviewPicBean> pics) {
        // Shows the pager, counter and tip animation, then appends the new images. The list is
        // never cleared, so images from an earlier call remain in front of the new ones.
        changeStatusView(3);
        listPics.addAll(pics);
        adapter.notifyDataSetChanged();
    }

    /**
     * Status codes are -1 for loading, 0 for no network (which also shows a toast), 2 for a data
     * error, 1 for no data and 3 for success with the pager shown. Any other value leaves every
     * view as it was.
     */
    private void changeStatusView(int status) {
        if (status == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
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
            if (status == 0) {
                ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (status == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // Tapping the error view retries by returning to the loading state and calling
            // generate() again. The listener is set on every error call, replacing the previous
            // one.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1);
                    presenter.generate();
                }
            });
        } else if (status == 1) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.VISIBLE);
            viewError.setVisibility(View.GONE);
            viewSep.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tvPageNum.setVisibility(View.GONE);
        } else if (status == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewSep.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            tvPageNum.setVisibility(View.VISIBLE);

            // Slides the tip down over 500 ms, from one full height of its own above its place to
            // its place.
            Animation mShowAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, -0.0f
            );
            mShowAction.setRepeatMode(Animation.REVERSE);
            mShowAction.setDuration(500);

            // The reverse motion, used to slide the tip back up out of view.
            final Animation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f
            );
            mHiddenAction.setDuration(500);


            tip_save_gallery.startAnimation(mShowAction);
            tip_save_gallery.setVisibility(View.VISIBLE);

            // After 3000 ms the tip slides up and is set to GONE.
            new Handler().postDelayed(new Runnable() {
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
        // Page and session analytics are paired: onResume starts them and onPause ends them under
        // the same page name.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows a list of images full screen in a ViewPager, starting at the passed position with an
 * "n/total" counter. In the default mode the right button deletes the current image after
 * confirmation. Deletions are applied to the index-aligned lists imgList and imageViews, and on
 * leaving the remaining paths are returned with RESULT_OK only if something was deleted. With the
 * "look" extra the delete button is hidden, and a long press on an image offers to save it:
 * storage write permission is requested, the image is downloaded, and the media scanner is told
 * about the saved file.
 */
package com.lenovo.shop_home.discussion;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseShopActivity;
import com.lenovo.shop_home.discussion.adapter.ImagesAdapter;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.network.HttpConnectionUtil;
import com.lenovo.shop_home.network.RequestUtil;
import com.lenovo.shop_home.utils.dialog.BottomDialog;
import com.lenovo.shop_home.utils.runtimepermission.PermissionsManager;
import com.lenovo.shop_home.utils.runtimepermission.PermissionsResultAction;
import com.lenovo.shop_home.utils.statusbar.StatusUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets this screen be opened through ARouter as well as by class.
 */
@Route(path = "/shopHome/showPicture")
public class ShowPicActivity extends BaseShopActivity {

    private ViewPager viewPager;
    private TextView tvNumber;
    private ArrayList<ImageView> imageViews;
    private ImagesAdapter imagesAdapter;
    /**
     * Set once any image is deleted; decides whether onBackClick returns a result.
     */
    private boolean isChange = false;
    /**
     * Paths or addresses, index-aligned with imageViews.
     */
    private ArrayList<String> imgList;
    private int position;
    /**
     * Viewing-only mode from the "look" extra: hides delete and enables long-press save.
     */
    private boolean look = false;

    @Override
    protected View layoutView() {
        // Title bar icons are set here: close on the left, delete on the right.
        ivTitleLeft.setImageResource(R.drawable.icon_close_grey);
        mRightView.setImageResource(R.drawable.delete);
        mRightView.setVisibility(View.VISIBLE);
        return View.inflate(this, R.layout.activity_show_picture, null);
    }

    @Override
    protected void setStatusBar() {
        // Uses the black_little colour for both the status bar and the title bar background.
        StatusUtils.getInstance().setStatusBar(this, true, false, R.color.black_little);
        StatusUtils.getInstance().setStatusTextColor(false, this);
        rlHomeTitle.setBackgroundColor(getResources().getColor(R.color.black_little));
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_show_picture);
        tvNumber = (TextView) findViewById(R.id.tv_show_picture_numbers);
    }

    @Override
    public void loadData() {
        imgList = getIntent().getStringArrayListExtra("imgList");
        // position defaults to 0 and look to false when the extras are absent.
        position = getIntent().getIntExtra("position", 0);
        look = getIntent().getBooleanExtra("look", false);
        if (look) {
            mRightView.setVisibility(View.GONE);
        }
        if (imgList != null) {
            // One ImageView per entry, loaded by Glide from the path or address, so imageViews and
            // imgList share indices.
            imageViews = new ArrayList<>(imgList.size());
            for (int i = 0; i < imgList.size(); i++) {
                ImageView imageView = new ImageView(this);
                String url = imgList.get(i);
                Glide.with(this).load(url).into(imageView);
                imageViews.add(imageView);
                if (look) {
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // url is captured per image, so each long press saves its own picture.
                            saveImg(url);
                            return false;
                        }
                    });
                }
            }
            imagesAdapter = new ImagesAdapter(imageViews);
            viewPager.setAdapter(imagesAdapter);
            viewPager.setCurrentItem(position);
            // The counter is one-based: index 2 of five images shows "3/5".
            tvNumber.setText((position + 1) + "/" + imagesAdapter.getCount());
        }
    }

    @Override
    public void afterInit() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the one-based counter in step with the selected page.
                tvNumber.setText((i + 1) + "/" + imagesAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onViewClick(View v) {
        // Does nothing until loadData has built the views.
        if (v.getId() == R.id.iv_main_shop_right && imageViews != null) {
            final List<BottomDialog.BottomItem> txtString = new ArrayList<BottomDialog.BottomItem>();
            // Non-clickable prompt plus a tagged delete action; only a tap whose index is in range
            // and whose tag is "delete" acts.
            BottomDialog.BottomItem item = BottomDialog.getInstance().new BottomItem();
            item.setText(getResources().getString(R.string.sure_delete_photo));
            txtString.add(item);
            item.setColor(R.color.base_grey_color);
            item.setTextSize(R.dimen.font_normal);
            item.setEnClick(false);
            item = BottomDialog.getInstance().new BottomItem();
            item.setText(getResources().getString(R.string.delete));
            item.setColor(R.color.error_color);
            item.setTextSize(R.dimen.s_middle_title);
            item.setTag("delete");
            txtString.add(item);

            BottomDialog.getInstance().showBottomDialog(ShowPicActivity.this, txtString, new ListItemBtnListener() {
                @Override
                public void callBack(int position) {
                    if (txtString.size() > position && !TextUtils.isEmpty(txtString.get(position).getTag()) && txtString.get(position).getTag().equals("delete")) {
                        isChange = true;
                        // Removes the same index from both lists to keep them aligned; e.g.
                        // deleting index 1 of [a,b,c] leaves [a,c] and then selects index 0.
                        int currentItem = viewPager.getCurrentItem();
                        imageViews.remove(currentItem);
                        imagesAdapter.notifyDataSetChanged();
                        imgList.remove(currentItem);
                        // Deleting the last image returns the now empty list and finishes; the
                        // caller then shows only its add tile.
                        if (imgList.size() <= 0) {
                            onBackClick();
                        }
                        viewPager.setCurrentItem(currentItem - 1);

                    }
                }
            });
        }
    }

    private void saveImg(String url) {
        // Same dialog layout as delete: a prompt plus a tagged "save" action.
        final List<BottomDialog.BottomItem> txtString = new ArrayList<BottomDialog.BottomItem>();
        BottomDialog.BottomItem item = BottomDialog.getInstance().new BottomItem();
        item.setText(getResources().getString(R.string.save_tips));
        txtString.add(item);
        item.setColor(R.color.base_grey_color);
        item.setTextSize(R.dimen.font_normal);
        item.setEnClick(false);
        item = BottomDialog.getInstance().new BottomItem();
        item.setText(getResources().getString(R.string.save));
        item.setColor(R.color.base_orange_color);
        item.setTextSize(R.dimen.s_middle_title);
        item.setTag("save");
        txtString.add(item);

        BottomDialog.getInstance().showBottomDialog(ShowPicActivity.this, txtString, new ListItemBtnListener() {
            @Override
            public void callBack(int position) {
                if (txtString.size() > position && !TextUtils.isEmpty(txtString.get(position).getTag()) && txtString.get(position).getTag().equals("save")) {
                    // Storage write permission is requested before downloading; a denial shows a
                    // hint toast on the UI thread.
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(ShowPicActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new PermissionsResultAction() {
                                @Override
                                public void onGranted() {
                                    showLoading(getResources().getString(R.string.save_image_going));
                                    down(url);
                                }

                                @Override
                                public void onDenied(String permission) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(ShowPicActivity.this, R.string.shop_home_camer_hint);
                                        }
                                    });
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onBackClick() {
        // Without deletions no result is set, so the caller gets RESULT_CANCELED and keeps its own
        // list.
        if (isChange) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("imgList", imgList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void down(String url) {
        // RequestUtil performs the download; the url given to the success callback is used as the
        // local file path.
        RequestUtil.getInstance().download(url, new HttpConnectionUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String url) {
                dismissLoading();
                // The media-scan broadcast adds the saved file to the media store so gallery apps
                // can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(url)));
                sendBroadcast(intent);
                // The success toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(ShowPicActivity.this, R.string.save_image_success);
                    }
                });

            }

            @Override
            public void onDownloadFailed() {
                dismissLoading();
                showToast(ShowPicActivity.this, R.string.save_image_fail);
            }

            @Override
            public void onDownProgress(int progress) {

            }
        });
    }
}

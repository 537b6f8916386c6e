/*
 * Lets the user write a discussion post with up to nine images, either a new one (only a sub-area
 * comes in the extras) or an edit of an existing DiscussionBean passed in the extras. The grid's
 * list imgList holds image paths or addresses, plus a trailing "default" placeholder that acts as
 * the add tile whenever there are fewer than nine entries; the picker callback, the delete dialog
 * and the viewer result each restore that rule. Publishing first splits imgList in existNewImg:
 * http(s) entries go straight into the JSON array and local paths are uploaded. Code 1 in
 * showMessage then appends returned addresses before publishDiscussion runs. The
 * CreateDiscussionView getters expose the text, ids, top flag and that array, so the array must be
 * built before publishing.
 */
package com.lenovo.shop_home.discussion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseShopActivity;
import com.lenovo.shop_home.create.presenter.HtCreatePresenter;
import com.lenovo.shop_home.create.presenter.HtCreatePresenterImp;
import com.lenovo.shop_home.discussion.adapter.DiscussionImageAdapter;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.discussion.presenter.CreateDiscussionImp;
import com.lenovo.shop_home.discussion.presenter.ICreateDiscussion;
import com.lenovo.shop_home.discussion.view.CreateDiscussionView;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.shop_home.utils.ChoosePictureUtil;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.shop_home.utils.dialog.BottomDialog;
import com.lenovo.shop_home.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PublicDiscussionActivity extends BaseShopActivity implements CreateDiscussionView {

    /**
     * Set only when editing; its presence switches the title, pre-fills text and images, and
     * supplies the discussion id and top flag.
     */
    private DiscussionBean discussionBean;
    private SubAreaBean subAreaBean;
    private EditText etContent;
    private MyGridView gridView;
    /**
     * Grid contents: image entries followed by a "default" add-tile placeholder whenever there is
     * room (fewer than nine entries).
     */
    private ArrayList<String> imgList;
    /**
     * Local paths still to upload, rebuilt on every existNewImg call.
     */
    private ArrayList<String> newImgList;
    private DiscussionImageAdapter imageAdapter;
    private ICreateDiscussion discussionPresenter;
    /**
     * Image addresses sent with the post, serialized by getImage; rebuilt by existNewImg and
     * extended with uploaded addresses in showMessage.
     */
    private JSONArray array;
    private HtCreatePresenter createPresenter;
    private TextView tvTxtCount;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_create_discussion, null);
    }

    @Override
    public void initViews() {
        setmTitle(R.string.publish_discussion);
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setImageResource(R.drawable.ht_create_btn);
        etContent = (EditText) findViewById(R.id.send_text_et);
        gridView = (MyGridView) findViewById(R.id.gv_create_discussion_image);
        tvTxtCount = (TextView) findViewById(R.id.tv_create_discussion_font_count);
    }

    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        imgList = new ArrayList<>();
        array = new JSONArray();
        if (bundle != null) {
            subAreaBean = (SubAreaBean) bundle.getSerializable("subAreaBean");
            discussionBean = (DiscussionBean) bundle.getSerializable("discussionBean");
            if (discussionBean != null) {
                setmTitle(R.string.edit_comment);
                etContent.setText(discussionBean.getContent());
                // Puts the cursor after the pre-filled text.
                etContent.setSelection(discussionBean.getContent().length());
                imgList.addAll(discussionBean.getImage());
            }
        }
        // Adds the placeholder only while there is room, so with nine existing images the grid
        // shows no add tile.
        if (imgList.size() < 9) {
            imgList.add(imgList.size(), "default");
        }
        imageAdapter = new DiscussionImageAdapter(this, imgList);
        gridView.setAdapter(imageAdapter);
        discussionPresenter = new CreateDiscussionImp(this);
        createPresenter = new HtCreatePresenterImp(this);
    }

    @Override
    public void afterInit() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder opens the picture chooser, whose result comes back through
                // onActivityResult.
                if (imgList.get(i).equals("default")) {
                    ChoosePictureUtil.getInstance().choosePicture(PublicDiscussionActivity.this);
                } else {
                    if (imgList != null && imgList.size() > 0) {
                        ArrayList<String> list = new ArrayList<>(imgList.size());
                        list.addAll(imgList);
                        // Strips the placeholder so the viewer pages only through real images;
                        // index i still lines up because the placeholder sits last.
                        if (list.get(list.size() - 1).equals("default")) {
                            list.remove(list.size() - 1);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("imgList", list);
                        bundle.putInt("position", i);
                        // Request code 0x100 is matched in onActivityResult to take back the list
                        // left after deletions in the viewer.
                        jumpActivity(ShowPicActivity.class, bundle, 0x100);
                    }
                }
            }
        });
        imageAdapter.setListener(new ListItemBtnListener() {
            @Override
            public void callBack(int position) {
                // First item is a non-clickable prompt and the second is the tagged delete action;
                // the callback checks index bounds and the tag, so tapping the prompt does
                // nothing.
                final List<BottomDialog.BottomItem> txtString = new ArrayList<BottomDialog.BottomItem>();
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
                BottomDialog.getInstance().showBottomDialog(PublicDiscussionActivity.this, txtString, new ListItemBtnListener() {
                    @Override
                    public void callBack(int position1) {
                        if (txtString.size() > position1 && !TextUtils.isEmpty(txtString.get(position1).getTag()) && txtString.get(position1).getTag().equals("delete")) {
                            // Removes by adapter position; e.g. with nine images and no
                            // placeholder, deleting one leaves eight, so the placeholder is
                            // appended to make nine entries again.
                            imgList.remove(position);
                            if (imgList.size() < 9 && !imgList.get(imgList.size() - 1).equals("default")) {
                                imgList.add("default");
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.iv_main_shop_right && check()) {
            showLoading(getResources().getString(R.string.being_released));
            // The upload-or-publish choice runs 50 ms later on a Handler bound to this thread,
            // after the loading dialog has been requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // existNewImg must run here because it rebuilds array, which getImage supplies
                    // to the publish step.
                    if (existNewImg()) {
                        createPresenter.uploadImg(newImgList);
                    } else {
                        discussionPresenter.publishDiscussion();
                    }
                }
            }, 50);
        }
    }

    private boolean check() {
        if (TextUtils.isEmpty(getContent())) {
            showToast(this, R.string.please_input_discussion_content);
            return false;
        }
        return true;
    }

    /**
     * Copies already uploaded (remote) images into a fresh result array, collects local images
     * into newImgList and reports whether local images are left to upload.
     */
    private boolean existNewImg() {
        array = new JSONArray();
        newImgList = new ArrayList<>();
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                if (imgList.get(i).equals("default")) {
                    continue;
                }
                if (imgList.get(i).startsWith("http://") || imgList.get(i).startsWith("https://")) {
                    array.put(imgList.get(i));
                } else {
                    newImgList.add(imgList.get(i));
                }
            }
            // Example: [local a.jpg, an https address b, "default"] gives array = [b], newImgList
            // = [a.jpg] and true; only remote entries give false, and publishing uses array as it
            // stands.
            return newImgList.size() > 0;
        }
        return false;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public boolean getTop() {
        // A new post reports false.
        if (discussionBean != null) {
            return discussionBean.isTop();
        }
        return false;
    }

    @Override
    public void showMessage(int msg, String content) {
        dismissLoading();
        // Code 1: content is parsed as a JSON array of addresses, appended after the remote ones
        // already in array, then the post is published; an empty or unparsable array publishes
        // nothing.
        if (msg == 1) {
            try {
                JSONArray array = new JSONArray(content);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        this.array.put(array.get(i));
                    }
                    discussionPresenter.publishDiscussion();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg == 0) {
            // Code 0: content is shown to the user as a toast.
            showToast(this, content);
        } else if (msg == 101) {
            // Code 101: success; content, when present, is parsed into a DiscussionBean and
            // returned to the caller with RESULT_OK.
            showToast(this, R.string.public_discussion_success);
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra("discussionBean", GsonUtils.getBean(content, DiscussionBean.class));
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Every result goes to the picture chooser helper first; its callback receives the picked
        // path.
        ChoosePictureUtil.getInstance().handleTracePicture(this, requestCode, resultCode, data, new ChoosePictureUtil.ChoosePicCallback() {
            @Override
            public void callback(String path) {
                // New pictures go to the front; e.g. eight images plus placeholder become ten
                // entries, and dropping the last one removes the placeholder, leaving nine images
                // and no add tile.
                imgList.add(0, path);
                if (imgList.size() > 9) {
                    imgList.remove(imgList.size() - 1);
                }
                imageAdapter.notifyDataSetChanged();
            }
        });
        if (requestCode == 0x100 && resultCode == RESULT_OK) {
            // The viewer returns RESULT_OK only after deletions, with no placeholder in its list,
            // so the placeholder is re-added here; an empty list leaves just the add tile.
            final ArrayList<String> remainingImgList = data.getStringArrayListExtra("imgList");
            imgList.clear();
            if (remainingImgList.size() > 0) {
                imgList.addAll(remainingImgList);
                if (imgList.size() < 9 && !imgList.get(imgList.size() - 1).equals("default")) {
                    imgList.add("default");
                }
            } else {
                imgList.add("default");
            }
            imageAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getContent() {
        // Trimmed, so whitespace-only input fails check().
        return etContent.getText().toString().trim();
    }

    @Override
    public int getSubAreaId() {
        // -1 when no sub-area came with the extras.
        if (subAreaBean != null) {
            return subAreaBean.getId();
        }
        return -1;
    }

    @Override
    public int getDiscussionId() {
        // -1 marks a new post rather than an edit.
        if (discussionBean != null) {
            return discussionBean.getId();
        }
        return -1;
    }

    @Override
    public String getImage() {
        // array is set in loadData and existNewImg, so a post without images sends "[]".
        if (array != null) {
            return array.toString();
        }
        return "";
    }

    @Override
    public Context getContext() {
        return this;
    }
}

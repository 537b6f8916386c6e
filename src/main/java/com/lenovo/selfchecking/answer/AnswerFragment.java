/*
 * Runs one exam paper as a question-by-question answer screen. It reads the paper, shop and login
 * ids from the host activity's intent, asks AnswerAPI for the first question and draws it with
 * setContent. showAnswer picks the input for the question type (0 picture, 1 single choice, 2
 * multiple choice, 3 fill-in, 4 photo), and bonusQuestion adds up to two attachment questions.
 * Photos go from the camera into a cache file, are uploaded by ImageUploadAPI, and come back as
 * URLs stored as view tags through setImagesTag; a null tag means no photo. The next button runs
 * checkAnswer and then syncAnswer, which sends SubmitAPI with the last read lat/lng, and
 * setSubmitSuccee then switches question or offers to commit.
 */
package com.lenovo.selfchecking.answer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.activity.BaseFragment;
import com.lenovo.selfchecking.base.api.APIHelper;
import com.lenovo.selfchecking.base.banner.Banner;
import com.lenovo.selfchecking.base.components.DefaultDialog;
import com.lenovo.selfchecking.base.debug.L;
import com.lenovo.selfchecking.base.image.ImageHelper;
import com.lenovo.smart.retailer.utils.permission.PermissionDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionHelper;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 答题页面
 */
public class AnswerFragment extends BaseFragment implements View.OnClickListener{

    //填充题
    private EditText answer_et_fill;
    /**
     * answer_tv_title shows "seqNo.title", answer_curpage shows "seqNo/count", answer_tv_ask shows
     * the question description and answer_bound_title shows the title of the text attachment
     * question.
     */
    private TextView answer_curpage, answer_tv_ask, answer_bound_title, answer_tv_title;
    /**
     * answerLlAddFlag is shown whenever there are one or two attachment questions;
     * answerLlAddQuestion2 is shown only for a text (type 3) attachment, and checkAnswer uses its
     * visibility to decide whether the attachment text is required.
     */
    private LinearLayout linearQuestion, answerLlAddFlag, answerLlAddQuestion2;
    /**
     * Receives the picture of a type 0 question, loaded with Picasso from the picUrl in the
     * question content.
     */
    private ImageView answer_iv;
    //作答拍照的图片控件
    private ImageView item0Image1, item0Image2, item0Image3, item0Image4, item0Image5, item0Image6, item0Image7, item0Image8, item0Image9, item0Image10;
    //附加拍照题的图片控件
    private ImageView itemImage1, itemImage2, itemImage3, itemImage4, itemImage5, itemImage6, itemImage7, itemImage8, itemImage9, itemImage10;
    /**
     * Up to ten single-choice options; showAnswer puts option i on radio i and stores the option
     * code as its tag, so the content must hold at most ten options.
     */
    private RadioButton radio0, radio1, radio2, radio3, radio4, radio5, radio6, radio7, radio8, radio9;
    /**
     * Up to nine multiple-choice options, filled the same way as the radio buttons, with the
     * option code as each tag.
     */
    private CheckBox answerCb0, answerCb1, answerCb2, answerCb3, answerCb4, answerCb5, answerCb6, answerCb7, answerCb8;
    /**
     * Photo slots of a type 4 question, in slot order; each tag is either null (no photo yet) or
     * the uploaded URL that syncAnswer joins into the answer.
     */
    private List<ImageView> mPhotos;
    private List<RadioButton> radioButtons;
    private List<CheckBox> checkBoxes;
    /**
     * Photo slots of an attachment photo question; same tag rule as mPhotos, and their index is
     * what currentImage and setImagesTag refer to.
     */
    private List<ImageView> imageViews;
    /**
     * Container of the type 4 photo slots; only showAnswer case 4 makes it visible, and
     * checkAnswer only inspects the slots while it is visible.
     */
    private LinearLayout answer0_ll_takephoto;
    //上一题和下一题的图标
    private ImageView iconUp, iconDown;
    /**
     * tv_down and iconDown switch between the submit look and the next-question look, depending on
     * whether curNum equals count.
     */
    private TextView tv_down, tvAnswer;
    private ImageView answer_iv_pic;
    /**
     * Holds the banner of question pictures; visible only when the question has a non-empty
     * showPic list.
     */
    private FrameLayout fm_imageView;
    /**
     * Covers the screen until the first successful setContent hides it.
     */
    private RelativeLayout rl_shade;
    /**
     * One container per main question type; showAnswer makes exactly one of them visible for types
     * 0 to 4. answerLlTakephoto holds the attachment photo slots: showAnswer hides it and
     * bonusQuestion may show it again.
     */
    private LinearLayout answerLlSelect, answerLlPictrue, answerLlFill, answerLlTakephoto;
    /**
     * Cleared on each single-choice question so the previous question's choice does not stay
     * checked.
     */
    private RadioGroup answerRadioSingle;
    /**
     * Text input of the type 3 attachment question; syncAnswer sends its text as that attachment's
     * answer.
     */
    private EditText answer_fujia_et;
    /**
     * From the intent extra "ID"; sent with the question fetch, every submit, switch and the
     * commit.
     */
    private String paperShopId;
    //试卷id
    private String exampaperid;
    //当前题目
    private String currentId;

    /**
     * From the intent extras "SHOPCODE" and "LOGINID"; loginId goes to the fetch, submit and
     * commit, shopCode to the fetch and commit.
     */
    private String shopCode;
    private String loginId;
    //当前题目的下标
    private int curNum;
    //题目的类型
    private int mType;
    //总题目数
    private int count;
    //当前选中的图片的操作
    private int currentImage;
    /**
     * Index into mPhotos of the slot last tapped, kept while the camera runs so onActivityResult
     * and setImagesTag know which slot to fill; currentImage does the same for imageViews.
     */
    private int currentPhoto;
    // 打开相机返回的uri
    private Uri uri;

    //判断是相机还是从相册中选择
    private static final int CODE_GALLERY_REQUEST = 0;
    /**
     * Request code for a photo that fills an attachment slot (imageViews); also passed to
     * ImageUploadAPI so the returned URL lands in the right list.
     */
    private static final int CODE_CAMERA_REQUEST = 1;
    /**
     * Request code for a photo that fills a type 4 question slot (mPhotos).
     */
    private static final int CODE_CAMEA_PHOTO_REQUEST = 2;
    /**
     * Codes 3 and 4 are only handled in onRequestPermissionsResult, where a grant starts the
     * camera for the matching slot list.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int PHOTO_PERMISSIONS_REQUEST_CODE = 4;
    /**
     * The host activity's intent, the source of the paper, shop and login ids and the question
     * count.
     */
    private Intent intent;
    /**
     * The file the camera app writes into; doTakePhoto replaces it each time and onActivityResult
     * reads it, so only the most recent capture can be shown and uploaded.
     */
    private File outputImage;
    /**
     * Set to 0 by an attachment slot tap and 1 by a question slot tap.
     */
    private int photoImageType;
    /**
     * URI handed to the camera as EXTRA_OUTPUT: a FileProvider content URI from Android N on, a
     * file URI before.
     */
    private Uri photoUri;
    /**
     * Parsed photo settings (slot count and isNecessary). showAnswer sets it for a type 4 question
     * and bonusQuestion runs after it, so a photo attachment overwrites it; checkAnswer reads it
     * only for the attachment slots.
     */
    private PhotoAskData photoAskData;
    /**
     * The take-photo label as laid out, saved once in init so bonusQuestion can restore it after
     * an earlier question replaced it with the optional-photo string.
     */
    private CharSequence takePhotoLabel;
    /**
     * Attachment questions of the current question, kept so syncAnswer can send their ids with the
     * answers.
     */
    private List<AnswerResponseData.DataBean.AttachmentQuestionsBean> attachmentQuestionsBeans;
    private String provider;
    /**
     * Stays 0.0 until a last known location is read. Sent with every answer and with the commit,
     * together with lng.
     */
    private double lat;
    private double lng;
    /**
     * isAnswered of the current question; when it is 1, the up button sends the current answer
     * with direction "0" instead of only switching.
     */
    private int mCurrentIsAnswered = 0;

    /**
     * Fragment setup: binds the views, builds the four slot lists in fixed order so list index i
     * means slot i, wires the clicks, reads the intent and starts both the location lookup and the
     * first question fetch. The lists must exist before setImagesClick and setPhotosClick run, and
     * before any setContent.
     */
    @Override
    protected void init(Bundle savedInstanceState, View v) {
        rl_shade = (RelativeLayout) v.findViewById(R.id.rl_shade);
        answer_tv_title = (TextView) v.findViewById(R.id.answer_tv_title);
        answer_curpage = (TextView) v.findViewById(R.id.answer_curpage);
        answer_tv_ask = (TextView) v.findViewById(R.id.answer_tv_ask);
        answer_iv_pic = v.findViewById(R.id.answer_iv_pic);
        fm_imageView = v.findViewById(R.id.fm_imageView);
        answer_bound_title = (TextView) v.findViewById(R.id.answer_bound_title);
        tvAnswer  = (TextView) v.findViewById(R.id.tv_answer);

        linearQuestion = v.findViewById(R.id.linear_question);

        answerRadioSingle = (RadioGroup) v.findViewById(R.id.answer_radio_single) ;
        answerLlSelect = (LinearLayout) v.findViewById(R.id.answer_ll_select);
        answerLlPictrue = (LinearLayout) v.findViewById(R.id.answer_ll_pictrue);
        answerLlAddFlag = (LinearLayout) v.findViewById(R.id.answer_ll_add_flag);
        answerLlFill = (LinearLayout) v.findViewById(R.id.answer_ll_fill);
        answer_et_fill = (EditText) v.findViewById(R.id.answer_et_fill);
        answerLlTakephoto = (LinearLayout) v.findViewById(R.id.answer_ll_takephoto);
        answerLlAddQuestion2 = (LinearLayout) v.findViewById(R.id.answer_ll_add_question2);
        answer_fujia_et = (EditText) v.findViewById(R.id.answer_fujia_et);
        // Read before any question changes this label, so it is the layout's own text.
        takePhotoLabel = ((TextView) v.findViewById(R.id.tv_take_photo)).getText();

        iconUp = (ImageView) v.findViewById(R.id.icon_up);
        iconDown = (ImageView) v.findViewById(R.id.icon_down);

        //图片题的图片控件
        answer_iv = v.findViewById(R.id.answer_iv);
        tv_down = v.findViewById(R.id.tv_down);

        //问题拍照
        itemImage1 = v.findViewById(R.id.item_image1);
        itemImage2 = v.findViewById(R.id.item_image2);
        itemImage3 = v.findViewById(R.id.item_image3);
        itemImage4 = v.findViewById(R.id.item_image4);
        itemImage5 = v.findViewById(R.id.item_image5);
        itemImage6 = v.findViewById(R.id.item_image6);
        itemImage7 = v.findViewById(R.id.item_image7);
        itemImage8 = v.findViewById(R.id.item_image8);
        itemImage9 = v.findViewById(R.id.item_image9);
        itemImage10 = v.findViewById(R.id.item_image10);
        //作答拍照相关id
        answer0_ll_takephoto = v.findViewById(R.id.answer0_ll_takephoto);
        item0Image1 = v.findViewById(R.id.item0_image1);
        item0Image2 = v.findViewById(R.id.item0_image2);
        item0Image3 = v.findViewById(R.id.item0_image3);
        item0Image4 = v.findViewById(R.id.item0_image4);
        item0Image5 = v.findViewById(R.id.item0_image5);
        item0Image6 = v.findViewById(R.id.item0_image6);
        item0Image7 = v.findViewById(R.id.item0_image7);
        item0Image8 = v.findViewById(R.id.item0_image8);
        item0Image9 = v.findViewById(R.id.item0_image9);
        item0Image10 = v.findViewById(R.id.item0_image10);

        //单选
        radio0 = v.findViewById(R.id.radio0);
        radio1 = v.findViewById(R.id.radio1);
        radio2 = v.findViewById(R.id.radio2);
        radio3 = v.findViewById(R.id.radio3);
        radio4 = v.findViewById(R.id.radio4);
        radio5 = v.findViewById(R.id.radio5);
        radio6 = v.findViewById(R.id.radio6);
        radio7 = v.findViewById(R.id.radio7);
        radio8 = v.findViewById(R.id.radio8);
        radio9 = v.findViewById(R.id.radio9);
        //多选
        answerCb0 = v.findViewById(R.id.answer_cb0);
        answerCb1 = v.findViewById(R.id.answer_cb1);
        answerCb2 = v.findViewById(R.id.answer_cb2);
        answerCb3 = v.findViewById(R.id.answer_cb3);
        answerCb4 = v.findViewById(R.id.answer_cb4);
        answerCb5 = v.findViewById(R.id.answer_cb5);
        answerCb6 = v.findViewById(R.id.answer_cb6);
        answerCb7 = v.findViewById(R.id.answer_cb7);
        answerCb8 = v.findViewById(R.id.answer_cb8);
        //上一题和下一题按钮
        v.findViewById(R.id.rela_up).setOnClickListener(this);
        v.findViewById(R.id.rela_down).setOnClickListener(this);


        //初始化imageView集合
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

        //初始化图片可以填充的集合
        mPhotos = new ArrayList<>();
        mPhotos.add(item0Image1);
        mPhotos.add(item0Image2);
        mPhotos.add(item0Image3);
        mPhotos.add(item0Image4);
        mPhotos.add(item0Image5);
        mPhotos.add(item0Image6);
        mPhotos.add(item0Image7);
        mPhotos.add(item0Image8);
        mPhotos.add(item0Image9);
        mPhotos.add(item0Image10);

        //初始化单选
        radioButtons = new ArrayList<>();
        radioButtons.add(radio0);
        radioButtons.add(radio1);
        radioButtons.add(radio2);
        radioButtons.add(radio3);
        radioButtons.add(radio4);
        radioButtons.add(radio5);
        radioButtons.add(radio6);
        radioButtons.add(radio7);
        radioButtons.add(radio8);
        radioButtons.add(radio9);

        //初始化多选
        checkBoxes = new ArrayList<>();
        checkBoxes.add(answerCb0);
        checkBoxes.add(answerCb1);
        checkBoxes.add(answerCb2);
        checkBoxes.add(answerCb3);
        checkBoxes.add(answerCb4);
        checkBoxes.add(answerCb5);
        checkBoxes.add(answerCb6);
        checkBoxes.add(answerCb7);
        checkBoxes.add(answerCb8);

        // Each slot keeps its own index in its click listener.
        setImagesClick(imageViews);
        setPhotosClick(mPhotos);

        if (getBaseActivity() != null && !getBaseActivity().updateWindowIsShowing()) {
            getBaseActivity().showUpdateWindow();
        }
        //得到传来的数据并请求数据
        intent = getActivity().getIntent();
        paperShopId = intent.getStringExtra("ID");
        exampaperid = intent.getStringExtra("EXAMPAPERID");
        shopCode = intent.getStringExtra("SHOPCODE");
        loginId = intent.getStringExtra("LOGINID");
        count = intent.getIntExtra("COUNT", 0);
        // curNum is still 0 here, so the submit look only appears when count is 0; setContent runs
        // this check again with the real seqNo.
        if (curNum == count){
            iconDown.setImageResource(R.mipmap.submit);
            tv_down.setText("提交");
            tv_down.setTextColor(getResources().getColor(R.color.sign_bg));
        } else {
            iconDown.setImageResource(R.mipmap.next);
            tv_down.setText("下一题");
            tv_down.setTextColor(getResources().getColor(R.color.textcolor3));
        }

        // Location is requested alongside the question fetch, not before it, so the first submits
        // may still carry lat and lng as 0.0.
        requestPermission(Permission.Group.LOCATION);
        // The response of this request is what setContent expects to render.
        APIHelper.getInstance().putAPI(new AnswerAPI(this, paperShopId, exampaperid, shopCode, loginId));
    }

    /**
     * Takes one or more permission groups and hands them to AndPermission; only a grant leads to
     * the no-argument init, which reads the last known location.
     */
    private void requestPermission(String[]... permissions) {
        // The rationale continues the request at once without showing anything. A denial does
        // nothing, so lat and lng stay at 0.0.
        AndPermission.with(getBaseActivity())
                .permission(permissions)
                .rationale(new Rationale() {
                    /**
                     * 用于询问用户授予权限前先给用户看一个权限的用处
                     */
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        // 默认Rationale
                        executor.execute();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // This is the no-argument init below, not the fragment setup init(Bundle,
                        // View); an IOException is only printed.
                        try {
                            init();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .onDenied(new Action() {
                    /**
                     * 有一个权限申请没有通过
                     */
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }

    /**
     * Fills lat and lng from the last known location. If fine or coarse location is missing, it
     * asks for both with request code 0 and does the lookup in the grant callback; otherwise it
     * looks up at once. It never starts location updates, so it only sees a fix some other use
     * already cached.
     */
    private void init() throws IOException {

        // A one-element array, because the anonymous listener can only use effectively final
        // locals and must still be able to store the Location.
        final Location[] location = new Location[1];
        // Also captured by the listener below, so the lookup after a grant uses the same manager.
        LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!PermissionUtils.checkPermission(getBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                || !PermissionUtils.checkPermission(getBaseActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionUtils.requestPermissions(getBaseActivity(), 0,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Either permission is enough here, while the outer check required
                            // both before skipping the request.
                            if (PermissionUtils.checkPermission(getBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                    || PermissionUtils.checkPermission(getBaseActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                //选择可用的位置提供器
                                provider = judgeProvider(locationManager);
                                if (provider == null) {
                                    showToast("不存在位置提供器的情况");
                                    return;
                                }
                                //此操作需要mainfest中加上相应的权限
                                location[0] = locationManager.getLastKnownLocation(provider);
                                // getLastKnownLocation returns null when the provider has no
                                // cached fix. lat and lng then keep their earlier values (0.0 at
                                // first), and those are sent with every answer and the commit.
                                if (location[0] == null) {
                                    return;
                                }
                                location[0].getProvider();
                                Geocoder geocoder = new Geocoder(getContext(), Locale.CHINESE);//地理编码
                                // These values are what SubmitAPI and CommitAPI send.
                                lat = location[0].getLatitude();
                                lng = location[0].getLongitude();
                            }
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                            // The same toast text as a missing provider; when the denial is
                            // permanent, a dialog leads to the system permission settings.
                            showToast("不存在位置提供器的情况");
                            if (alwaysDenied) {
                                //进入权限设置系统界面
                                PermissionHelper.showPermissionManagerDialog(getBaseActivity(), "位置");
                            }
                        }
                    });
        } else {
            //选择可用的位置提供器
            provider = judgeProvider(locationManager);
            if (provider == null) {
                showToast("不存在位置提供器的情况");
                return;
            }
            //此操作需要mainfest中加上相应的权限
            location[0] = locationManager.getLastKnownLocation(provider);
            // Same as the granted callback: no cached fix leaves lat and lng unchanged.
            if (location[0] == null) {
                return;
            }
            location[0].getProvider();
            Geocoder geocoder = new Geocoder(getContext(), Locale.CHINESE);//地理编码
            lat = location[0].getLatitude();
            lng = location[0].getLongitude();
        }

        L.e("ddddddddddddd"+lat,lng);
    }

    //通过系统调用获取定位的方法
    public Location beginLocatioon() {

        // 获取到LocationManager对象
        LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);

        //选择可用的位置提供器
        provider = judgeProvider(locationManager);
        // Returns null when neither fine nor coarse location is granted, or when no provider is
        // enabled.
        if (provider != null) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            //此操作需要mainfest中加上相应的权限
            return locationManager.getLastKnownLocation(provider);
        } else {
            showToast("不存在位置提供器的情况");
            return null;
        }
    }


    //选择可用的位置提供器，网络优先，其次GPS
    private String judgeProvider(LocationManager locationManager) {
        // getProviders(true) lists only enabled providers. Network wins over GPS: with both
        // enabled this returns the network provider, with only GPS enabled it returns GPS, and
        // with neither it shows a toast and returns null.
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else {
            showToast("没有可用的位置提供器");
        }
        return null;
    }

    /**
     * Each attachment slot tap stores its own index in currentImage and starts the camera with
     * CODE_CAMERA_REQUEST. finalI copies the loop variable because the listener can only capture
     * an effectively final value.
     */
    private void setImagesClick(List<ImageView> imageViewList) {
        for (int i = 0; i < imageViewList.size(); i++) {
            final int finalI = i;
            imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentImage = finalI;
                    photoImageType = 0;
                    autoObtainCameraPermission(CODE_CAMERA_REQUEST);
                }
            });
        }
    }

    /**
     * Same as setImagesClick for the type 4 slots, storing the index in currentPhoto and using
     * CODE_CAMEA_PHOTO_REQUEST.
     */
    private void setPhotosClick(List<ImageView> imageViewList) {
        for (int i = 0; i < imageViewList.size(); i++) {
            final int finalI = i;
            imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPhoto = finalI;
                    photoImageType = 1;
                    autoObtainCameraPermission(CODE_CAMEA_PHOTO_REQUEST);
                }
            });
        }
    }

    /**
     * Hides all ten attachment slots and then shows the first count of them; for example, count 3
     * shows slots 0 to 2. count must lie between 0 and 10, or get(b) throws.
     */
    private void setImagesVisiable(int count) {
        for (int a = 0; a < imageViews.size(); a++) {
            imageViews.get(a).setVisibility(View.GONE);
        }
        for (int b = 0; b < count; b++) {
            imageViews.get(b).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same show-first-count rule for the type 4 slots, with count taken from the question's
     * photo settings.
     */
    private void setPhotoVisiable(int count) {
        for (int a = 0; a < mPhotos.size(); a++) {
            mPhotos.get(a).setVisibility(View.GONE);
        }
        for (int b = 0; b < count; b++) {
            mPhotos.get(b).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_answer_layout;
    }


    /**
     * Starts the camera for one slot once camera and storage access are available. If CAMERA or
     * READ_EXTERNAL_STORAGE is missing, it asks for those two plus WRITE_EXTERNAL_STORAGE with
     * request code 1, and the grant path checks the camera with PermissionHelper and both storage
     * permissions again. type is only passed through, so it picks which slot list the photo fills.
     */
    private void autoObtainCameraPermission(int type) {
        if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.CAMERA) || !PermissionUtils.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissions(getActivity(), 1,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            //判断权限是否开启
                            if (PermissionHelper.isCameraEnable()) {
                                //检测SD卡读写权限
                                if (PermissionUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    Toast.makeText(getActivity(), "权限申请成功", Toast.LENGTH_SHORT).show();
                                    // The photo file lives in the external cache directory, so
                                    // external storage must be mounted before the camera is
                                    // started.
                                    if (hasSdcard()) {
                                        doTakePhoto(type);
                                    } else {
                                        showToast("设备没有SD卡！");
                                    }
                                } else {
                                    PermissionDialog.showPermissionManagerDialog(getActivity(), "相机或读写");
                                }
                            } else {
                                PermissionDialog.showPermissionManagerDialog(getActivity(), "相机或读写");
                            }
                        }

                        @Override
                        public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                            // For a denial that is not permanent, the dialog re-requests only the
                            // denied permissions, again with code 1, so the same listener path
                            // handles the answer.
                            Toast.makeText(getActivity(), "获取相机权限失败", Toast.LENGTH_SHORT).show();
                            if (alwaysDenied) {
                                //进入权限设置系统界面
                                PermissionDialog.showPermissionManagerDialog(getActivity(), "相机或读写");
                            } else {
                                // 拒绝但是没勾选 再次请求授权
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("我们需要相机权限才能正常使用该功能")
                                        .setNegativeButton("取消", null).setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //第二个参数是需要重新申请的权限
                                        PermissionUtils.requestPermissionsAgain(
                                                getActivity(), deniedPermissions, 1);
                                    }
                                }).show();
                            }
                        }
                    });
        } else {
            // Everything already granted: go straight to the camera, still only with mounted
            // storage.
            if (hasSdcard()) {
                doTakePhoto(type);
            } else {
                showToast("设备没有SD卡！");
            }
        }
    }

    /**
     * Results go to PermissionUtils first so its listeners for codes 0 and 1 can run. Codes 3 and
     * 4 are handled here and look only at grantResults[0]; an empty result counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE: {
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        doTakePhoto(CODE_CAMERA_REQUEST);
                    } else {
                        showToast("设备没有SD卡！");
                    }
                } else {
                    showToast("请允许打开相机！！");
                }
                break;
            }
            case PHOTO_PERMISSIONS_REQUEST_CODE: {
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        doTakePhoto(CODE_CAMEA_PHOTO_REQUEST);
                    } else {
                        showToast("设备没有SD卡！");
                    }
                } else {
                    showToast("请允许打开相机！！");
                }
                break;
            }
        }
    }

    /**
     * Creates an empty file named by the current millisecond time in the external cache dir and
     * asks the camera app to write the photo into it. type picks the request code, which decides
     * in onActivityResult whether an attachment slot or a question slot gets the photo.
     */
    private void doTakePhoto(int type) {
        String fileName = System.currentTimeMillis() + ".jpg";
        outputImage = new File(getContext().getExternalCacheDir(), fileName);
        try {
            // An existing file of that name is replaced; an IOException is only printed and the
            // camera still starts.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(getActivity(), getContext().getPackageName() + ".fileprovider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        if (type == CODE_CAMEA_PHOTO_REQUEST) {
            startActivityForResult(intent, CODE_CAMEA_PHOTO_REQUEST);
        } else {
            startActivityForResult(intent, CODE_CAMERA_REQUEST);
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled capture leaves the slot image and its tag as they
     * were. On success the local file is shown at once, and the tag stays null until the upload's
     * URL arrives through setImagesTag, so checkAnswer still counts the slot as unanswered until
     * then.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    // A plain file URI is enough for this app's own ImageView; the content URI was
                    // only needed for the camera app.
                    uri = Uri.fromFile(outputImage);
                    imageViews.get(currentImage).setImageURI(uri);
                    if (!getBaseActivity().updateWindowIsShowing()) {
                        getBaseActivity().showUpdateWindow();
                    }
                    // The upload carries the slot index and the request code so the returned URL
                    // can be routed to the right list.
                    APIHelper.getInstance().putAPI(new ImageUploadAPI(this, outputImage, currentImage, CODE_CAMERA_REQUEST));
                    break;
                case CODE_CAMEA_PHOTO_REQUEST:
                    uri = Uri.fromFile(outputImage);
                    mPhotos.get(currentPhoto).setImageURI(uri);
                    if (!getBaseActivity().updateWindowIsShowing()) {
                        getBaseActivity().showUpdateWindow();
                    }
                    APIHelper.getInstance().putAPI(new ImageUploadAPI(this, outputImage, currentPhoto, CODE_CAMEA_PHOTO_REQUEST));
                    break;
            }
        }
    }

    // 判断是否插入SD卡
    public static boolean hasSdcard() {
        // True only when external storage reports MEDIA_MOUNTED; a mounted read-only card returns
        // false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //填充内容
    public void setContent(AnswerResponseData responseData) {
        // Without data the previous question stays on screen and nothing below runs.
        if (responseData.getData() == null) {
            showToast("获取失败");
            return;
        }
        // Read on the next up-button tap.
        mCurrentIsAnswered = responseData.getData().getIsAnswered();
        rl_shade.setVisibility(View.GONE);
        //准备初始化数据
        answer_fujia_et.setText("");
        // Clears all inputs and image slots first, so text, ticks and photo URL tags of the
        // previous question cannot leak into this one's answer.
        answer_et_fill.setText("");

        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(false);
        }
        for (int i = 0; i < imageViews.size(); i++) {
            // The null tag marks the slot as empty for checkAnswer and syncAnswer.
            imageViews.get(i).setImageResource(R.mipmap.no_select_icon);
            imageViews.get(i).setTag(null);
        }
        for (int i = 0; i < mPhotos.size(); i++) {
            mPhotos.get(i).setImageResource(R.mipmap.no_select_icon);
            mPhotos.get(i).setTag(null);
        }

        // curNum and count decide both the submit look and whether an answer commits the paper;
        // for example, seqNo 5 with count 5 is the last question.
        curNum = responseData.getData().getSeqNo();
        currentId = responseData.getData().getId();
        mType = responseData.getData().getType();
        attachmentQuestionsBeans = responseData.getData().getAttachmentQuestions();
        // Runs before bonusQuestion, so a photo attachment overwrites the photoAskData of a type 4
        // question.
        showAnswer(responseData.getData().getType(), responseData.getData().getContent(), responseData.getData().getAnswer());
        //设置题目内容并显示总页数
        answer_tv_title.setText(responseData.getData().getSeqNo() + "." + responseData.getData().getTitle());
        // For example, seqNo 3 and count 10 give "3/10".
        answer_curpage.setText(responseData.getData().getSeqNo() + "/" + count);
        answer_tv_ask.setText(responseData.getData().getDescription());

        // showPic is a comma-separated URL list; for example "u1,u2" becomes a two-page banner.
        String showPic = responseData.getData().getShowPic();
        if (!TextUtils.isEmpty(showPic)) {
            fm_imageView.setVisibility(View.VISIBLE);

            // Copied into an ArrayList, because the Arrays.asList list is fixed in size.
            List<String> images = new ArrayList<String>(Arrays.asList(showPic.split(",")));
            Banner.getInstance().initNewBanner(getBaseActivity(),
                    (ViewPager) findViewById(R.id.vp_main_home_banner),
                    (LinearLayout) findViewById(R.id.ll_main_home_banner_dot),
                    (ImageView) findViewById(R.id.iv_main_work_banner_default),
                    images);
        } else {
            fm_imageView.setVisibility(View.GONE);
        }


        // The same last-question check as in init, now with the real seqNo.
        if (curNum == count) {
            iconDown.setImageResource(R.mipmap.submit);
            tv_down.setText("提交");
            tv_down.setTextColor(getResources().getColor(R.color.sign_bg));
        } else {
            iconDown.setImageResource(R.mipmap.next);
            tv_down.setText("下一题");
            tv_down.setTextColor(getResources().getColor(R.color.textcolor3));
        }

        //上传附加题的获取然后激活
        bonusQuestion(responseData);
    }

    /**
     * Shows attachment questions. One attachment is shown as text when its type is 3 and as photo
     * slots otherwise; with two, each is handled by the same type test. A list longer than two
     * matches no branch, so the attachment views keep the visibility they already had.
     */
    private void bonusQuestion(AnswerResponseData responseData) {
        // No attachments: both attachment areas are hidden; the photo area was already hidden by
        // showAnswer.
        if (responseData.getData().getAttachmentQuestions() == null || responseData.getData().getAttachmentQuestions().size() == 0) {
            answerLlAddFlag.setVisibility(View.GONE);
            answerLlAddQuestion2.setVisibility(View.GONE);
        } else {
            if (responseData.getData().getAttachmentQuestions().size() == 1) {
                answerLlAddFlag.setVisibility(View.VISIBLE);
                AnswerResponseData.DataBean.AttachmentQuestionsBean typeBean = responseData.getData().getAttachmentQuestions().get(0);
                if (typeBean.getType() == 3) {
                    //当只有文本类型时候
                    if (typeBean.getAnswer() != null) {
                        // A saved answer prefills the field; without one it keeps the empty text
                        // set in setContent. Either way the field stays editable.
                        answer_fujia_et.setText(typeBean.getAnswer());
                        answer_fujia_et.setClickable(true);
                        answer_fujia_et.setFocusable(true);
                        answer_fujia_et.setFocusableInTouchMode(true);
                    } else {
                        answer_fujia_et.setClickable(true);
                        answer_fujia_et.setFocusable(true);
                        answer_fujia_et.setFocusableInTouchMode(true);
                    }
                    answer_bound_title.setText(typeBean.getTitle() + "");

                    answerLlAddQuestion2.setVisibility(View.VISIBLE);
                } else {
                    // The attachment content is JSON holding the photo slot count and the
                    // isNecessary flag.
                    photoAskData = getPhotoAskData(typeBean.getContent());
                    setImagesVisiable(photoAskData.getCount());
                    answerLlTakephoto.setVisibility(View.VISIBLE);
                    // Hiding the text area means checkAnswer will not ask for attachment text.
                    answerLlAddQuestion2.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.tv_take_photo)).setText(takePhotoLabel);
                    // isNecessary is parsed as an integer whenever it is non-empty, so it must
                    // then be numeric. A value of 0 swaps the label for the optional-photo string,
                    // and only "1" makes checkAnswer require the attachment photos.
                    if (!TextUtils.isEmpty(photoAskData.getIsNecessary()) && Integer.parseInt(photoAskData.getIsNecessary()) == 0) {
                        TextView textView = (TextView) findViewById(R.id.tv_take_photo);
                        textView.setText(R.string.store_self_take_photo);
                    }

                    // A saved answer is comma-joined URLs: "u1,u2" loads u1 into slot 0 and u2
                    // into slot 1. Each URL is also set as the tag, so a resubmit keeps it without
                    // taking the photo again.
                    if (!TextUtils.isEmpty(typeBean.getAnswer())) {
                        if (typeBean.getAnswer().contains(",")) {
                            String[] answerTag = typeBean.getAnswer().split(",");
                            for (int a = 0; a < answerTag.length; a++) {
                                ImageView pictrue = imageViews.get(a);
                                Picasso.with(getContext()).load(answerTag[a]).into(pictrue);
                                pictrue.setTag(answerTag[a]);
                                pictrue.setClickable(true);
                            }
                        } else {
                            Picasso.with(getContext()).load(typeBean.getAnswer()).into(imageViews.get(0));
                            imageViews.get(0).setTag(typeBean.getAnswer());
                            imageViews.get(0).setClickable(true);
                        }
                    } else {
                        // No saved photos: every slot stays tappable.
                        for (int k = 0; k < imageViews.size(); k++) {
                            imageViews.get(k).setClickable(true);
                        }
                    }
                }
            } else if (responseData.getData().getAttachmentQuestions().size() == 2) {
                // Two attachments: each is shown as text or as photo slots by its own type, in
                // server order.
                answerLlAddFlag.setVisibility(View.VISIBLE);
                for (int i = 0; i < responseData.getData().getAttachmentQuestions().size(); i++) {
                    AnswerResponseData.DataBean.AttachmentQuestionsBean bean = responseData.getData().getAttachmentQuestions().get(i);
                    if (bean.getType() == 3) {
                        if (bean.getAnswer() != null) {
                            answer_fujia_et.setText(bean.getAnswer());
                            answer_fujia_et.setClickable(true);
                            answer_fujia_et.setFocusable(true);
                            answer_fujia_et.setFocusableInTouchMode(true);
                        } else {
                            answer_fujia_et.setClickable(true);
                            answer_fujia_et.setFocusable(true);
                            answer_fujia_et.setFocusableInTouchMode(true);
                        }
                        answer_bound_title.setText(bean.getTitle() + "");
                        answerLlAddQuestion2.setVisibility(View.VISIBLE);
                    } else {
                        // Same photo setup as the single-attachment case.
                        photoAskData = getPhotoAskData(bean.getContent());
                        setImagesVisiable(photoAskData.getCount());
                        answerLlTakephoto.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_take_photo)).setText(takePhotoLabel);
                        if (!TextUtils.isEmpty(photoAskData.getIsNecessary()) && Integer.parseInt(photoAskData.getIsNecessary()) == 0) {
                            TextView textView = (TextView) findViewById(R.id.tv_take_photo);
                            textView.setText(R.string.store_self_take_photo);
                        }

                        // Prefills saved photo URLs by position, as in the single-attachment case.
                        if (!TextUtils.isEmpty(bean.getAnswer())) {
                            if (bean.getAnswer().contains(",")) {
                                String[] answerTag = bean.getAnswer().split(",");
                                for (int j = 0; j < answerTag.length; j++) {
                                    ImageView pictrue = imageViews.get(j);
                                    Picasso.with(getContext()).load(answerTag[j]).into(pictrue);
                                    pictrue.setTag(answerTag[j]);
                                    pictrue.setClickable(true);
                                }
                            } else {
                                Picasso.with(getContext()).load(bean.getAnswer()).into(imageViews.get(0));
                                imageViews.get(0).setTag(bean.getAnswer());
                            }
                        } else {
                            for (int k = 0; k < imageViews.size(); k++) {
                                imageViews.get(k).setClickable(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gson maps the JSON content onto PhotoAskData.
     */
    private PhotoAskData getPhotoAskData(String content) {
        return new Gson().fromJson(content, PhotoAskData.class);
    }


    //显示初始内容
    private void showAnswer(int type, String content, String answerSelect) {
        // The parsed option list, shared by the single- and multiple-choice cases.
        List<ChooseAskData> list;
        // Type codes: 0 picture, 1 single choice, 2 multiple choice, 3 fill-in, 4 photo. Any other
        // value changes no visibility and leaves the previous layout showing.
        switch (type) {
            case 0:
                answerLlPictrue.setVisibility(View.VISIBLE);
                answerRadioSingle.setVisibility(View.GONE);
                answerLlSelect.setVisibility(View.GONE);
                answerLlFill.setVisibility(View.GONE);
                answer0_ll_takephoto.setVisibility(View.GONE);
                answerLlTakephoto.setVisibility(View.GONE);
                tvAnswer.setText("【图片题】");
                // Picture questions carry JSON with a picUrl field.
                PicAskData picAskData = new Gson().fromJson(content, PicAskData.class);
                Picasso.with(getContext()).load(picAskData.getPicUrl()).into(answer_iv);
                break;
            case 1:
                answerLlPictrue.setVisibility(View.GONE);
                answerRadioSingle.setVisibility(View.VISIBLE);
                answerRadioSingle.clearCheck();
                answerLlSelect.setVisibility(View.GONE);
                answerLlFill.setVisibility(View.GONE);
                answerLlTakephoto.setVisibility(View.GONE);
                answer0_ll_takephoto.setVisibility(View.GONE);
                tvAnswer.setText("【单选题】");
                // The content is a JSON array of options with code and content; the TypeToken
                // gives Gson the generic List type.
                list = new Gson().fromJson(content, new TypeToken<List<ChooseAskData>>() {
                }.getType());
                // All radios are hidden first and then one is shown per option; for example, code
                // "A" with content "Yes" shows "A.Yes" and tags the button "A". The tag is what
                // syncAnswer sends.
                for (int i = 0; i < radioButtons.size(); i++) {
                    radioButtons.get(i).setVisibility(View.GONE);
                }
                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        RadioButton radioButton = radioButtons.get(i);
                        ChooseAskData chooseAskData = list.get(i);
                        radioButton.setVisibility(View.VISIBLE);
                        radioButton.setTag(list.get(i).getCode());
                        radioButton.setText(chooseAskData.getCode() + "." + chooseAskData.getContent());
                    }
                }

                // The saved answer is one option code and checks the radio whose tag equals it
                // exactly.
                if (answerSelect != null) {
                    for (int i = 0; i < radioButtons.size(); i++) {
                        RadioButton answerradioButton = radioButtons.get(i);
                        String tag = (String) answerradioButton.getTag();
                        L.e("ddddddddddd" + tag);
                        if (tag != null && tag.equals(answerSelect)) {
                            answerradioButton.setChecked(true);
                        }
                        answerradioButton.setClickable(true);
                    }
                } else {
                    for (int j = 0; j < radioButtons.size(); j++) {
                        radioButtons.get(j).setClickable(true);
                    }
                }
                break;
            case 2:
                answerLlPictrue.setVisibility(View.GONE);
                answerRadioSingle.setVisibility(View.GONE);
                answerLlSelect.setVisibility(View.VISIBLE);
                answerLlFill.setVisibility(View.GONE);
                answerLlTakephoto.setVisibility(View.GONE);
                answer0_ll_takephoto.setVisibility(View.GONE);
                tvAnswer.setText("【多选题】");
                // Options are parsed and laid out the same way as in the single-choice case.
                list = new Gson().fromJson(content, new TypeToken<List<ChooseAskData>>() {
                }.getType());
                for (int i = 0; i < checkBoxes.size(); i++) {
                    checkBoxes.get(i).setVisibility(View.GONE);
                }
                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        CheckBox checkBox = checkBoxes.get(i);
                        ChooseAskData chooseAskData = list.get(i);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setTag(list.get(i).getCode());
                        checkBox.setText(chooseAskData.getCode() + "." + chooseAskData.getContent());
                    }
                }
                // A saved answer such as "A,C" is split and ticks the boxes tagged A and C.
                // Without a comma, the answer is tested with contains against each tag.
                if (answerSelect != null) {
                    if (answerSelect.contains(",")) {
                        String[] answerTag = answerSelect.split(",");
                        List<String> answerList = new ArrayList<String>(Arrays.asList(answerTag));
                        for (int i = 0; i < checkBoxes.size(); i++) {
                            CheckBox answerCheckBox = checkBoxes.get(i);
                            if (answerList.contains(answerCheckBox.getTag())) {
                                answerCheckBox.setChecked(true);
                            }
                            answerCheckBox.setClickable(true);
                        }
                    } else {
                        for (int a = 0; a < checkBoxes.size(); a++) {
                            CheckBox answerCheckBox = checkBoxes.get(a);
                            String tag = (String) answerCheckBox.getTag();
                            if (tag != null && answerSelect.contains(tag)) {
                                answerCheckBox.setChecked(true);
                            }
                            answerCheckBox.setClickable(true);
                        }
                    }
                } else {
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        checkBoxes.get(i).setClickable(true);
                    }
                }
                break;
            case 3:
                answerLlPictrue.setVisibility(View.GONE);
                answerRadioSingle.setVisibility(View.GONE);
                answerLlSelect.setVisibility(View.GONE);
                answerLlFill.setVisibility(View.VISIBLE);
                answerLlTakephoto.setVisibility(View.GONE);
                answer0_ll_takephoto.setVisibility(View.GONE);
                tvAnswer.setText("【填空题】");
                // A saved answer prefills the fill-in field; the field stays editable either way.
                if (answerSelect != null) {
                    answer_et_fill.setText(answerSelect);
                    answer_et_fill.setClickable(true);
                    answer_et_fill.setFocusable(true);
                    answer_et_fill.setFocusableInTouchMode(true);
                } else {
                    answer_et_fill.setClickable(true);
                    answer_et_fill.setFocusable(true);
                    answer_et_fill.setFocusableInTouchMode(true);
                }
                break;
            case 4:
                answerLlPictrue.setVisibility(View.GONE);
                answerRadioSingle.setVisibility(View.GONE);
                answerLlSelect.setVisibility(View.GONE);
                answerLlFill.setVisibility(View.GONE);
                answer0_ll_takephoto.setVisibility(View.VISIBLE);
                answerLlTakephoto.setVisibility(View.GONE);
                tvAnswer.setText("【拍照题】");
                //判断答案是否存在
                photoAskData = getPhotoAskData(content);
                setPhotoVisiable(photoAskData.getCount());
                // Saved URLs fill the slots by position and become their tags, so those slots
                // count as answered without new photos.
                if (answerSelect != null) {
                    if (answerSelect.contains(",")) {
                        String[] answerTag = answerSelect.split(",");
                        for (int a = 0; a < answerTag.length; a++) {
                            ImageView pictrue = mPhotos.get(a);
                            pictrue.setTag(answerTag[a]);
                            ImageHelper.getInstance().get(answerTag[a], pictrue);
                            pictrue.setClickable(true);
                        }
                    } else {
                        Picasso.with(getContext()).load(answerSelect).into(mPhotos.get(0));
                        mPhotos.get(0).setTag(answerSelect);
                        mPhotos.get(0).setClickable(true);
                    }
                } else {
                    for (int a = 0; a < mPhotos.size(); a++) {
                        mPhotos.get(a).setClickable(true);
                    }
                }
                break;
        }
    }

    /**
     * Checks the current question and then its attachments, showing a toast and returning false at
     * the first failure. Types 1 and 2 need at least one checked option, type 3 non-empty text and
     * type 4 a URL tag on every visible slot; type 0 needs nothing.
     */
    private boolean checkAnswer() {
        switch (mType) {
            case 1:
                boolean checkSate = false;
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (radioButtons.get(i).isChecked()) {
                        checkSate = true;
                    }
                }
                if (!checkSate) {
                    showToast("请作答单选题");
                    return false;
                }
                break;
            case 2:
                boolean checkSate2 = false;
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) {
                        checkSate2 = true;
                    }
                }
                if (!checkSate2) {
                    showToast("请作答多选题");
                    return false;
                }
                break;
            case 3:
                if (answer_et_fill.getText().toString().length() == 0) {
                    showToast("请填写填空题");
                    return false;
                }
                break;
            case 4:
                // Only slots that are shown are required; the hidden ones beyond the photo count
                // are ignored.
                if (answer0_ll_takephoto.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < mPhotos.size(); i++) {
                        ImageView imageView = mPhotos.get(i);
                        if (imageView.getVisibility() == View.VISIBLE && imageView.getTag() == null) {
                            showToast("请作答拍照题");
                            return false;
                        }
                    }
                }
                break;
        }
        // Text attachments are always required when shown.
        if (answerLlAddQuestion2.getVisibility() == View.VISIBLE){
            if (answer_fujia_et.getText() == null || answer_fujia_et.getText().length() == 0){
                showToast("请填写附加题");
                return false;
            }
        }

        // Attachment photos are required only when isNecessary is "1"; equals on the literal also
        // covers a null flag.
        if (answerLlTakephoto.getVisibility() == View.VISIBLE && photoAskData != null && "1".equals(photoAskData.getIsNecessary())) {
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView imageView = imageViews.get(i);
                if (imageView.getVisibility() == View.VISIBLE && imageView.getTag() == null) {
                    showToast("请作答拍照题");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stores an uploaded photo URL as a slot tag. For CODE_CAMERA_REQUEST the first argument picks
     * the attachment slot; for any other code the tag goes to the type 4 slot last tapped, taken
     * from currentPhoto.
     */
    public void setImagesTag(int currentImage, String dada, int typeImage) {
        if (typeImage == CODE_CAMERA_REQUEST) {
            imageViews.get(currentImage).setTag(dada);
        } else {
            mPhotos.get(currentPhoto).setTag(dada);
        }
    }

    /**
     * Ends the answer screen by finishing the host activity.
     */
    public void onCommit() {
        showToast("试卷提交成功");
        if (getBaseActivity() != null)
            getBaseActivity().finish();
    }

    public void setSubmitSuccee(String direction) {
        // Direction "1" on the last question asks for confirmation before committing the paper with lat
        // and lng. Every other case asks the server to switch to the next or previous question.
        if (direction.equals("1") && curNum == count) {
            // The update window is closed before the confirm dialog opens; cancel only dismisses
            // the dialog and leaves the last question on screen.
            showToast("恭喜作答完毕");
            if (getBaseActivity() != null && getBaseActivity().updateWindowIsShowing()) {
                getBaseActivity().closeUpdateWindow();
            }
            new DefaultDialog("是否提交试卷？", "取消", "确定", new DefaultDialog.IDefaultDialogClickListener() {
                @Override
                public void onClickLeftBtn(DefaultDialog defaultDialog) {
                    defaultDialog.dismiss();
                }

                @Override
                public void onClickRightBtn(DefaultDialog defaultDialog) {
                    // The commit sends the last read lat and lng, 0.0 if no fix was obtained.
                    APIHelper.getInstance().putAPI(new CommitAPI(AnswerFragment.this, paperShopId, shopCode, loginId, lat, lng));
                }
            }).show(getFragmentManager(), "commit");
        } else {
            // Switches with the current question id, so the server can work out the neighbour in
            // the given direction.
            APIHelper.getInstance().putAPI(new SwitchAnswerAPI(this, currentId, exampaperid, paperShopId, direction));
        }
    }

    /**
     * Up is blocked on question 1. Going back skips validation: an answered question is
     * resubmitted as it now stands with direction "0", and an unanswered one just switches. Down
     * always validates and then submits with direction "1".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //上一题
            case R.id.rela_up:
                if (curNum == 1) {
                    showToast("当前为第一页，没有上一题");
                } else {
                    if (mCurrentIsAnswered == 1) {
                        syncAnswer("0");
                    } else {
                        if (getBaseActivity() != null && !getBaseActivity().updateWindowIsShowing()) {
                            getBaseActivity().showUpdateWindow();
                        }
                        APIHelper.getInstance().putAPI(new SwitchAnswerAPI(this, currentId, exampaperid, paperShopId, "0"));
                    }
                }
                break;
            //下一题
            case R.id.rela_down:
                if (!checkAnswer()) {
                    return;
                }
                syncAnswer("1");
                break;
        }
    }

    /**
     * Builds the answer string for the current type and the attachment answers, then sends both
     * with SubmitAPI and direction. Each value is added with a leading comma and the first
     * character is cut off, so ticked tags A and C give ",A,C" and then "A,C". Type 0 and any
     * other type send an empty answer.
     */
    private void syncAnswer(String direction) {

        String answer = "";
        switch (mType) {
            case 1:

                for (int i = 0; i < radioButtons.size(); i++) {
                    if (radioButtons.get(i).isChecked()) {
                        answer = answer + "," + radioButtons.get(i).getTag();
                    }
                }
                // A radio group allows one check, so this is normally a single code.
                answer = !TextUtils.isEmpty(answer) ? answer.substring(1, answer.length()) : answer;
                break;
            case 2:
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) {
                        answer = answer + "," + checkBoxes.get(i).getTag();
                    }
                }
                answer = !TextUtils.isEmpty(answer) ? answer.substring(1, answer.length()) : answer;
                break;
            case 3:
                // The text is wrapped in a comma and then stripped again, so it is sent exactly as
                // typed, including an empty string.
                answer = answer + "," + answer_et_fill.getText().toString();
                answer = answer.substring(1, answer.length());
                break;
            case 4:
                // Only tagged slots count, in slot order: URL tags on slots 0 and 2 give "u0,u2".
                for (int i = 0; i < mPhotos.size(); i++) {
                    if (mPhotos.get(i).getTag() != null) {
                        answer = answer + "," + mPhotos.get(i).getTag();
                    }
                }
                answer = !TextUtils.isEmpty(answer) ? answer.substring(1, answer.length()) : answer;
                break;
        }
        // One entry per attachment question: its id and its answer.
        List<AttachmentQuestionShop> list = new ArrayList<AttachmentQuestionShop>();
        L.e(String.valueOf(attachmentQuestionsBeans));
        if (attachmentQuestionsBeans != null && attachmentQuestionsBeans.size() == 1) {
            AttachmentQuestionShop attachmentQuestionShop;
            // Here only type 4 is a photo attachment; any other type sends the text field.
            if (attachmentQuestionsBeans.get(0).getType() == 4) {
                String pictureString = "";
                for (int i = 0; i < imageViews.size(); i++) {
                    if (imageViews.get(i).getTag() != null) {
                        pictureString = pictureString + "," + imageViews.get(i).getTag();
                    }
                }
                // Drops the leading comma; an empty string means no attachment photos.
                pictureString = !TextUtils.isEmpty(pictureString) ? pictureString.substring(1) : pictureString;
                attachmentQuestionShop = new AttachmentQuestionShop(attachmentQuestionsBeans.get(0).getId(), pictureString);
            } else {
                attachmentQuestionShop = new AttachmentQuestionShop(attachmentQuestionsBeans.get(0).getId(), answer_fujia_et.getText().toString());
            }
            list.add(attachmentQuestionShop);
        } else if (attachmentQuestionsBeans != null && attachmentQuestionsBeans.size() == 2) {
            // With two attachments the photo answer is always built from the attachment slots.
            String pictureString = "";
            for (int i = 0; i < imageViews.size(); i++) {
                if (imageViews.get(i).getTag() != null) {
                    String tag = (String) imageViews.get(i).getTag();
                    pictureString = pictureString + "," + imageViews.get(i).getTag();
                }
            }
            pictureString = !TextUtils.isEmpty(pictureString) ? pictureString.substring(1) : pictureString;
            // With two attachment questions, the text question (type 3) gets the text field and the
            // other one gets the joined photo URLs, whichever order the server lists them in.
            int textIndex = attachmentQuestionsBeans.get(0).getType() == 3 ? 0 : 1;
            // For example, [photo, text] gives textIndex 1, so the photo string goes to item 0's
            // id and the text to item 1's id.
            list.add(new AttachmentQuestionShop(attachmentQuestionsBeans.get(1 - textIndex).getId(), pictureString));
            list.add(new AttachmentQuestionShop(attachmentQuestionsBeans.get(textIndex).getId(), answer_fujia_et.getText().toString()));
            L.e(list.toString());
        }
        // The update window is opened before the request.
        if (getBaseActivity() != null && !getBaseActivity().updateWindowIsShowing()) {
            getBaseActivity().showUpdateWindow();
        }
        // lat and lng go out as last read, 0.0 if no location fix was ever obtained.
        APIHelper.getInstance().putAPI(new SubmitAPI(this, exampaperid, paperShopId, currentId, answer, list, loginId, lat, lng, direction));
    }
}

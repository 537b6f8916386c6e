/*
 * Write-off scan screen that takes a code from a QR scan or from a manual-entry dialog, which
 * opens when the viewfinder text is tapped. Both paths go through searchCardInfo, which picks the
 * card or lottery query from the code's prefix and sends it with the shop code. MHandler receives
 * the reply: status 200 opens CardStockInfoActivity with the card, shop code and code, then closes
 * this screen; other statuses show the message in the open dialog or as a toast. The fields code
 * and dialog are shared between the entry paths and that handler.
 */
package com.lenovo.card_cancellation.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.manager.PreferencesManager;
import com.lenovo.card_cancellation.presenter.CardPresenter;
import com.lenovo.card_cancellation.presenter.CardPresenterImp;
import com.lenovo.card_cancellation.view.CardInputEditText;
import com.lenovo.card_cancellation.view.ChargeoffHomeDialog;
import com.lenovo.scan.CaptureActivity;
import com.lenovo.scan.zxing.view.ViewfinderView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CardCancellationActivity extends CaptureActivity implements View.OnClickListener {
    /**
     * Made during construction, so it is bound to the main looper and query replies run on the UI
     * thread.
     */
    private final MHandler mHandler = new MHandler(this);
    /**
     * Stays null until the entry dialog is first shown; MHandler checks it to choose where an
     * error goes.
     */
    private ChargeoffHomeDialog dialog;
    private CardInputEditText etinputcode;
    private TextView tvInputCodeError;
    private Gson gson;
    private String shopCode = "";
    private CardPresenter presenter;
    /**
     * Last code searched; on success it is passed to the next screen as "code".
     */
    private String code = "";

    @Override
    public View getLayoutView() {

        View mContentView = View.inflate(this, R.layout.activity_card_home_scan, null);
        ImageView imageView = mContentView.findViewById(R.id.img_home_left);
        TextView imageText = mContentView.findViewById(R.id.tv_home_left_txt);
        TextView title = mContentView.findViewById(R.id.tv_home_title);
        // flashIbtn is inherited from CaptureActivity and is set here so the flash button in this
        // header is the one used.
        flashIbtn = mContentView.findViewById(R.id.img_right_flicker);
        imageView.setVisibility(View.VISIBLE);
        imageText.setVisibility(View.VISIBLE);
        // The back image and its text both lead to onClick, which finishes the screen.
        imageView.setOnClickListener(this);
        imageText.setOnClickListener(this);
        flashIbtn.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.card_cancellation));

        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getViewfinderView() != null) {
            getViewfinderView().setTextClickListener(new ViewfinderView.TextClickListener() {
                @Override
                public void onClick() {
                    showChargeOffDialog(Gravity.CENTER, R.style.Alpah_aniamtion);
                }
            });
        }
        // A non-empty shop code from the intent wins and is saved; otherwise the last saved one is
        // read back, so a launch without extras still sends a shop.
        shopCode = getIntent().getStringExtra("shopCode");
        if (!TextUtils.isEmpty(shopCode)) {
            // 本地存储门店编号
            PreferencesManager.saveKeyValue("shopCode", shopCode, this);
        } else {
            shopCode = PreferencesManager.getStringValue("shopCode", this);
        }
        String shopName = getIntent().getStringExtra("shopName");
        if (!TextUtils.isEmpty(shopName)) {
            // 本地存储门店名称
            PreferencesManager.saveKeyValue("shopName", shopName, this);
        }
        presenter = new CardPresenterImp();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_home_left || id == R.id.tv_home_left_txt) {
            finish();
        }
        // tv_check_code exists only in the entry dialog, so this branch runs after
        // showChargeOffDialog has set etinputcode.
        if (id == R.id.tv_check_code) {
            code = etinputcode.getTextWithoutSpace();
            searchCardInfo(code);
        }

    }

    /**
     * 显示核销dialog
     */
    protected void showChargeOffDialog(int gra, int animView) {
        dialog = new ChargeoffHomeDialog.Builder(this)
                .setViewId(R.layout.cardstock_home_dialog)
                .setGravity(gra)//设置dialog在布局中的位置
                .setAnimation(animView)//设置dialog动画效果
                .isOnTouchCanceled(false)//点击外部不消失
                .builder();

        // Taps on the field reach onClick, where its id matches no branch.
        dialog.getView(R.id.et_inputcardcode).setOnClickListener(this);
        etinputcode = (CardInputEditText) dialog.getView(R.id.et_inputcardcode);
        tvInputCodeError = (TextView) dialog.getView(R.id.tv_input_cardcode_error);
        tvInputCodeError.setVisibility(View.GONE);
        final TextView tvCheckCode = (TextView) dialog.getView(R.id.tv_check_code);
        tvCheckCode.setOnClickListener(this);
        // The check button starts disabled and is enabled by the watcher below once there is text.
        textEnable(tvCheckCode, 0);


        etinputcode.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the previous error, and the button is enabled only while the
                // field is non-empty.
                String editable = s.toString();
                //清空tvInputCodeError
                tvInputCodeError.setText("");
                tvInputCodeError.setVisibility(View.GONE);


                if (!TextUtils.isEmpty(editable)) {
                    //激活按钮 1为激活 0为false
                    textEnable(tvCheckCode, 1);
                } else {
                    //激活按钮 1为激活 0为false
                    textEnable(tvCheckCode, 0);
                }
            }
        });

        // Clearing this flag lets the dialog's field take the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        etinputcode.setFocusable(true);
        etinputcode.setFocusableInTouchMode(true);
        etinputcode.requestFocus();
        //显示软键盘
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etinputcode, 0);
            }
        });

        dialog.getView(R.id.bt_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.close();
            }
        });
        dialog.show();
    }

    /**
     * 0 disables the button and greys it out; any other value enables it.
     */
    private void textEnable(TextView tvCheckCode, int i) {
        if (i == 0) {
            tvCheckCode.setEnabled(false);
            tvCheckCode.setTextColor(getResources().getColor(R.color.check_code_unable_color));
        } else {
            tvCheckCode.setEnabled(true);
            tvCheckCode.setTextColor(getResources().getColor(R.color.check_code_enable_color));
        }
    }


    @Override
    protected void handleResult(String resultString, String type) {
        // Only non-empty QR_CODE results are searched; other barcode types are ignored without a
        // message.
        if (type.equals("QR_CODE") && !TextUtils.isEmpty(resultString)) {
            searchCardInfo(resultString);
        }


    }

    /**
     * 此处需要根据前缀判断调哪个接口进行查询
     */
    private void searchCardInfo(String resultString) {
        // For example "06150001" goes to getLotteryInfo with code and shop_id, and "19840001" to
        // getCardInfo with code and shopNumber; a code with any other prefix sends nothing and
        // shows nothing.
        Map<String, String> map = new HashMap<>();
        map.put("code", resultString);
        // code is updated even when no prefix matches.
        code = resultString;
        if (resultString.startsWith("0615")) {
            map.put("shop_id", shopCode);
            presenter.getLotteryInfo(map, mHandler);
        } else if (resultString.startsWith("1984") || resultString.startsWith("0617") || resultString.startsWith("0701")) {
            map.put("shopNumber", shopCode);
            presenter.getCardInfo(map, mHandler);
        }
    }

    /**
     * 持有Activity弱引用的Handler，处理查询结果
     */
    private class MHandler extends Handler {
        /**
         * The activity is read through this reference, and the message is dropped once it has been
         * collected.
         */
        WeakReference<Activity> mActivityReference;

        MHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivityReference.get();
            if (activity != null) {
                // Only what == 1 is handled, and its obj must be a CardInfoBean; other values are
                // ignored.
                switch (msg.what) {
                    case 1:
                        CardInfoBean infoBean = (CardInfoBean) msg.obj;
                        // On success the extras are set before the dialog is dismissed and this
                        // screen finished, so the next screen gets the shop code and code.
                        if (200 == infoBean.getStatus()) {
                            Intent intent = new Intent(activity, CardStockInfoActivity.class);
                            intent.putExtra("cardInfo", infoBean);
                            intent.putExtra("shopCode", shopCode);
                            intent.putExtra("code", code);
                            activity.startActivity(intent);
                            dismissDialog();
                            finish();
                        } else {
                            // While the manual-entry dialog is open, errors appear under its
                            // field. Otherwise, as after a scan, a toast shows, with a fixed text
                            // for status 300.
                            if (dialog != null && dialog.isShowing()) {
                                tvInputCodeError.setVisibility(View.VISIBLE);
                                tvInputCodeError.setText(infoBean.getMessage());
                            } else {
                                if (300 == infoBean.getStatus()) {
                                    Toast.makeText(activity, "您的账户无法使用核销功能", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, infoBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                        break;

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops replies still queued so none can start a screen after this activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog();
    }

    /**
     * The dialog reference stays set after dismiss, so isShowing is what the handler relies on.
     */
    private void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }
}

/*
 * Variant of the scan screen that accepts QR codes and barcodes and lets the user type a serial
 * number in a dialog. The two mode buttons only change the frame height and the title. Tapping the
 * viewfinder text pauses, hides the viewfinder and opens the input dialog, and the dialog's cancel
 * button restores both. Typed codes go through handleResult as MANUAL_INPUT, so, like any non-QR
 * type, they reach the parent's search path unless needBack is set.
 */
package com.lenovo.smart.retailer.page.scan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.card_cancellation.view.CardInputEditText;
import com.lenovo.card_cancellation.view.ChargeoffHomeDialog;
import com.lenovo.scan.zxing.camera.CameraManager;
import com.lenovo.scan.zxing.view.ViewfinderView;
import com.lenovo.smart.retailer.R;

public class WebScanActivity extends ScanActivity implements View.OnClickListener {
    public static final String CODE_TYPE_QRCODE = "QR_CODE";
    public static final String CODE_TYPE_CODE128 = "CODE_128";
    /**
     * Barcode type given to typed codes; the parent treats it as a non-QR type.
     */
    public static final String COEE_TYPE_MANUAL_INPUT = "MANUAL_INPUT";
    private Button buttonQrcode;
    private Button buttonCode128;
    private TextView tvTitle;
    /**
     * Last code taken from the dialog, with spaces removed.
     */
    private String code = "";
    private CardInputEditText etinputcode;
    private TextView tvInputCodeError;
    private ChargeoffHomeDialog dialog;
    @Override
    public View getLayoutView() {
        return View.inflate(this, R.layout.activity_scan_web, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared after super.onCreate but before onResume runs, so onResume does not narrow
        // decoding to QR codes.
        isOnlyQrCode = false;
        if(getViewfinderView() != null){
            getViewfinderView().setTextClickListener(new ViewfinderView.TextClickListener() {
                @Override
                public void onClick() {
                    // Calls onPause directly while the dialog is shown; the dialog's cancel button
                    // later calls onResume and makes the viewfinder visible again.
                    onPause();
                    getViewfinderView().setVisibility(View.GONE);
                    showChargeOffDialog(Gravity.CENTER, R.style.Alpah_aniamtion);
                }
            });
        }
        tvTitle = findViewById(R.id.tv_main_title);
        tvTitle.setText(R.string.scan_sn);

        buttonQrcode = findViewById(R.id.scan_qrcode);
        buttonQrcode.setOnClickListener(this);
        buttonCode128 = findViewById(R.id.scan_code128);
        buttonCode128.setOnClickListener(this);
        // Starts at the same height the CODE_128 button sets, under the generic serial title until
        // a mode button is tapped.
        CameraManager.get().setFrameHeight(230);
        getViewfinderView().invalidate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.img_home_left || id == R.id.tv_home_left_txt){
            finish();
        }
        if(id == R.id.tv_check_code){
            // The verify button handles the typed text as a manual entry; the dialog is not closed
            // here.
            code = etinputcode.getTextWithoutSpace();
            handleResult(code, COEE_TYPE_MANUAL_INPUT);
        }

        // The mode buttons only resize the frame and change the title; the decode formats stay as
        // they were.
        if(id == R.id.scan_qrcode){
            CameraManager.get().setFrameHeight(675);
            getViewfinderView().invalidate();
            tvTitle.setText(R.string.scan_sn_qrcode);
        }
        if(id == R.id.scan_code128){
            CameraManager.get().setFrameHeight(230);
            getViewfinderView().invalidate();
            tvTitle.setText(R.string.scan_sn_code128);
        }
    }

    @Override
    protected void handleResult(String result, String barCode) {
        // Manual input and QR pass through unchanged, and every other scanned format reaches the
        // parent as CODE_128; an EAN scan, for example, is reported as "CODE_128" and leads to
        // search.
        if(barCode.equals(COEE_TYPE_MANUAL_INPUT)){
            super.handleResult(result, barCode);
            return;
        }
        if (barCode.equals(CODE_TYPE_QRCODE)) {
            super.handleResult(result, barCode);
        }else{
            super.handleResult(result, CODE_TYPE_CODE128);
        }

    }

    /**
     * Builds a new input dialog on each call and wires the field, error text, verify button and
     * cancel button. The verify button starts disabled and is enabled only while the field holds
     * text. Every edit also clears and hides the error text.
     */
    protected void showChargeOffDialog(int gravity, int animation) {
        dialog = new ChargeoffHomeDialog
                .Builder(this)
                .setViewId(R.layout.cardstock_home_dialog)
                .setGravity(gravity)
                .setAnimation(animation)
                .isOnTouchCanceled(false)
                .builder();
        etinputcode = (CardInputEditText) dialog.getView(R.id.et_inputcardcode);
        etinputcode.setHint("");
        etinputcode.setOnClickListener(this);
        tvInputCodeError = (TextView) dialog.getView(R.id.tv_input_cardcode_error);
        tvInputCodeError.setVisibility(View.GONE);
        TextView inputcode = (TextView) dialog.getView(R.id.tv_input_cardcode);
        inputcode.setText(R.string.button_scan_code_input_sn);
        final TextView tvCheckCode = (TextView) dialog.getView(R.id.tv_check_code);
        tvCheckCode.setText(R.string.button_verify_code_input_sn);
        tvCheckCode.setOnClickListener(this);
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
                String string = s.toString();
                tvInputCodeError.setText("");
                tvInputCodeError.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(string)) {
                    textEnable(tvCheckCode, 1);
                } else {
                    textEnable(tvCheckCode, 0);
                }
            }
        });

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's field take the soft keyboard, which is
        // requested in onShow once the dialog window is visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        etinputcode.setFocusable(true);
        etinputcode.setFocusableInTouchMode(true);
        etinputcode.requestFocus();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etinputcode, 0);
            }
        });
        dialog.getView(R.id.bt_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the viewfinder tap: closes the dialog, calls onResume and shows the
                // viewfinder again.
                dialog.close();
                onResume();
                getViewfinderView().setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }
    /**
     * An i of 0 disables the view and greys it out; any other value enables it.
     */
    private void textEnable(TextView tv, int i) {
        // 不可用
        if (i == 0) {
            tv.setEnabled(false);
            tv.setTextColor(getResources().getColor(R.color.check_code_unable_color));
        }
        // 可用
        else {
            tv.setEnabled(true);
            tv.setTextColor(getResources().getColor(R.color.check_code_enable_color));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after the input dialog has been opened, hence the null check; a
        // dialog still showing is dismissed along with the activity.
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}

/*
 * The SN report page, reached after a member card is recognised. It shows the card code and user
 * details taken from the intent. Its main button moves through three states. In the initial state
 * it launches CommonScanActivity to scan an SN. After a scan the button is locked while
 * SIOTManager.checkSN runs. It is unlocked for submission when the check returns "1". Which action
 * a click performs depends only on whether tvScan or tvSubmit is visible, and exchangeBtn is the
 * one place that changes that. Server answers arrive through error and result. The dialogs report
 * back through executeOperation, which either resets the page or closes it together with the
 * scanner.
 */
package com.lenovo.common_scan.siot_report;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lenovo.basecore.BaseBarActivity;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.common_scan.CommonScanActivity;
import com.lenovo.common_scan.R;
import com.lenovo.common_scan.siot_report.dialog.DialogInterface;
import com.lenovo.common_scan.siot_report.dialog.DialogManager;
import com.lenovo.common_scan.siot_report.entity.CardCodeEntity;
import com.lenovo.common_scan.siot_report.entity.UserEntity;
import com.lenovo.common_scan.siot_report.manager.SIOTManager;
import com.lenovo.common_scan.siot_report.view.CardCodeView;

public class SIOTHomeActivity extends BaseBarActivity implements CardCodeView, DialogInterface{
    
    private TextView tvMemberNumber;
    private TextView tvLoginId;
    private TextView tvUsername;
    private TextView tvShopCode;
    private TextView tvShopName;
    private LinearLayout llReportSubmit;
    private LinearLayout llScanResult;
    private TextView tvScanResult;
    private TextView tvScan;
    private TextView tvSubmit;
    private TextView tvExchange;
    /**
     * Holds the most recent dialog; onStop dismisses it and drops the reference.
     */
    private AlertDialog alertDialog;
    private UserEntity userEntity;
    /**
     * The member card passed in by CommonScanActivity; sent along with the scanned SN on submit.
     */
    private CardCodeEntity cardCodeEntity;
    
    @Override
    public View getContentLayoutView() {
        return  View.inflate(this,R.layout.activity_siot_report,null);
    }
    
    @Override
    public void initView() {
        // rlHeader and tvTitle come from BaseBarActivity, so the header styling depends on that
        // base layout.
        rlHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.title_color));
        tvTitle.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        setMainTitle(R.string.siot_report);
        tvMemberNumber = findViewById(R.id.tv_siot_member_number);
        tvLoginId = findViewById(R.id.tv_siot_report_number);
        tvUsername = findViewById(R.id.tv_siot_report_person);
        tvShopCode = findViewById(R.id.tv_siot_report_storefront);
        tvShopName = findViewById(R.id.tv_siot_report_store_name);
        tvShopName = findViewById(R.id.tv_siot_report_store_name);
        llScanResult = findViewById(R.id.ll_siot_scan_result);
        tvScanResult = findViewById(R.id.tv_siot_report_scan_result);
        llReportSubmit = findViewById(R.id.ll_siot_report);
        // Clicks on the main button and on the exchange text both go to onClick in this class.
        llReportSubmit.setOnClickListener(this);
        tvScan = findViewById(R.id.tv_siot_report_scan);
        tvSubmit = findViewById(R.id.tv_siot_report_submit);
        tvExchange = findViewById(R.id.tv_siot_report_exchange);
        tvExchange.setOnClickListener(this);
    }
    
    /**
     * init data
     */
    @Override
    public void loadData() {
        // Both extras are put by CommonScanActivity.result and either may be null; any field that
        // is null or empty leaves its view with the layout's default text.
        cardCodeEntity = (CardCodeEntity) getIntent().getSerializableExtra("result");
        userEntity = (UserEntity) getIntent().getSerializableExtra("userEntity");
        if (cardCodeEntity != null && !TextUtils.isEmpty(cardCodeEntity.getWxCardCode())) {
            tvMemberNumber.setText(cardCodeEntity.getWxCardCode());
        }
        if (userEntity != null){
            if (!TextUtils.isEmpty(userEntity.getLoginId())){
                tvLoginId.setText(userEntity.getLoginId());
            }
    
            if (!TextUtils.isEmpty(userEntity.getUsername())){
                tvUsername.setText(userEntity.getUsername());
            }
            if (!TextUtils.isEmpty(userEntity.getShopCode())){
                tvShopCode.setText(userEntity.getShopCode());
            }
            if (!TextUtils.isEmpty(userEntity.getShopName())){
                tvShopName.setText(userEntity.getShopName());
            }
        }
    }
    
    /**
     * click event
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // A visible tvScan means state 0, so scanning starts. A visible tvSubmit means state 1 or
        // 2, but in state 1 the button is disabled and gets no clicks. A submit therefore only
        // happens after checkSN has answered "1". It sends the trimmed SN text.
        if (view.getId() == R.id.ll_siot_report) {
            if (tvScan.getVisibility() == View.VISIBLE){
                scanSN();
            }else if (tvSubmit.getVisibility() == View.VISIBLE){
                SIOTManager.getInstance().submitReport(userEntity,cardCodeEntity,tvScanResult.getText().toString().trim(),this);
            }
        }else if (view.getId() == R.id.tv_siot_report_exchange){
            // The exchange text appears only after a scan; it starts another scan so the user can
            // replace the current SN.
            scanSN();
        }
    }
    
    private void scanSN(){
        Intent intent = new Intent(this, CommonScanActivity.class);
        intent.putExtra("canResult",true); //canResult 如果不传入，默认为false
        // Request code 1 is matched in onActivityResult, where the returned SN is read.
        startActivityForResult(intent,1);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Reads the "result" string that CommonScanActivity.handleResult puts when
                // canResult is true; an empty SN leaves the page unchanged.
                String sn = data.getStringExtra("result");
                if (!TextUtils.isEmpty(sn)){
                    llScanResult.setVisibility(View.VISIBLE);
                    tvExchange.setVisibility(View.VISIBLE);
                    tvScanResult.setText(sn);
                    // Locks the button in state 1 before checkSN starts, so nothing can be
                    // submitted until the server answers through result or error.
                    exchangeBtn(1);
                    SIOTManager.getInstance().checkSN(sn,this);
                }
            }
        }
    }
    
    /**
     * 改变按钮状态 //0初次状态，1 等待服务器校验，2可以提交
     */
    private void exchangeBtn(int state){
        // For example, state 1 shows "submit" with the button disabled in the waiting color, and
        // state 2 enables it in the normal color; any other value, not only 0, resets the page.
        if (state == 1){
            tvScan.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
            llReportSubmit.setBackgroundColor(ContextCompat.getColor(SIOTHomeActivity.this,R.color.btn_siot_report_submit));
            llReportSubmit.setEnabled(false);
        }else if (state == 2){
            tvScan.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
            llReportSubmit.setBackgroundColor(ContextCompat.getColor(SIOTHomeActivity.this,R.color.report_btn_color));
            llReportSubmit.setEnabled(true);
        }else {
            tvScan.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            // Resetting clears the SN text and hides the result row, so a later submit cannot
            // reuse the old SN.
            tvScanResult.setText("");
            llScanResult.setVisibility(View.GONE);
            llReportSubmit.setBackgroundColor(ContextCompat.getColor(SIOTHomeActivity.this,R.color.report_btn_color));
            llReportSubmit.setEnabled(true);
            tvExchange.setVisibility(View.GONE);
        }
    }
    
    /**
     * error info
     */
    @Override
    public void error(int code) {
        // -1 and 0 come from the SN check, which locked the button: the SN is scanned again.
        if (code == -1 || code == 0){
            ToastUtils.getInstance().showShort(this, R.string.report_fail);
            exchangeBtn(0);
        }
        // The toast is the only reaction: the button state and the SN stay as they were, so the
        // same action can be tried again. Codes other than -2, -1 and 0 are ignored.
        if (code == -2){
            ToastUtils.getInstance().showShort(this, R.string.report_fail);
        }
    }
    
    /**
     * result
     *
     * @param result 1 可以提交，0 已被上报，需要弹框，2 上报成功
     */
    @Override
    public void result(Object result) {
        // Results are compared with string literals, so a value that is not one of "0", "1" or "2"
        // does nothing.
        if (result != null){
            if ("1".equals(result)){
                exchangeBtn(2);
            }else if ("0".equals(result)){
                // Passes this page as the DialogInterface, so the dialog's choice comes back
                // through executeOperation.
                alertDialog = DialogManager.getInstance().errorDialog(this,"该选件已被上报，请更换上报选件",this);
            }else if ("2".equals(result)){
                // Offers "continue reporting" (operation 1) or "back to home" (operation 2), both
                // handled in executeOperation.
                alertDialog = DialogManager.getInstance().successDialog(this,"恭喜你成功上报一台选件","继续上报","返回首页",this);
            }
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Any dialog still showing is dismissed when the page stops, and the reference is cleared;
        // a later result creates a fresh dialog.
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        if (alertDialog != null){
            alertDialog = null;
        }
    }
    
    /**
     * dialog operation
     *
     * @param operation 0 取消 1 继续上报 2 返回首页
     */
    @Override
    public void executeOperation(int operation) {
        // Cancel and continue both return to state 0, which clears the SN so a new part can be
        // scanned.
        if (operation == 0){
            exchangeBtn(0);
        }else if (operation == 1){
            exchangeBtn(0);
        }else if (operation == 2){
            // CommonScanActivity reads this "close" flag in onActivityResult and finishes too, so
            // both screens close. setResult has to run before this page finishes for the caller to
            // receive the flag.
            Intent intent = new Intent();
            intent.putExtra("close",true);
            setResult(RESULT_OK,intent);
            finishSingleActivity(this);
        }
    }
}

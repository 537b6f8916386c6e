/*
 * A scan screen built on CaptureActivity that works in one of two modes, chosen by the "canResult"
 * extra. When the caller asks for it, the decoded text is handed straight back as the activity
 * result. Otherwise the text is treated as a member card code and sent to SIOTManager, which calls
 * back error or result on this activity. A valid card opens SIOTHomeActivity with the card and the
 * user parsed from the intent. This screen finishes when that page returns with the "close" flag
 * set.
 */
package com.lenovo.common_scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.common_scan.siot_report.SIOTHomeActivity;
import com.lenovo.common_scan.siot_report.entity.CardCodeEntity;
import com.lenovo.common_scan.siot_report.entity.UserEntity;
import com.lenovo.common_scan.siot_report.manager.SIOTManager;
import com.lenovo.common_scan.siot_report.view.CardCodeView;
import com.lenovo.scan3.client.android.CaptureActivity;

public class CommonScanActivity extends CaptureActivity implements CardCodeView {
    
    /**
     * Filled by ARouter injection when a value is available, otherwise read from the "tenantId"
     * extra; passed along with the member card check.
     */
    public String tenantId;
    /**
     * True when the caller wants the raw scan back, as SIOTHomeActivity does when it scans an SN;
     * false routes the scan to the member card check.
     */
    private boolean canResult;
    /**
     * Parsed from the JSON "userEntity" extra; it stays null when that extra is missing or empty
     * and is forwarded unchanged to SIOTHomeActivity.
     */
    private UserEntity userEntity;
    
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // ARouter 注入 tenantId，未注入时从 intent 读取
        ARouter.getInstance().inject(this);
        if (tenantId == null){
            tenantId = getIntent().getStringExtra("tenantId");
        }
        
        canResult = getIntent().getBooleanExtra("canResult", false);
        String user = getIntent().getStringExtra("userEntity");
        if (!TextUtils.isEmpty(user)){
            userEntity = GsonUtils.getBean(user, UserEntity.class);
        }
    
        // The flash button and gallery entry are inherited controls; each is hidden only if it
        // exists, so neither torch nor picking an image is offered here.
        if (flashIbtn != null){
            flashIbtn.setVisibility(View.GONE);
        }
        
        if (galleryTv != null){
            galleryTv.setVisibility(View.GONE);
        }
    }
    
    /**
     * scan result handle
     *
     * @param result scan confirm result
     * @param text   scan confirm result string
     */
    @Override
    protected void handleResult(String result, String text) {
        // For example, SIOTHomeActivity starts this screen with canResult true, so a scanned SN
        // comes back in "result" and "barCodeString" and this screen closes without any server
        // call.
        if (canResult) {
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putString("result", result);
            data.putString("barCodeString",  text);
            intent.putExtras(data);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            executeScanResult(result);
        }
    }
    
    private void executeScanResult(String result) {
        // This activity is passed as the CardCodeView callback, so the check ends in either error
        // or result below.
        SIOTManager.getInstance().checkMemberCard(result,tenantId,this);
    }
    
    @Override
    public void error(int code) {
        ToastUtils.getInstance().showShort(this, R.string.error_member_code_info);
        //发送重新识别的消息
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getHandler().sendEmptyMessage(R.id.restart_preview);
            }
        },3000);
    }
    
    @Override
    public void result(Object result) {
        Intent intent = new Intent();
        intent.setClass(CommonScanActivity.this,SIOTHomeActivity.class);
        // The cast expects the check to deliver a CardCodeEntity; SIOTHomeActivity reads it back
        // with getSerializableExtra under the same "result" key.
        intent.putExtra("result",(CardCodeEntity)result);
        intent.putExtra("userEntity",userEntity);
        // Request code 1 is matched in onActivityResult below.
        startActivityForResult(intent,1);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && data != null) {
                // SIOTHomeActivity sets "close" only when the user chooses to return home; this
                // screen then finishes as well, instead of reappearing as a scanner.
                boolean isClose = data.getBooleanExtra("close", false);
                if (isClose){
                    finish();
                }
            }
        }
    }
}

/*
 * Hosts the appeal screen under a titled header; start launches it with the exam identifiers and
 * the question count as intent extras.
 */
package com.lenovo.selfchecking.appeal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.activity.BaseActivity;
import com.lenovo.selfchecking.base.components.TitleFragment;

/**
 * 申诉界面
 */

public class AppealActivity extends BaseActivity{

    private TitleFragment titleFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_appeal_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("试题");

    }

    /**
     * AppealFragment reads these extras back by the same keys (ID, EXAMPAPERID, SHOPCODE, LOGINID,
     * COUNT), so renaming one side breaks the other; COUNT falls back to 0 there if missing.
     */
    public static void start(Activity activity, String id, String examPaperId, String shopCode, String loginId,int count){
        Intent intent = new Intent(activity,AppealActivity.class);
        intent.putExtra("ID",id);
        intent.putExtra("EXAMPAPERID",examPaperId);
        intent.putExtra("SHOPCODE",shopCode);
        intent.putExtra("LOGINID",loginId);
        intent.putExtra("COUNT",count);
        activity.startActivity(intent);
    }
}

/*
 * Entry activity with no layout. It copies user identity from the launching Intent into
 * preferences, then opens LiveHomeListActivity with the tab index. It finishes right away, so it
 * leaves no entry on the back stack.
 */
package com.lenovo.vhalllive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lenovo.vhalllive.utils.PreferencesUtils;

public class BroadCastSplashActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String username = getIntent().getStringExtra("username");
        String loginId = getIntent().getStringExtra("loginId");
        String userId = getIntent().getStringExtra("userId");
        String tabIndex = getIntent().getStringExtra("tabIndex");
        //处理用户姓名,如果username 为空,以loginId代替
        username = TextUtils.isEmpty(username) ? loginId : username;
        //保存用户信息
        PreferencesUtils.saveKeyValue(this,"username",username);
        PreferencesUtils.saveKeyValue(this,"loginId",loginId);
        PreferencesUtils.saveKeyValue(this,"userId",userId);

        Intent it = new Intent();
        it.setClass(this, LiveHomeListActivity.class);
        // Passed on as a String, which is null when the launcher sent none.
        it.putExtra("tabIndex", tabIndex);
        startActivity(it);
        this.finish();
    }
}

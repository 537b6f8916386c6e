/*
 * Screen that hosts the store self-check tabs: it inflates its layout, puts the header title on
 * its title fragment, and can be launched from any Activity through start.
 */
package com.lenovo.selfchecking.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.activity.BaseActivity;
import com.lenovo.selfchecking.base.components.TitleFragment;

public class StoreSelfInspectionActivity extends BaseActivity {
    private TitleFragment titleFragment;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_store_self_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        titleFragment=(TitleFragment)findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("店面自检");
    }
    /**
     * Builds an explicit intent with no extras, because the screen reads nothing from it.
     */
    public static void start(Activity context){
        Intent intent=new Intent(context,StoreSelfInspectionActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Hosts the rank layout, with a back button that finishes the screen and a query field. Other code
 * reads the current query text through getEditText.
 */
package com.lenovo.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lenovo.selfchecking.base.activity.BaseActivity;

public class RankActivity extends BaseActivity {
    public EditText text;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_rank_layout;
    }

    @Override
    protected void init(Bundle bundle, View view) {

        view.findViewById(R.id.activity_rank_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        text= (EditText) view.findViewById(R.id.edit_query);
    }

    /**
     * Returns an empty string until init has assigned the field.
     */
    public String getEditText() {
       if (text!=null){
           return text.getText().toString();
       }
        return "";
    }
    /**
     * Launches this screen from another Activity without extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RankActivity.class);
        activity.startActivity(intent);
    }

}

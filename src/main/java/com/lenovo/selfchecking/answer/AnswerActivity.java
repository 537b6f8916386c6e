package com.lenovo.selfchecking.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.activity.BaseActivity;
import com.lenovo.selfchecking.base.components.TitleFragment;

/**
 * 答题界面: the title bar over AnswerFragment, which reads the paper from the extras.
 */
public class AnswerActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_answer_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ((TitleFragment) findFragmentById(R.id.title_fragment)).setTitle("答题");
    }

    /**
     * The extra keys are the ones AnswerFragment reads; count is the paper's question total.
     */
    public static void start(Activity activity, String id, String examPaperId, String shopCode, String loginId, int count) {
        Intent intent = new Intent(activity, AnswerActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("EXAMPAPERID", examPaperId);
        intent.putExtra("SHOPCODE", shopCode);
        intent.putExtra("LOGINID", loginId);
        intent.putExtra("COUNT", count);
        activity.startActivity(intent);
    }
}

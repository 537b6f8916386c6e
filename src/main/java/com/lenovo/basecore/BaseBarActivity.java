/*
 * Gives subclasses a shared screen with a header bar (back button, title, right-hand text) and a
 * content frame, which is filled with the view from getContentLayoutView. BaseActivity.onCreate
 * calls initLayout before initView, so the header fields and loadingDialog are ready by the time
 * initView runs.
 */
package com.lenovo.basecore;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.basecore.loading.LoadingDialog;

/**
 *  应用中的页面  头部都一样  所以抽出来
 */
public abstract class BaseBarActivity extends BaseActivity{


    protected RelativeLayout rlHeader;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected LoadingDialog loadingDialog;
    @Override
    public void initLayout() {

        setContentView(R.layout.activity_core_base);
        loadingDialog = new LoadingDialog(this);
        FrameLayout flContent=(FrameLayout)findViewById(R.id.fl_base_core_content);
        rlHeader=(RelativeLayout)findViewById(R.id.rl_core_head);
        ImageView ivBack=(ImageView)findViewById(R.id.iv_core_header_back);
        tvTitle = (TextView) findViewById(R.id.tv_core_header_title);
        tvRight=(TextView)findViewById(R.id.tv_core_header_right);

        View content=getContentLayoutView();
        // A null content view leaves the frame empty instead of failing.
        if (content!=null){
            flContent.addView(content);
        }
        // Back finishes only this activity and does not remove it from BaseActivity's stack.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseBarActivity.this.finish();
            }
        });
    }

    /**
     * Both overloads need initLayout to have run first, because tvTitle is null until then.
     */
    protected void setMainTitle(int resId){
        tvTitle.setText(resId);
    }
    protected void setMainTitle(String title){
        tvTitle.setText(title);
    }

    public abstract View getContentLayoutView();
}

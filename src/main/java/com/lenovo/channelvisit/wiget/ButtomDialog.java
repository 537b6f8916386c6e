/*
 * Bottom-anchored dialog with a scroll picker over a list of strings, leaving the left and right
 * button actions to subclasses. While the picker scrolls, the tag of each reported item view is
 * stored in itemSelectStr. The right button passes that string to rightClick. Both buttons then
 * clear it, call setDataChanged on the adapter builder and cancel the dialog.
 */
package com.lenovo.channelvisit.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lenovo.channelvisit.R;

import java.util.List;

public abstract class ButtomDialog extends  Dialog {
    /**
     * Created in initScrollView, which onCreate runs before any button can be clicked, so the
     * click handlers can use it.
     */
    ScrollPickerAdapter.ScrollPickerAdapterBuilder<String> builder;
    private List<String> mList;
    private TextView btnLeft, btnRight;
    private Activity activity;
    private  ScrollPickerView scrollPickerView;

    /**
     * Stays empty until a scroll event reports a non-null tag, so pressing the right button
     * without scrolling passes "".
     */
    private String itemSelectStr = "";

    public ButtomDialog(Activity activity, List<String> mList) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.mList = mList;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_view);
        btnLeft = findViewById(R.id.left_tv);
        btnRight = findViewById(R.id.right_tv);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftClick();
                // The left button clears the selection after leftClick, and the right button
                // clears it only after rightClick has read it.
                itemSelectStr = "";
                builder.setDataChanged();
                ButtomDialog.this.cancel();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightClick(itemSelectStr);
                builder.setDataChanged();
                itemSelectStr = "";
                ButtomDialog.this.cancel();
            }
        });
        // Runs in onCreate, where the dialog window exists, so its attributes can be changed.
        setViewLocation();
        setCanceledOnTouchOutside(true);
        initScrollView();

    }


    public void initScrollView() {
        scrollPickerView = (ScrollPickerView) findViewById(R.id.scollpickview);
        scrollPickerView.setLayoutManager(new LinearLayoutManager(activity));
        // With five rows visible and an offset of two, the selected row sits in the middle, with
        // two rows above and two below.
        builder = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<>(activity)
                .setDataList(mList)
                .selectedItemOffset(2)
                .visibleItemNumber(5)
                .setDivideLineColor("#b8b8b8")
                .setItemViewProvider(null)
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View itemView) {
                        String tag = (String) itemView.getTag();
                        // A view without a tag leaves the previous selection in place.
                        if (tag != null) {
                            itemSelectStr = tag;
                        }
                    }
                })
                .setOnClickListener(new ScrollPickerAdapter.OnClickListener() {
                    @Override
                    public void onSelectedItemClicked(View itemView) {

                    }
                });
        //创建Adapter
        //设置adatper
        scrollPickerView.setAdapter(builder.build());
    }


    private void setViewLocation() {

        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        int screenHeight = display.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        // 显示在底部
        params.y = screenHeight;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the dialog window.
        onWindowAttributesChanged(params);
    }


    /**
     * Receives the last scrolled-to tag, or "" if no scroll event set one since the last button
     * press.
     */
    public abstract void rightClick(String content);

    public abstract void leftClick();

}

/*
 * Shows a 150 dp wide dropdown menu of icon-and-label rows under an anchor view and reports the
 * tapped row's position to a ListItemBtnListener. The constructor builds and shows the window and
 * dims the activity straight away; the dismiss listener restores full alpha, and a row tap
 * dismisses the menu before calling back. RightFunctionAdapter binds each RightFunctionBean's
 * drawable resource and name into a recycled row held by ViewHolder.
 */
package com.lenovo.shop_home.utils.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.utils.DensityUtils;

import java.util.List;

public class RightFunctionPopupWindow extends PopupWindow {

    private Activity mContext;
    private View view;

    public RightFunctionPopupWindow(Activity mContext, View parentView, List<RightFunctionBean> list, final ListItemBtnListener listener) {
        this.mContext = mContext;
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.view_listview, null);
        // Context.getDrawable(int) exists from API 21, so the menu background is set only there;
        // older versions keep the layout's own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(mContext.getDrawable(R.drawable.icon_right_popupwindow));
        }
        setContentView(view);
        final ListView listView = (ListView) view.findViewById(R.id.lv_list);

        listView.setAdapter(new RightFunctionAdapter(mContext, list));
        // The width is converted from dp, so on a density of 2 it is 300 px.
        setWidth(DensityUtils.dp2px(mContext, 150f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with focusable and the transparent background set below, a touch outside the
        // menu dismisses it.
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The offsets are in pixels: the menu opens at the anchor's left edge and 30 px higher
        // than its bottom, so it overlaps the anchor slightly.
        showAsDropDown(parentView, 0, -30);
        backgroundAlpha(0.5f);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first restores the activity's alpha before the listener runs; the
                // position passed on is the row's index in the list given to the constructor.
                dismiss();
                listener.callBack(position);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }


    public class RightFunctionAdapter extends BaseAdapter {

        private Context context;
        private List<RightFunctionBean> rightFunctionBeans;

        public RightFunctionAdapter(Context context, List<RightFunctionBean> rightFunctionBeans) {
            this.context = context;
            this.rightFunctionBeans = rightFunctionBeans;
        }

        @Override
        public int getCount() {
            // Rows map one to one onto the list passed in, and each row's id is simply its
            // position.
            return rightFunctionBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return rightFunctionBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row view and holder are made only when no recycled view is offered; otherwise
            // the holder stored in the view's tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.view_right_function_menu, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_right_function_img);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_right_function_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RightFunctionBean rightFunctionBean = rightFunctionBeans.get(position);
            // getDrawable holds a drawable resource id, so it goes to setImageResource.
            viewHolder.imageView.setImageResource(rightFunctionBean.getDrawable());
            viewHolder.textView.setText(rightFunctionBean.getName());
            return convertView;
        }
    }

    private class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }

}

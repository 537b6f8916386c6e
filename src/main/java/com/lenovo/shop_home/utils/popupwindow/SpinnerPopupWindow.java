/*
 * Shows a dropdown list of strings under an anchor view, as wide as the anchor, and hands the
 * chosen string to a CustomerSpinnerCallBack. Both constructors store their arguments and call
 * init, which inflates, configures and shows the window at once; when no array is given it falls
 * back to the delete_reason string array resource. CustomerSpinnerAdapter reads the same strings
 * field for its count and items, so the list and the callback always agree on positions.
 */
package com.lenovo.shop_home.utils.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.shop_home.R;

public class SpinnerPopupWindow extends PopupWindow {

    private Context mContext;
    private View view;
    private CustomerSpinnerCallBack callBack;
    private String[] strings;
    private View parentView;

    public SpinnerPopupWindow(Context mContext, View parentView, CustomerSpinnerCallBack callBack) {
        this.mContext = mContext;
        this.parentView = parentView;
        this.callBack = callBack;
        strings = null;
        init();
    }

    public SpinnerPopupWindow(Context mContext, View parentView, String[] strings, CustomerSpinnerCallBack callBack) {
        this.mContext = mContext;
        this.parentView = parentView;
        this.callBack = callBack;
        this.strings = strings;
        init();
    }

    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.view_customer_spinner_list, null);
        setContentView(view);

        // The width is read from the anchor as it is now, so the anchor must already be laid out;
        // before layout getWidth returns 0.
        setWidth(parentView.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        // Focusable and outside-touchable together with the transparent background below let a
        // touch outside the list close it.
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        ListView listView = (ListView) view.findViewById(R.id.lv_customer_spinner);
        // The array given to the constructor is used directly; only a null array is replaced by
        // the resource array.
        if (strings == null)
            strings = mContext.getResources().getStringArray(R.array.delete_reason);
        listView.setAdapter(new CustomerSpinnerAdapter());
        showAsDropDown(parentView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null callback a tap does nothing and the window stays open; otherwise the
                // string at the tapped position is sent, then the window closes.
                if (SpinnerPopupWindow.this.callBack != null) {
                    SpinnerPopupWindow.this.callBack.result(strings[position]);
                    dismiss();
                }
            }
        });
    }

    public interface CustomerSpinnerCallBack {
        void result(String object);
    }

    public class CustomerSpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null array gives zero rows, and getItem then returns an empty string.
            if (strings != null)
                return strings.length;
            else
                return 0;
        }

        @Override
        public String getItem(int position) {
            if (strings != null)
                return strings[position];
            else
                return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row view and holder are inflated only when no recycled view is offered; otherwise
            // the holder kept in the view's tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.view_customer_spinner_item, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_spinner_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(getItem(position));
            return convertView;
        }
    }

    private class ViewHolder {
        public TextView textView;
    }

}

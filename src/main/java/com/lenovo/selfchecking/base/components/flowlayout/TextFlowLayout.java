package com.lenovo.selfchecking.base.components.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/***
 * the layout is used to show part of the list item
 * the item is just like as one TextView
 */
public class TextFlowLayout extends FlowLayout implements View.OnClickListener {


    public TextFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param layout    the resource id of layout
     * @param mDataList the data, just like list
     */
    public void setDate(int layout, List<String> mDataList) {
        // Null or empty data, or a zero layout id, leaves the layout unchanged.
        if (mDataList == null || mDataList.isEmpty() || layout == 0)
            return;
        //noinspection ResourceType
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Children are appended and existing ones are not removed, so repeated calls add more
        // items.
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            // Passing this with attachToRoot false gives the item this layout's layout params
            // without adding it yet.
            View v = inflater.inflate(layout, this, false);
            setChildView(v, mDataList.get(i));
            addView(v);
        }
        invalidate();
    }

    /**
     * set text and listener from data which you set itemView
     * the is default op just like add listener
     *
     * @param child      the one you inflate
     * @param textString the listView data extra string
     */
    protected void setChildView(View child, String textString) {
        if (!(child instanceof TextView))
            return;
        TextView textView = (TextView) child;
        textView.setText(textString);
        // The listener must be set before setDate. Items added earlier get no click listener.
        if (mListener != null) {
            textView.setOnClickListener(this);
        }
    }

    private IOnItemClickListener mListener;

    @Override
    public final void onClick(View v) {
        if (mListener == null || !(v instanceof TextView)) {
            return;
        }
        // Only the shown text is reported, so items with equal text cannot be told apart.
        mListener.onClick(((TextView) v).getText().toString());
    }

    public void setOnclickListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    public interface IOnItemClickListener {
        void onClick(String data);
    }

}

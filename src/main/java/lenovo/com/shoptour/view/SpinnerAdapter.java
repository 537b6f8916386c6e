/*
 * Feeds a list of camera names to a spinner. Each name's position doubles as its id, and each row
 * shows the name in a TextView.
 */
package lenovo.com.shoptour.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lenovo.com.shoptour.R;

/**
 * The camera names of the detail screen's spinner; each row is a TextView.
 */
public class SpinnerAdapter extends BaseAdapter {

    /**
     * Kept by reference, so getCount and getItem read whatever the caller's list holds at that
     * moment.
     */
    private final List<String> list;
    private final Context context;

    public SpinnerAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one, else inflates item_spinner. Both casts need
        // that layout's root to be a TextView, or getView throws ClassCastException.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) View.inflate(context, R.layout.item_spinner, null);
        view.setText(getItem(position));
        return view;
    }
}

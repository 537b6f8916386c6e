/*
 * Shows a list of Person objects as plain TextViews holding each person's name. A row view is
 * created only when no convert view is handed in; a convert view is cast back to TextView and
 * restyled. A null list counts as empty, and item ids are simply positions.
 */
package lenovo.com.bbs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lenovo.com.bbs.view.Person;

public class PersonAdapter extends BaseAdapter {
    private List<Person> mList;
    private Context mContext;
    private AbsListView.LayoutParams lp;

    public PersonAdapter(List<Person> lists, Context context) {
        mList = lists;
        mContext=context;
        // A single wrap-content params instance is shared by every row view this adapter styles.
        lp=new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public int getCount() {
        // Returning 0 for a null list means getItem is not called on a null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        if (view == null) {
            textView = new TextView(mContext);
        } else {
            // Only TextViews are ever returned from this method, so a recycled convert view can be
            // cast.
            textView = (TextView) view;
        }
        // setTextSize(float) takes sp, so rows use 25 sp black text.
        textView.setTextSize(25);
        textView.setTextColor(Color.BLACK);
        textView.setLayoutParams(lp);
        textView.setText(((Person) getItem(i)).getName());
        return textView;
    }
}

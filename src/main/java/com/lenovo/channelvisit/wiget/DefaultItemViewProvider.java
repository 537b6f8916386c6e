/*
 * Default string row for the scroll picker. It binds the text, tags the row view with the item
 * string and styles the centre row larger and darker than the others.
 */
package com.lenovo.channelvisit.wiget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.channelvisit.R;

public class DefaultItemViewProvider implements IViewProvider<String> {
    @Override
    public int resLayout() {
        return R.layout.scroll_picker_default_item_layout;
    }

    @Override
    public void onBindView(View convertView, String itemData) {
        TextView textView = convertView.findViewById(R.id.tv_content);
        textView.setText(itemData);
        //在itemView中的onBingView方法中设置tag
        convertView.setTag(itemData);
        textView.setTextSize(18);
    }

    @Override
    public void updateView(View itemView, boolean isCenterItem) {
        TextView textView = itemView.findViewById(R.id.tv_content);
        textView.setTextSize(isCenterItem ? 18 : 14);
        // The centre row gets size 18 in black, and the others get size 14 in grey.
        textView.setTextColor(Color.parseColor(isCenterItem ? "#000000" : "#b8b8b8"));
    }
}

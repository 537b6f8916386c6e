/*
 * Builds bottom-anchored action sheets on top of Dialog. The static showBottomDialog fills a fixed
 * layout with four labelled rows plus cancel, where -1 means "leave this colour or icon as the
 * layout has it". The instance showBottomDialog, reached through the lazily created singleton,
 * lists any number of BottomItem rows through BottomTextAdapter and reports the tapped index to a
 * ListItemBtnListener. In both, tapping an action dismisses the dialog before running its
 * callback, and the cancel row only dismisses.
 */
package com.lenovo.shop_home.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.utils.DensityUtils;

import java.util.List;

public class BottomDialog {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BottomDialog instace;

    private BottomDialog(){

    }

    /**
     * Not synchronized, so the check-then-create relies on being called from a single thread.
     */
    public static BottomDialog getInstance(){
        if (instace == null){
            instace = new BottomDialog();
        }
        return instace;
    }

    /**
     * top, center, three and down are the row labels. topColor is a colour int applied as is, and
     * the four Type values are drawable resource ids for the row icons; each is skipped when -1. A
     * null listener leaves that row without a click handler.
     */
    public static  void showBottomDialog(Context context, String top, String center, String three, String down, int topColor, int topType, int centerType, int threeType, int downType,
                                        final OnBottomDialogListener top_listener, final OnBottomDialogListener center_listener, final OnBottomDialogListener three_listener, final OnBottomDialogListener bottom_listener) {
        final Dialog dialog = new Dialog(context, R.style.pop_dialog);
        dialog.setContentView(R.layout.pop_dialog_more);
        Window windowManager = dialog.getWindow();
        windowManager.setGravity(Gravity.BOTTOM);//设置底部
        windowManager.setWindowAnimations(R.style.dialogWindowAnim);  //添加动画

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // setLayout comes after show() so the window takes the full width and wraps its content
        // height.
        windowManager.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //top text
        final RelativeLayout top_layout = (RelativeLayout) dialog.findViewById(R.id.top_layout);
        TextView top_tv = (TextView) dialog.findViewById(R.id.top_tv);
        // An empty top label keeps the layout's own text instead of hiding the row.
        if (!TextUtils.isEmpty(top)) {
            top_tv.setText(top);
        }
        if (topColor != -1) {
            top_tv.setTextColor(topColor);
        }
        ImageView top_iv = (ImageView) dialog.findViewById(R.id.top_layout_image);
        if (topType != -1) {
            top_iv.setImageResource(topType);
            top_iv.setVisibility(View.VISIBLE);
        }
        //center
        final RelativeLayout center_layout = (RelativeLayout) dialog.findViewById(R.id.center_layout);
        TextView center_tv = (TextView) dialog.findViewById(R.id.center_tv);
        if (!TextUtils.isEmpty(center)) {
            center_tv.setText(center);
        } else {
            // Only the centre row is hidden when its label is empty.
            center_layout.setVisibility(View.GONE);
        }
        ImageView center_iv = (ImageView) dialog.findViewById(R.id.center_layout_image);
        if (centerType != -1) {
            center_iv.setImageResource(centerType);
            center_iv.setVisibility(View.VISIBLE);
        }
        //three
        final RelativeLayout three_layout = (RelativeLayout) dialog.findViewById(R.id.three_layout);
        TextView three_tv = (TextView) dialog.findViewById(R.id.three_tv);
        if (!TextUtils.isEmpty(three)) {
            three_tv.setText(three);
        }
        ImageView three_iv = (ImageView) dialog.findViewById(R.id.three_layout_image);
        if (threeType != -1) {
            three_iv.setImageResource(threeType);
            // For the third row, a given icon id makes the whole row visible, while the icon
            // view's own visibility is left as the layout sets it.
            three_layout.setVisibility(View.VISIBLE);
        }
        //bottom
        final RelativeLayout bottom_layout = (RelativeLayout) dialog.findViewById(R.id.bottom_layout);
        TextView bottom_tv = (TextView) dialog.findViewById(R.id.bottom_tv);
        if (!TextUtils.isEmpty(down)) {
            bottom_tv.setText(down);
        }
        ImageView bottom_iv = (ImageView) dialog.findViewById(R.id.bottom_layout_image);
        if (downType != -1) {
            bottom_iv.setImageResource(downType);
            bottom_iv.setVisibility(View.VISIBLE);
        }
        //cancel
        RelativeLayout cancel_layout = (RelativeLayout) dialog.findViewById(R.id.single_layout);
        TextView cancel_tv = (TextView) dialog.findViewById(R.id.single_tv);
        // The cancel text always comes from the cancel string resource.
        cancel_tv.setText(context.getResources().getString(R.string.cancel));
        cancel_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (top_listener != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismissing first means the dialog is already closing when the callback runs.
                    dialog.dismiss();
                    top_listener.onClicked();
                }
            });
        }
        if (center_listener != null) {
            center_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    center_listener.onClicked();
                }
            });
        }

        if (three_listener != null) {
            three_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    three_listener.onClicked();
                }
            });
        }

        if (bottom_listener != null) {
            bottom_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    bottom_listener.onClicked();
                }
            });
        }
    }

    /**
     * message supplies both the rows and their click rules, and the position passed to callBack is
     * the index into message.
     */
    public void showBottomDialog(Context context, final List<BottomItem> message, final ListItemBtnListener bottom_listener) {
        final Dialog dialog = new Dialog(context, R.style.pop_dialog);
        dialog.setContentView(R.layout.pop_bottom_dialog);
        Window windowManager = dialog.getWindow();
        windowManager.setGravity(Gravity.BOTTOM);//设置底部
        windowManager.setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        windowManager.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //message
        ListView listView = (ListView) dialog.findViewById(R.id.lv_bottom_text);
        listView.addFooterView(new View(context));
        listView.setAdapter(new BottomTextAdapter(context,message));
        //cancel
        RelativeLayout cancel_layout = (RelativeLayout) dialog.findViewById(R.id.single_layout);
        TextView cancel_tv = (TextView) dialog.findViewById(R.id.single_tv);
        cancel_tv.setText(context.getResources().getString(R.string.cancel));
        cancel_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // An item with enClick false ignores taps and keeps the dialog open.
                    if(message.get(position).isEnClick()){
                        dialog.dismiss();
                        bottom_listener.callBack(position);
                    }

                }
            });


    }

    /**
     * Row model for the list sheet. color and textSize are resource ids for a colour and a
     * dimension, not raw values, and a textSize of 0 means the default dimension. As an inner
     * class, it can only be built through a BottomDialog instance such as getInstance().
     */
    public class BottomItem {

        private String text;
        private int color, textSize;
        /**
         * Rows are clickable unless a constructor argument or setEnClick says otherwise.
         */
        private boolean enClick = true;
        /**
         * tag is carried for callers and is not read by this class or the adapter.
         */
        private String tag;

        public BottomItem() {
        }

        public BottomItem(String text, int color) {
            this.text = text;
            this.color = color;
        }

        public BottomItem(String text, int color,boolean enClick,String tag) {
            this.text = text;
            this.color = color;
            this.enClick = enClick;
            this.tag = tag;
        }

        public BottomItem(String text, int color,boolean enClick,String tag,int textSize) {
            this.text = text;
            this.color = color;
            this.enClick = enClick;
            this.tag = tag;
            this.textSize = textSize;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public boolean isEnClick() {
            return enClick;
        }

        public void setEnClick(boolean enClick) {
            this.enClick = enClick;
        }



        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }



    }

    /**
     * List adapter over the BottomItem list, producing one TextView row per item.
     */
    private class BottomTextAdapter extends BaseAdapter{
        private Context context;
        private List<BottomItem> txtList;
        public BottomTextAdapter(Context context,List<BottomItem> txtList) {
            this.context = context;
            this.txtList = txtList;
        }

        @Override
        public int getCount() {
            return txtList.size();
        }

        @Override
        public Object getItem(int position) {
            return txtList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Each row view is inflated once and reused through the ViewHolder stored as the
            // view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.view_textview, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_dialog_bottom_text);
                // Each row is fixed at 45 dp, converted to pixels.
                viewHolder.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context,45)));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BottomItem bottomItem = txtList.get(position);
            viewHolder.textView.setText(bottomItem.getText());
            // getColor resolves the item's colour resource id, so a raw colour int stored in the
            // item would fail to resolve and throw.
            viewHolder.textView.setTextColor(context.getResources().getColor(bottomItem.getColor()));
            // Writes the default size back into the item, so later calls see R.dimen.s_font_big
            // instead of 0.
            if (bottomItem.getTextSize()==0){
                bottomItem.setTextSize(R.dimen.s_font_big);
            }
            // The size is given in pixels because getDimensionPixelSize has already converted the
            // dimension.
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(bottomItem.getTextSize()));
            return convertView;
        }
    }
    /**
     * Holds the row's TextView so recycled views skip findViewById.
     */
    private class ViewHolder{
        public TextView textView;
    }
}

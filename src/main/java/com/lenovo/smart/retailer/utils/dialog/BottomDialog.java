/*
 * Builds bottom-anchored sheet dialogs in two forms. The static form is a fixed action sheet with
 * four rows plus a cancel row, and every row's text, color, icon and listener come from arguments.
 * The instance form is a list sheet with one row per ImageScanBean, filled by the inner adapter.
 * Each call creates a new Dialog, shows it and then stretches its window to full width. A row tap
 * dismisses the dialog and then calls the caller's listener. The singleton holds no state; it only
 * gives callers a way to reach the instance method.
 */
package com.lenovo.smart.retailer.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.retailer.home.app.new_page.web.bean.ImageScanBean;
import com.lenovo.smart.retailer.R;

import java.util.List;

public class BottomDialog {

    private static BottomDialog bottomDialog;

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static BottomDialog getInstance() {
        if (bottomDialog == null) {
            synchronized (BottomDialog.class) {
                if (bottomDialog == null) {
                    bottomDialog = new BottomDialog();
                }
            }
        }
        return bottomDialog;
    }

    /**
     * Argument -1 means "leave the layout default": textColor -1 keeps the layout colors, and
     * has_top_image -1 keeps the top icon hidden. An empty or null text hides the center and
     * bottom rows. The top row is always shown, and the cancel row is always shown. For example,
     * ImageDialog passes "" for both middle texts and -1 for every image, so only the top, bottom
     * and cancel rows appear. Returns the dialog already shown.
     */
    public static Dialog showBottomDialog(Context context, String top_text, String three_text, String three_text2, String bottom_text, int textColor, int has_top_image, int top_image_id, int three_image_id, int bottom_image_id, OnBottomDialogListener top_listener, OnBottomDialogListener three_listener, OnBottomDialogListener three_listener2, OnBottomDialogListener bottom_listener, OnBottomDialogListener cancel_listener) {
        final Dialog dialog = new Dialog(context, R.style.pop_dialog);
        dialog.setContentView(R.layout.pop_dialog_more);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // Outside taps do not close this sheet; the cancel row is the in-dialog way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Full screen width, with height following the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout top_layout = dialog.findViewById(R.id.top_layout);
        TextView top_tv = dialog.findViewById(R.id.top_tv);
        if(!TextUtils.isEmpty(top_text)) {
            top_tv.setText(top_text);
        }
        // Because -1 is also the ARGB int of opaque white, pure white cannot be requested through
        // textColor.
        if(textColor != -1) {
            top_tv.setTextColor(textColor);
        }
        ImageView top_layout_image = dialog.findViewById(R.id.top_layout_image);
        // The flag only gates the icon; top_image_id is the resource actually applied.
        if(has_top_image != -1) {
            top_layout_image.setImageResource(top_image_id);
            top_layout_image.setVisibility(View.VISIBLE);
        }

        RelativeLayout three_layout = dialog.findViewById(R.id.center_layout);
        TextView three_tv = dialog.findViewById(R.id.center_tv);
        // An empty center text hides the whole center row, so three_listener then never fires.
        if(!TextUtils.isEmpty(three_text)) {
            three_tv.setText(three_text);
        } else {
            three_layout.setVisibility(View.GONE);
        }
        if(textColor != -1) {
            three_tv.setTextColor(textColor);
        }
        ImageView three_layout_image = dialog.findViewById(R.id.center_layout_image);
        if(top_image_id != -1) {
            three_layout_image.setImageResource(top_image_id);
            three_layout_image.setVisibility(View.VISIBLE);
        }

        RelativeLayout three_layout2 = dialog.findViewById(R.id.three_layout);
        TextView three_tv2 = dialog.findViewById(R.id.three_tv);
        if(!TextUtils.isEmpty(three_text2)) {
            three_tv2.setText(three_text2);
        }
        if(textColor != -1) {
            three_tv2.setTextColor(textColor);
        }
        ImageView three_layout_image2 = dialog.findViewById(R.id.three_layout_image);
        // This row is set visible when it has text or when three_image_id is not -1.
        if(!TextUtils.isEmpty(three_text2) || three_image_id != -1) {
            three_layout_image2.setImageResource(three_image_id);
            three_layout2.setVisibility(View.VISIBLE);
        }

        RelativeLayout bottom_layout = dialog.findViewById(R.id.bottom_layout);
        TextView bottom_tv = dialog.findViewById(R.id.bottom_tv);
        if(!TextUtils.isEmpty(bottom_text)) {
            bottom_tv.setText(bottom_text);
        } else {
            bottom_layout.setVisibility(View.GONE);
        }
        if(textColor != -1) {
            bottom_tv.setTextColor(textColor);
        }
        ImageView bottom_layout_image = dialog.findViewById(R.id.bottom_layout_image);
        if(bottom_image_id != -1) {
            bottom_layout_image.setImageResource(bottom_image_id);
            bottom_layout_image.setVisibility(View.VISIBLE);
        }

        RelativeLayout single_layout = dialog.findViewById(R.id.single_layout);
        TextView single_tv = dialog.findViewById(R.id.single_tv);
        // The cancel row always shows the shared cancel string. It calls cancel_listener before
        // dismissing, while the other rows dismiss first.
        single_tv.setText(context.getResources().getString(R.string.cancel));
        single_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cancel_listener != null) {
                    cancel_listener.onClicked();
                }
                dialog.dismiss();
            }
        });

        // A row whose listener is null gets no click handler, so tapping it neither reports nor
        // closes the dialog.
        if(top_listener != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    top_listener.onClicked();
                }
            });
        }

        if(three_listener != null) {
            three_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    three_listener.onClicked();
                }
            });
        }

        if(three_listener2 != null) {
            three_layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    three_listener2.onClicked();
                }
            });
        }

        if(bottom_listener != null) {
            bottom_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    bottom_listener.onClicked();
                }
            });
        }
        return dialog;
    }

    /**
     * List variant. Each bean's getText() becomes one row, and outside taps close the sheet. A tap
     * dismisses the dialog and reports the row position, for example 0 for the first bean.
     */
    public void showBottomDialog(Context context, List<ImageScanBean> beans, OnBottomDialogItemListener listener) {
        final Dialog dialog = new Dialog(context, R.style.pop_dialog);
        dialog.setContentView(R.layout.pop_dialog_bottom_list);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView lv_bottom_list = dialog.findViewById(R.id.lv_bottom_list);
        lv_bottom_list.setAdapter(new BottomAdapter(context, beans));

        if(lv_bottom_list != null) {
            lv_bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // With a null listener, item taps do nothing and the sheet stays open.
                    if(listener != null) {
                        dialog.dismiss();
                        listener.onClicked(i);
                    }
                }
            });
        }

    }

    /**
     * Adapts the bean list one to one. The row id is the position itself.
     */
    private class BottomAdapter extends BaseAdapter {

        private Context mContext;
        private List<ImageScanBean> beans;

        public BottomAdapter(Context context, List<ImageScanBean> beans) {
            this.mContext = context;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int i) {
            return beans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row view is inflated only when no recycled view is offered. Recycled views carry
            // their holder in the tag, which avoids repeat lookups.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.bottom_textview, null);
                holder.textView = view.findViewById(R.id.tv_bottom_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ImageScanBean scanBean = beans.get(i);
            holder.textView.setText(scanBean.getText());

            return view;
        }

    }

    /**
     * Caches the row's TextView on the recycled view.
     */
    private class ViewHolder{
        public TextView textView;
    }

    public interface OnBottomDialogListener {
        void onClicked();
    }

    /**
     * Receives the zero-based index of the tapped list row.
     */
    public interface OnBottomDialogItemListener {
        void onClicked(int position);
    }

}

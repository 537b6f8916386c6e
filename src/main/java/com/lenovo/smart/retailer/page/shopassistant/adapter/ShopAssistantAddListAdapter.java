/*
 * RecyclerView adapter built around a context and a ShopAssistantListBean supplied at
 * construction. getItemCount returns 0, so RecyclerView asks for no rows and never calls the
 * create or bind methods. The nested view holder looks up each row widget once, by id, when it is
 * constructed. The fields it fills are public, so a bind step can set text, images and visibility
 * directly without calling findViewById again.
 */
package com.lenovo.smart.retailer.page.shopassistant.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantListBean;

public class ShopAssistantAddListAdapter extends RecyclerView.Adapter<ShopAssistantAddListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The bean is stored exactly as passed; no other method shown here reads it.
     */
    private ShopAssistantListBean mDatas;


    public ShopAssistantAddListAdapter(Context context, ShopAssistantListBean pagers) {
        mContext = context;
        mDatas = pagers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView never calls onCreateViewHolder or onBindViewHolder
        // for this adapter.
        return 0;
    }

    /**
     * Holds references to row widgets so each lookup happens once per holder rather than once per
     * bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView ;
        public TextView tvTitle,
                tvColor,
                tvInventory,
                tvSuggestPrice,
                tvSuggestPriceModify,
                printTime,
                storeTime;

        public LinearLayout llParam,
                view_part_root;
        public ImageView ivSelect;
        public View viewSelect;
        public ImageView ivShowParts;
        public View viewEmpty;
        public EditText etPrice;

        /**
         * convertView must be the inflated row layout. Any id that layout lacks leaves the
         * matching field null.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            printTime = (TextView) convertView.findViewById(R.id.tag_print_time);
            storeTime = (TextView) convertView.findViewById(R.id.tag_create_time);
            imageView = (ImageView)convertView. findViewById(R.id.iv_search_item_logo);
            tvTitle = (TextView)convertView. findViewById(R.id.tv_search_item_title);
            tvColor = (TextView)convertView. findViewById(R.id.tv_search_item_color);
            tvInventory = (TextView)convertView. findViewById(R.id.tv_search_item_inventory);
            tvSuggestPriceModify = (TextView)convertView. findViewById(R.id.tv_search_item_suggest_price_title);
            tvSuggestPrice = (TextView)convertView. findViewById(R.id.tv_search_item_suggest_price);
            llParam = (LinearLayout)convertView. findViewById(R.id.ll_search_item_param);
            ivSelect = (ImageView)convertView. findViewById(R.id.iv_select);
            viewSelect =  convertView.findViewById(R.id.view_select);
            ivShowParts = (ImageView)convertView. findViewById(R.id.show_parts);
            viewEmpty =  convertView.findViewById(R.id.view_empty);
            // This field uses the framework id android.R.id.edit instead of the app's R, so the
            // row layout must declare that id for etPrice to be found.
            etPrice = (EditText) convertView.findViewById(android.R.id.edit);
            view_part_root = (LinearLayout)convertView. findViewById(R.id.view_part_root);
        }
    }
}

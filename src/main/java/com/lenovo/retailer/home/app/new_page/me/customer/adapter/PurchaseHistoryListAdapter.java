/*
 * Displays a customer's purchase history, one card per order, with a nested row for each product
 * in that order. Each bind fills the card's header fields from a PurchaseHistoryBean and then
 * rebuilds the card's product rows from scratch. The adapter reads from the list passed to its
 * constructor rather than from a copy, so the owner must notify it after changing that list.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.page.me.customer.bean.PurchaseHistoryBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class PurchaseHistoryListAdapter extends RecyclerView.Adapter<PurchaseHistoryListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list, stored by reference. getItemCount and onBindViewHolder both read
     * it directly.
     */
    private List<PurchaseHistoryBean> mDatas;
    public PurchaseHistoryListAdapter(Context context, List<PurchaseHistoryBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so the root's layout_* attributes from the item
        // XML are not applied.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history_list,null,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int posiion) {
        PurchaseHistoryBean purchaseHistoryBean = mDatas.get(posiion);
        myViewHolder.storeName.setText(purchaseHistoryBean.getStoreName());
        // getOrderTime is taken as epoch milliseconds and formatted as "yyyy-MM-dd HH:mm:ss".
        Date time = new Date(purchaseHistoryBean.getOrderTime());
        myViewHolder.orderTime.setText(TimeUtils.getFormatTime(time.getTime(), "yyyy-MM-dd HH:mm:ss"));
        myViewHolder.shopUser.setText("销售员："+purchaseHistoryBean.getShopUser());
        // TextUtils.isEmpty covers both null and "", so a missing total shows "合计：￥0.00". A value
        // of "12.50" shows "合计：￥12.50".
        myViewHolder.totalPrice.setText("合计：￥" + (TextUtils.isEmpty(purchaseHistoryBean.getTotalPrice())?"0.00":purchaseHistoryBean.getTotalPrice()));
        if (purchaseHistoryBean.getProductList() != null && purchaseHistoryBean.getProductList().size()>0) {
            myViewHolder.view_part_root.setVisibility(View.VISIBLE);
            // Holders are recycled, so the rows left by the previously bound order are cleared
            // first. Without this, products from other orders would pile up in the card.
            myViewHolder.view_part_root.removeAllViews();
            for (int i = 0; i < purchaseHistoryBean.getProductList().size(); i++) {
                // A fresh row view is inflated for every product on every bind, and none of these
                // rows are reused.
                View viewPart = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history_part, null);
                myViewHolder.view_part_root.addView(viewPart);
                // The row number is one-based, so index 0 shows "1." and index 2 shows "3.".
                PurchaseHistoryBean.ProductListBean productListBean = purchaseHistoryBean.getProductList().get(i);
                ((TextView)viewPart.findViewById(R.id.no)).setText((i+1)+".");
                ((TextView)viewPart.findViewById(R.id.product_name)).setText(productListBean.getProduct_name());
                ((TextView)viewPart.findViewById(R.id.stand_price)).setText("￥"+productListBean.getProduct_price());
                ((TextView)viewPart.findViewById(R.id.product_no)).setText(productListBean.getProduct_no());
                ((TextView)viewPart.findViewById(R.id.product_count)).setText("x "+productListBean.getProduct_count());
                // The divider is hidden only under the last product. For three products, rows 0
                // and 1 show it and row 2 hides it.
                if (i == purchaseHistoryBean.getProductList().size() - 1) {
                    viewPart.findViewById(R.id.sep_customer_part).setVisibility(View.GONE);
                } else {
                    viewPart.findViewById(R.id.sep_customer_part).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Product rows left from an earlier bind are not removed here, only hidden together
            // with the container.
            myViewHolder.view_part_root.setVisibility(View.GONE);
        }
        // The separator after a card is hidden for the final order, so no line appears below the
        // last card.
        if (posiion == mDatas.size()-1) {
            myViewHolder.sep_customer_purchase.setVisibility(View.GONE);
        } else {
            myViewHolder.sep_customer_purchase.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Finds each header view once when the holder is created, so binds do not repeat findViewById
     * for them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView storeName,orderTime,totalPrice,shopUser,sep_customer_purchase;
        public LinearLayout view_part_root;
        public MyViewHolder(View itemView) {
            super(itemView);
            storeName = (TextView)itemView.findViewById(R.id.storeName);
            orderTime = (TextView)itemView.findViewById(R.id.orderTime);
            totalPrice = (TextView)itemView.findViewById(R.id.totalPrice);
            shopUser = (TextView)itemView.findViewById(R.id.shopUser);
            view_part_root = (LinearLayout)itemView.findViewById(R.id.view_part_root);
            sep_customer_purchase = (TextView)itemView.findViewById(R.id.sep_customer_purchase);
        }
    }
}

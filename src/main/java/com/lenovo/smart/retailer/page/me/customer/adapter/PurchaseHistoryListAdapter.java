/*
 * RecyclerView adapter for a customer's purchase orders. Each row shows the store, order time,
 * seller and total, then builds one sub-row per product into a LinearLayout at bind time.
 * Separators are hidden after the last product of an order and after the last order in the list.
 */
package com.lenovo.smart.retailer.page.me.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.me.customer.bean.PurchaseHistoryBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class PurchaseHistoryListAdapter extends RecyclerView.Adapter<PurchaseHistoryListAdapter.MyViewHolder> {
    private List<PurchaseHistoryBean> mDatas;
    private Context mContext;

    public PurchaseHistoryListAdapter(Context mContext, List<PurchaseHistoryBean> datas) {
        this.mContext = mContext;
        mDatas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history_list, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PurchaseHistoryBean bean = mDatas.get(position);

        holder.storeName.setText(bean.getStoreName());
        java.util.Date date = new Date(bean.getOrderTime());
        holder.orderTime.setText(TimeUtils.getFormatTime(date.getTime(),"yyyy-MM-dd HH:mm:ss"));
        holder.shopUser.setText("销售员："+bean.getShopUser());
        // An empty or null total is shown as 0.00; any other value is shown unchanged, so its
        // formatting comes from the data.
        holder.totalPrice.setText("合计：￥"+(TextUtils.isEmpty(bean.getTotalPrice())?"0.00":bean.getTotalPrice()));

        // An order whose product list is null or empty hides the product container instead of
        // building rows.
        if(bean.getProductList() != null&&bean.getProductList().size()>0){
            holder.view_part_root.setVisibility(View.VISIBLE);
            // Old product rows are removed first because the holder may be recycled from another
            // order; without this, rows would pile up across binds.
            holder.view_part_root.removeAllViews();
            for(int i = 0 ; i < bean.getProductList().size() ; i++){
                // Each product gets a freshly inflated row, so an order with many products costs
                // one inflation per product on every bind.
                View itemV = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history_part,null);
                holder.view_part_root.addView(itemV);
                PurchaseHistoryBean.ProductListBean product = bean.getProductList().get(i);
                TextView tv_no = itemV.findViewById(R.id.no);
                // Numbering starts at 1: the third product, at i = 2, reads "3.".
                tv_no.setText((i+1)+".");

                TextView tv_product_name = itemV.findViewById(R.id.product_name);
                tv_product_name.setText(product.getProduct_name());
                TextView tv_stand_price = itemV.findViewById(R.id.stand_price);
                tv_stand_price.setText("￥"+product.getProduct_price());
                TextView tv_product_no = itemV.findViewById(R.id.product_no);
                tv_product_no.setText(product.getProduct_no());
                TextView tv_product_count = itemV.findViewById(R.id.product_count);
                tv_product_count.setText("x "+product.getProduct_count());

                // With three products, separators show under rows 1 and 2 and are hidden under row
                // 3.
                if(i==bean.getProductList().size()-1){
                    itemV.findViewById(R.id.sep_customer_part).setVisibility(View.GONE);
                }else{
                    itemV.findViewById(R.id.sep_customer_part).setVisibility(View.VISIBLE);
                }
            }
        }else{
            // Stale product rows may remain inside the hidden container; they are cleared the next
            // time the holder binds an order that has products.
            holder.view_part_root.setVisibility(View.GONE);
        }

        // Only the final order in the list drops its trailing separator; the check uses the list
        // size at bind time.
        if(position == mDatas.size() - 1){
            holder.sep_customer_purchase.setVisibility(View.GONE);
        }else{
            holder.sep_customer_purchase.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView storeName;
        public TextView orderTime;
        public TextView totalPrice;
        public TextView shopUser;
        public LinearLayout view_part_root;
        public TextView sep_customer_purchase;

        public MyViewHolder(View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.storeName);
            orderTime = itemView.findViewById(R.id.orderTime);
            totalPrice = itemView.findViewById(R.id.totalPrice);
            shopUser = itemView.findViewById(R.id.shopUser);
            view_part_root = itemView.findViewById(R.id.view_part_root);
            sep_customer_purchase = itemView.findViewById(R.id.sep_customer_purchase);
        }
    }
}

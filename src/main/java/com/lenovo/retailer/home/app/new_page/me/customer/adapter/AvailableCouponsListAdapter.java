/*
 * Fills a RecyclerView with coupon beans: each row shows a brand logo loaded by Glide, the brand
 * name, the coupon title, a validity line and a received badge. Tapping a row opens
 * NavigationBarWebActivity with the coupon's card_id. The adapter keeps a reference to the list it
 * is given, so the owner changes rows by editing that list and notifying the adapter.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;
import com.lenovo.smart.retailer.page.web.NavigationBarWebActivity;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class AvailableCouponsListAdapter extends RecyclerView.Adapter<AvailableCouponsListAdapter.MyViewHolder> {
    /**
     * Read by both getItemCount and onBindViewHolder; the adapter never changes it.
     */
    private List<AvailableCouponsBean> mDatas;
    private Context mContext;

    public AvailableCouponsListAdapter(Context mContext, List<AvailableCouponsBean> list) {
        this.mContext = mContext;
        this.mDatas = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's layout_* attributes are not applied
        // and RecyclerView supplies default row params.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_available_coupons_list, null, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AvailableCouponsBean bean = mDatas.get(position);
        // The same ticket icon serves as placeholder and error image, so a row shows it while
        // loading and when the logo URL fails.
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_place_ticket);
        options.placeholder(R.drawable.icon_place_ticket);
        Glide.with(mContext).setDefaultRequestOptions(options).load(bean.getLogo_url()).into(holder.weixinAccountLogo);
        holder.weixinAccountName.setText(bean.getBrand_name());
        holder.couponsName.setText(bean.getTitle());
        // Holders are recycled, so the text is cleared first; a time type matching neither case,
        // or a negative begin term, leaves it empty instead of showing an earlier row's dates.
        holder.couponsExpireTime.setText("");
        if (bean.getTime_type().equals("DATE_TYPE_FIX_TIME_RANGE")) {
            // Both timestamps are taken as milliseconds since the epoch and shown as dates only.
            Date createData = new Date(bean.getBegin_timestamp());
            Date expireData = new Date(bean.getEnd_timestamp());
            String createText = TimeUtils.getFormatTime(createData.getTime(), "yyyy-MM-dd");
            String expireText = TimeUtils.getFormatTime(expireData.getTime(), "yyyy-MM-dd");
            holder.couponsExpireTime.setText("有效期：" + createText + " 至 " + expireText);
        } else if (bean.getTime_type().equals("DATE_TYPE_FIX_TERM")) {
            // Example: begin term 0 and term 30 read 领取当天可用，30天后失效; begin term 3 and term 7 read
            // 领取3天后生效，生效后7天内有效.
            if (bean.getFixed_begin_term() == 0) {
                holder.couponsExpireTime.setText("有效期：领取当天可用，" + bean.getFixed_term() + "天后失效");
            } else if (bean.getFixed_begin_term() > 0) {
                holder.couponsExpireTime.setText("有效期：领取" + bean.getFixed_begin_term() + "天后生效，生效后" + bean.getFixed_term() + "天内有效");
            }
        }

        // Both branches set visibility so a recycled row never keeps the previous coupon's badge.
        if (bean.getCoupon_type().equals("receiveUseble")) {
            holder.isReceived.setVisibility(View.VISIBLE);
        } else {
            holder.isReceived.setVisibility(View.GONE);
        }
        // A new listener on each bind captures this row's bean, so a tap always sends the card_id
        // of the coupon currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // card_id travels inside a Bundle stored under the extra "param", not as a
                // top-level extra, so the receiver has to unpack that bundle.
                Bundle bundle = new Bundle();
                bundle.putString("card_id", bean.getCard_id());
                Intent intent = new Intent();
                intent.setClass(mContext, NavigationBarWebActivity.class);
                intent.putExtra("param", bundle);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the row's views once per inflated row so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView weixinAccountLogo;
        public TextView weixinAccountName;
        public TextView couponsName;
        public TextView couponsExpireTime;
        public ImageView isReceived;

        public MyViewHolder(View view) {
            super(view);
            weixinAccountLogo = view.findViewById(R.id.weixinAccountLogo);
            weixinAccountName = view.findViewById(R.id.weixinAccountName);
            couponsName = view.findViewById(R.id.couponsName);
            couponsExpireTime = view.findViewById(R.id.couponsExpireTime);
            isReceived = (ImageView) view.findViewById(R.id.isReceived);
        }
    }
}

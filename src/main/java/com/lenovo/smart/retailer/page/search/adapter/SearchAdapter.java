/*
 * Shows search results as list rows: the product image, the name with every match of the search
 * keyword coloured, the colour, an inventory line, a price line and a parameter layout that is
 * added a short time after binding. Each row view is inflated once, and its child views are kept
 * in a ViewHolder stored as the view's tag, so recycled rows skip the lookups. The highlight uses
 * whatever keyword setKeyword stored last, so it should be set before the list redraws.
 */
package com.lenovo.smart.retailer.page.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.utils.FlowLayoutUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied; getCount, getItem and getView all read this list, so the
     * caller's later changes to it show up on the next redraw.
     */
    private List<ProductBeanEx> productBeanList;
    private Context mContext;

    /**
     * Read by every getView call to build the highlight pattern.
     */
    private String keyword;

    public SearchAdapter(Context context, List<ProductBeanEx> productBeanList) {
        this.mContext = context;
        this.productBeanList = productBeanList;
    }

    @Override
    public int getCount() {
        return productBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return productBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is attached as the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.ad_search, null);

            holder.imageView = convertView.findViewById(R.id.iv_search_item_logo);
            holder.tvTitle = convertView.findViewById(R.id.tv_search_item_title);
            holder.tvColor = convertView.findViewById(R.id.tv_search_item_color);
            holder.tvInventory = convertView.findViewById(R.id.tv_search_item_inventory);
            holder.tvSuggestPrice = convertView.findViewById(R.id.tv_search_item_suggest_price);
            holder.llParam = convertView.findViewById(R.id.ll_search_item_param);
            holder.tvSuggestPriceModify = convertView.findViewById(R.id.tvSuggestPriceModify);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductBeanEx bean = productBeanList.get(position);

        // icon_logo is shown while the image loads and also when loading fails.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.icon_logo);
        options.placeholder(R.mipmap.icon_logo);
        Glide.with(mContext).setDefaultRequestOptions(options).load(bean.getDetailImage()).into(holder.imageView);

        // Highlight every case-insensitive occurrence of the keyword in the product name
        String str = bean.getShowName();
        // Pattern.quote makes regex characters in the keyword match literally, and (?i) ignores
        // case. For keyword "pro" and name "ThinkPad Pro", the loop gives ThinkPad <font
        // color="#ff775c">Pro</font>, keeping the name's own case because m.group() is inserted.
        String string = "(?i)" + Pattern.quote(String.valueOf(keyword));
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(string);
        Matcher m = p.matcher(str);
        while (m.find()) {
            // quoteReplacement stops a $ or \ in the matched text from being read as a group
            // reference by appendReplacement.
            m.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"#ff775c\">" + m.group() + "</font>"));
        }
        m.appendTail(sb);

        str = sb.toString();

        holder.tvTitle.setText(Html.fromHtml(str));
        holder.tvColor.setText(bean.getColor());
        // Missing store inventory counts as "0". For store "5" with otherInventory 1 the text is
        // "5 , " plus adjustable_goods; for an empty store value with otherInventory 0 it is "0 ,
        // " plus not_adjustable_goods; for "5" with otherInventory 0 it is just "5".
        String postfix = "0";
        if (!TextUtils.isEmpty(bean.getStoreInventory())) {
            postfix = bean.getStoreInventory();
        }
        if (bean.getOtherInventory() == 1) {
            postfix = postfix + " , " + mContext.getResources().getString(R.string.adjustable_goods);
        } else if ("0".equals(postfix)) {
            postfix = postfix + " , " + mContext.getResources().getString(R.string.not_adjustable_goods);
        }
        holder.tvInventory.setText(postfix);
        // Shows "无" when there is no suggested price; the price-modify branch below may replace
        // this text with the custom price.
        holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ? "无" : "￥" + bean.getSuggestPrice());

        // A recycled row is cleared first and its pending task is dropped, so the previous
        // product's parameters are never added to it.
        holder.llParam.removeAllViews();
        holder.paramTask = null;
        if (bean.getParams() != null) {
            LinearLayout param = holder.llParam;
            holder.paramTask = new Runnable() {
                @Override
                public void run() {
                    // If the row was bound again before the delay ran out, paramTask now points to
                    // a newer task, so this older one returns without adding anything.
                    if (holder.paramTask != this) {
                        return;
                    }
                    // The cast needs the adapter to have been built with an Activity as its
                    // context.
                    FlowLayoutUtils.getInstance().addParam((Activity) mContext, param, bean.getParams());
                }
            };
            // The no-argument Handler posts to the looper of the thread that calls getView; the
            // parameter views are added 30 ms later.
            new Handler().postDelayed(holder.paramTask, 30);
        }
        // When the price is marked as modified, the label switches and a non-empty custom price
        // replaces the suggested price.
        if (bean.isPriceModify()) {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price_modify));
            if (!TextUtils.isEmpty(bean.getCustomPrice())) {
                holder.tvSuggestPrice.setText("￥" + bean.getCustomPrice());
            }
        } else {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price));
        }

        return convertView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * paramTask holds the delayed parameter job that is currently valid for this row, if there is
     * one.
     */
    private class ViewHolder {
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvColor;
        public TextView tvInventory;
        public TextView tvSuggestPrice;
        public TextView tvSuggestPriceModify;
        public LinearLayout llParam;
        public Runnable paramTask;
    }
}

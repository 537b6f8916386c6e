/*
 * Shows a list of shops, each row with a name, a code and a button whose style marks whether that
 * shop matches the one stored locally through ShopManager. getView reuses row views through a
 * ViewHolder kept in the view's tag. On every bind it reads the stored shop JSON again and
 * compares shop codes to choose the button style. Tapping a row's button saves that shop as the
 * local one, posts a FragmentRefreshEvent on the default EventBus, writes the shop code into the
 * supplied TextView and dismisses the supplied dialog.
 */
package com.lenovo.retailer.home.app.new_page.main.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.eventbus.FragmentRefreshEvent;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.smart.retailer.utils.GsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The caller's list is kept by reference, so getCount and getItem always read its current
     * contents.
     */
    private List<ShopBean> shopBeans;
    private Dialog mDialog;
    /**
     * Owned by the caller; a click writes the chosen shop's code into it.
     */
    private TextView shopCodeView;

    public ShopListAdapter(Context mContext, List<ShopBean> shopBeans, Dialog mDialog, TextView tvShop) {
        this.mContext = mContext;
        this.shopBeans = shopBeans;
        this.mDialog = mDialog;
        this.shopCodeView = tvShop;
    }


    @Override
    public int getCount() {
        return shopBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shopBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the shop.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // 1、convertView的使用，减少内存消耗
        if (convertView == null) {
            // 如果首次加载
            holder = new ViewHolder();

            // 加载条目布局
            convertView = View.inflate(mContext, R.layout.item_shop_list, null);

            // 自定义一个ViewHolder类，用来管理布局和控件(减少内存消耗)集合
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tvShopCode = (TextView) convertView.findViewById(R.id.tv_shop_code);
            holder.btnChangeShop = (TextView) convertView.findViewById(R.id.btn_shop_change);
            // holder对象回收缓存起来(减少内存消耗)
            convertView.setTag(holder);
        } else {
            // 如果加载过，那么直接从缓存中取tag对象
            holder = (ViewHolder) convertView.getTag();
        }

        // 2、赋值(动态填充)
        final ShopBean shopBean = shopBeans.get(position);
        // Null entries skip binding; the click handler below ignores them as well.
        if (shopBean != null) {
            holder.tvShopName.setText(shopBean.getShopName());
            holder.tvShopCode.setText(shopBean.getShopCode());
            //已激活条目内容判断
            String shopJson = ShopManager.getInstance().getLocalShopInfo(mContext);
            if (!TextUtils.isEmpty(shopJson)) {
                ShopBean storedShop = GsonUtils.getBean(shopJson, ShopBean.class);
                // Matching uses the shop code only: a stored code equal to this row's code gives
                // the orange active style, and any other code gives the default switch style.
                if (storedShop.getShopCode().equals(shopBeans.get(position).getShopCode())) {
                    holder.btnChangeShop.setText("已激活");
                    holder.btnChangeShop.setTextColor(Color.WHITE);
                    holder.btnChangeShop.setBackground(mContext.getResources().getDrawable(R.drawable.background_shop_change_orange));
                } else {
                    holder.btnChangeShop.setText("切换");
                    holder.btnChangeShop.setTextColor(mContext.getResources().getColor(R.color.item_radio_text));
                    holder.btnChangeShop.setBackground(mContext.getResources().getDrawable(R.drawable.background_shop_change));
                }
            } else {
                // With no stored shop, every row gets the default switch style.
                holder.btnChangeShop.setText("切换");
                holder.btnChangeShop.setTextColor(mContext.getResources().getColor(R.color.item_radio_text));
                holder.btnChangeShop.setBackground(mContext.getResources().getDrawable(R.drawable.background_shop_change));
            }
        }
        // The listener is set on each bind because a recycled view would otherwise keep the old
        // listener, which captured a different row's shopBean.
        holder.btnChangeShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopBean != null) {
                    // The shop is saved before the event is posted, so any subscriber that reads
                    // the stored shop sees the new one.
                    ShopManager.getInstance().saveLocalShopInfo(mContext, shopBean);
                    EventBus.getDefault().post(new FragmentRefreshEvent(null));
                    shopCodeView.setText(shopBean.getShopCode());
                    mDialog.dismiss();
                }
            }
        });

        return convertView;
    }
}

/*
 * Shows a list of shop assistant beans as RecyclerView rows built from item_shop_assistant, each
 * with a name, a phone and a status label, and passes a tapped row's bean to the ItemClickCallback
 * given at construction. The adapter keeps the caller's list reference rather than a copy, so the
 * item count and the bound data follow whatever that list holds when the RecyclerView asks.
 */
package com.lenovo.smart.retailer.page.shopassistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantItemBean;

import java.util.List;

public class ShopAssistantListAdapter extends RecyclerView.Adapter<ShopAssistantListAdapter.MyViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null before the first
     * layout, and callers that change it must notify the adapter.
     */
    private List<ShopAssistantItemBean> mDatas;

    private Context mContext;
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    private ItemClickCallback itemClickCallback;
   
    public ShopAssistantListAdapter(Context context, List<ShopAssistantItemBean> datas,ItemClickCallback itemClickCallback) {
        mContext = context;
        mDatas = datas;
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_assistant, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int positions) {

        // The bean is captured as a final local, so the listener below reports the bean bound here
        // even if the list index means something else later.
        final ShopAssistantItemBean bean = mDatas.get(positions);
        holder.shop_assistant_name.setText(bean.getUserName());
        holder.shop_assistant_phone.setText(bean.getPhone());
        // A disable value of 0 shows the shop_assistant_status_disable text; any other value
        // clears the label, which a recycled holder needs so it does not keep an earlier row's
        // text.
        if(bean.getDisable()==0){
            holder.shop_assistant_status.setText(R.string.shop_assistant_status_disable);
        }else{
            holder.shop_assistant_status.setText("");
        }

        //--- click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.itemClick(bean);


            }
        });
    }

    private void  update (String newPhone,ShopAssistantItemBean bean,int clickItem){

        if(TextUtils.isEmpty(newPhone)){
            ToastUtils.getInstance().showShort(mContext,R.string.text_phone_hint);
            return ;
        }
        if(newPhone.equals(bean.getPhone())){      //  未修改
            mDatas.get(clickItem).setChanging(false);
            notifyDataSetChanged();
            return;
        }

        ShopAssistantInputBean inputBean =new ShopAssistantInputBean();
        inputBean.setId(bean.getId());
        inputBean.setUserName(bean.getUserName());
        inputBean.setPhone(newPhone);
        itemClickCallback.update(clickItem,inputBean);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Finds the three TextViews once per inflated row, so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public   TextView shop_assistant_name;
        public   TextView shop_assistant_phone;


        public   TextView  shop_assistant_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            shop_assistant_name = (TextView)itemView.findViewById(R.id.shop_assistant_name);
            shop_assistant_phone = (TextView)itemView.findViewById(R.id.shop_assistant_phone);
            shop_assistant_status = (TextView)itemView.findViewById(R.id.shop_assistant_status);
        }
    }




    /**
     * Implemented by the hosting screen; itemClick receives the bean of the tapped row.
     */
    public interface  ItemClickCallback{

        void itemClick(ShopAssistantItemBean shopAssistantItemBean);

        void enable(int position ,int status,String userId);

        void update(int position , ShopAssistantInputBean shopAssistantInputBean);


    }
}

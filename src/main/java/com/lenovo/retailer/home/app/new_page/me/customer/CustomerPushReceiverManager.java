/*
 * Keeps one process-wide list of newly followed customers not yet read, built from push messages,
 * and passes every push event on to registered listeners. process appends a parsed customer for
 * the new-follow type, then forwards the message to each listener in registration order. read
 * empties the list and tells each listener.
 */
package com.lenovo.retailer.home.app.new_page.me.customer;

import android.content.Context;

import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerPushReceiverManager {

    public interface IPushReceiveProcessListener
    {
        void process(String type, String message, String data);
        void read(String tag);
    }

    private static CustomerPushReceiverManager instance = null;
    /**
     * Static, and set only by the first getInstance caller. It holds the application context, not
     * the caller's.
     */
    private static Context mContext;
    private List<CustomerBean> listCustomerNewNotRead = new ArrayList<>();
    private List<IPushReceiveProcessListener> listeners = new ArrayList<>();

    private CustomerPushReceiverManager(Context context){
        mContext = context.getApplicationContext();
    }

    /**
     * Contexts passed after the first call are ignored; every caller shares the same instance.
     */
    public static CustomerPushReceiverManager getInstance(Context context){
        if(instance==null){
            synchronized (CustomerPushReceiverManager.class){
                if(instance==null){
                    instance = new CustomerPushReceiverManager(context);
                }
            }
        }
        return instance;
    }

    public void addPushProcessListener(IPushReceiveProcessListener l){
        // Registering the same listener twice is ignored, as judged by equals.
        if(!listeners.contains(l))
            listeners.add(l);
    }

    public void removePushProcessListener(IPushReceiveProcessListener l){
        listeners.remove(l);
    }

    public void process(String type, String message, String data){
        // type must be non-null, since equals is called on it.
        if(type.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)){
            createNewFollow(data);
        }
        for(int i=0;i<listeners.size();i++){
            listeners.get(i).process(type, message, data);
        }
    }

    public void read(String tag){
        listCustomerNewNotRead.clear();
        for(int i=0;i<listeners.size();i++){
            listeners.get(i).read(tag);
        }
    }

    public List<CustomerBean> getListCustomerNewNotRead(){
        // Returns the internal list itself, so callers see later additions and clears.
        return listCustomerNewNotRead;
    }

    public CustomerBean getLastCustomer(){
        // The newest follow is the last one appended; returns null when the list is empty.
        return listCustomerNewNotRead.isEmpty()?null:listCustomerNewNotRead.get(listCustomerNewNotRead.size()-1);
    }

    private void createNewFollow(String data){
        CustomerBean bean = GsonUtils.getBean(data, CustomerBean.class);
        // A null parse result is skipped, so nothing is added.
        if(bean != null)
            listCustomerNewNotRead.add(bean);
    }

}

/*
 * Process-wide hub for push messages: process() stores new-customer-follow payloads in an unread
 * list and then passes every message to all registered listeners, and read() empties that list
 * before passing the read event on the same way. One instance is created lazily and reused, so
 * every caller shares the list and the listeners.
 */
package com.lenovo.smart.retailer.page.me.customer;

import android.content.Context;

import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerPushReceiverManager {
    private static  CustomerPushReceiverManager instance;
    /**
     * Holds the application context of the first caller; contexts passed to later getInstance
     * calls are ignored.
     */
    private static Context mContext;
    /**
     * Customers parsed from follow pushes, oldest first, kept until read() clears them.
     */
    private List<CustomerBean> listCustomerNewNotRead = new ArrayList<>();
    private List<IPushReceiveProcessListener> listeners = new ArrayList<>();

    private CustomerPushReceiverManager(Context context){
        mContext = context.getApplicationContext();
    }
    public static CustomerPushReceiverManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomerPushReceiverManager.class) {
                if (instance == null) {
                    instance = new CustomerPushReceiverManager(context);
                }
            }
        }
        return instance;
    }

    public void addPushProcessListener(IPushReceiveProcessListener l){
        // Null listeners and repeat registrations are skipped, so each listener is called once per
        // event.
        if(l!=null&& !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public  void removePushProcessListener(IPushReceiveProcessListener l){
        listeners.remove(l);
    }

    public void process(String what ,String title, String content){
        // what must be non-null; only the new-follow tag adds to the unread list, but listeners
        // get every tag.
        if(what.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)){
            createNewFollow(content);
        }
        for(int i = 0 ; i < listeners.size() ; i++){
            listeners.get(i).process(what,title,content);
        }
    }

    public void read(String what){
        // The list is cleared whatever value what has.
        listCustomerNewNotRead.clear();
        for(int i = 0 ; i < listeners.size() ; i++){
            listeners.get(i).read(what);
        }
    }

    public List<CustomerBean> getListCustomerNewNotRead() {
        return listCustomerNewNotRead;
    }

    public CustomerBean getLastCustomer(){
        if(listCustomerNewNotRead.isEmpty()){
            return null;
        }
        return listCustomerNewNotRead.get(listCustomerNewNotRead.size() - 1);
    }

    private void createNewFollow(String content) {
        CustomerBean bean = GsonUtils.getBean(content,CustomerBean.class);
        if(bean != null){
            listCustomerNewNotRead.add(bean);
        }
    }


    public interface IPushReceiveProcessListener{
        void process(String what ,String title, String content);
        void read( String what);
    }

}

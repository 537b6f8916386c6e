package com.lenovo.smart.retailer.page.me.customer;

import android.view.View;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.me.customer.fragment.CustomerListFragment;

/**
 * The customers who newly followed the shop and are not read yet. The list is
 * CustomerListFragment in status 2, which takes them from CustomerPushReceiverManager and marks
 * them read.
 */
public class NewFollowCustomerActivity extends BaseBarActivity {

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_new_follow_customer, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.customer_new_follow);
        llBack.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_new_follow_customer, CustomerListFragment.newInstance(2, false, false))
                .commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_main_left) {
            finish();
        }
    }
}

/*
 * Hosts the invoice order screen, a ViewPager of four TabFragment pages, one for each list type 0
 * to 3. The tabs are labelled in the same order that DataUtils.showInvoice uses. The header's
 * right action opens InvoiceListActivity, and the left one closes the screen.
 */
package lenovo.com.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lenovo.basecore.utils.PreferencesUtils;

import java.util.ArrayList;

import lenovo.com.invoice.adapter.FmPagerAdapter;
import lenovo.com.invoice.constant.Constants;

public class InvoiceHostActivity extends FragmentActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FmPagerAdapter pagerAdapter;
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Stores the "userInfo" extra under Constants.USER_INFO each time the activity is created,
        // before any page is built.
        PreferencesUtils.saveKeyValue(Constants.USER_INFO,getIntent().getStringExtra("userInfo"),this);
        tabLayout=findViewById(R.id.tablayout);
        viewPager=findViewById(R.id.viewpager);
        ((TextView)findViewById(R.id.tv_main_title)).setText(R.string.invoice_order);
        findViewById(R.id.tv_main_left_txt).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(R.id.tv_main_right)).setText(R.string.invoice_header);
        findViewById(R.id.tv_main_right).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_main_right).setOnClickListener(v -> startActivity(new Intent(this,InvoiceListActivity.class)));
        findViewById(R.id.ll_main_left).setOnClickListener(v -> finish()
        );
        init();
    }

    private void init() {
        titles = new String[]{getString(R.string.invoice_todo), getString(R.string.invoice_end), getString(R.string.invoice_send), getString(R.string.invoice_reopen)};
        for (int i = 0; i < titles.length; i++) {
            // The loop index becomes the page's type, so the page order and the titles order must
            // stay aligned.
            fragments.add(TabFragment.newInstance(i));
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.setupWithViewPager(viewPager,false);
        pagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Titles are applied after the adapter is attached, because once setupWithViewPager has
        // linked them, TabLayout rebuilds its tabs from the adapter.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

}

/*
 * Screen for tagging a product with marketing labels plus a sex choice, then saving them. loadData
 * creates the presenter and requests all label groups. result fills the list with every group
 * except id 1, which is kept apart as the sex group, and also handles the save outcome. Sex is
 * picked with two image buttons. submit builds one JSON object for the sex tag, appends it to the
 * labels selected in the adapter and passes the array to the presenter.
 */
package com.lenovo.smart.retailer.page.sale;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.sale.adapter.MarketLabelAdapter;
import com.lenovo.smart.retailer.page.sale.bean.MarketLabelBean;
import com.lenovo.smart.retailer.page.sale.presenter.SaleReportPresenter;
import com.lenovo.smart.retailer.page.sale.presenter.SaleReportPresenterImp;
import com.lenovo.smart.retailer.page.sale.view.SaleReportView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportEvaluateActivity extends BaseBarActivity implements SaleReportView {

    private ImageView ivFemale, ivMale;
    private Button btSubmit;
    private CustomListView listView;
    private MarketLabelAdapter adapter;
    private List<MarketLabelBean> labelBeans;
    /**
     * Label group with id 1 taken from the server list. submit uses its first label for the female
     * choice and its second for the male choice, with fixed fallbacks when the group or its labels
     * are absent.
     */
    private MarketLabelBean sexLabel;

    private SaleReportPresenter presenter;
    /**
     * Created in loadData, which must run before submit. Every submit reuses this one object, so
     * each put replaces the previous tag values.
     */
    private JSONObject object;
    private String product_sn = "";

    /**
     * 0 means female and 1 means male, as in selectSex. It starts at 0, so submitting without
     * tapping either image sends the female tag.
     */
    private int currentSexSelect = 0;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_report_evaluate, null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.text_evaluate);
        String title = "";
        // The title and the product serial both come from the param bundle; without that bundle
        // the serial stays the empty string.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            title = bundle.getString("leftTxt");
            product_sn = bundle.getString("product_sn");
        }

        tvLeftBack.setText(title);
        llBack.setVisibility(View.VISIBLE);

        ivFemale = find(R.id.iv_report_evaluate_female);
        ivMale = find(R.id.iv_report_evaluate_male);
        btSubmit = find(R.id.bt_market_label_submit);
        ivFemale.setOnClickListener(this);
        ivMale.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        listView = find(R.id.lv_report_evaluate);
        labelBeans = new ArrayList<>();
        adapter = new MarketLabelAdapter(this, labelBeans);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_left: //返回
                finish();
                break;
            case R.id.iv_report_evaluate_female:
                selectSex(0);
                break;
            case R.id.iv_report_evaluate_male:
                selectSex(1);
                break;
            case R.id.bt_market_label_submit: //提交数据
                submit();
                break;

        }
    }


    /**
     * 选择性别
     *
     * @param select 0女 1 男
     */
    private void selectSex(int select) {
        // Stored first so that submit reads the latest choice. The chosen image gets its coloured
        // border and the other reverts to white.
        currentSexSelect = select;
        switch (select) {
            case 0:
                ivMale.setBackgroundResource(R.drawable.border_report_evaluate_white);
                ivFemale.setBackgroundResource(R.drawable.border_report_evaluate_female);
                break;
            case 1:
                ivFemale.setBackgroundResource(R.drawable.border_report_evaluate_white);
                ivMale.setBackgroundResource(R.drawable.border_report_evaluate_male);
                break;
        }

    }

    @Override
    protected void loadData() {
        // The presenter is given this activity as its view, so its answers arrive in result and it
        // can read getProductSn.
        presenter = new SaleReportPresenterImp(this);
        presenter.getAllMarkLabel();
        object = new JSONObject();
    }

    /**
     * 展示所有的营销标签
     *
     * @param labels
     */
    @Override
    public void result(int state, String labels) {
        // State 200 with a non-empty body carries the label list. State 201 is a successful save:
        // it sets RESULT_OK, shows the text and closes. State 302 only shows the text. Any other
        // state is ignored.
        if (state == 200 && !TextUtils.isEmpty(labels)) {
            List<MarketLabelBean> marketLabelBeans = GsonUtils.getBeanList(labels, MarketLabelBean.class);
            for (int i = 0; i < marketLabelBeans.size(); i++) {
                // The group with id 1 becomes sexLabel and is taken out of the displayed list.
                if (marketLabelBeans.get(i).getId() == 1) {
                    sexLabel = marketLabelBeans.get(i);
                    marketLabelBeans.remove(i);
                }
            }
            // Clearing and refilling the same list the adapter holds keeps the adapter's reference
            // valid before it is notified.
            labelBeans.clear();
            labelBeans.addAll(marketLabelBeans);
            adapter.notifyDataSetChanged();
        } else if (state == 201) {
            setResult(RESULT_OK);
            Toast.makeText(this, labels, Toast.LENGTH_SHORT).show();
            finish();
        } else if (state == 302) {
            Toast.makeText(this, labels, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * //提交数据
     */
    private void submit() {
        try {
            if (sexLabel != null) {
                object.put("tagTypeCode", sexLabel.getId());
                object.put("tagType", sexLabel.getName());
                // Example: with sex labels [A, B], male sends B and female sends A. With only [A],
                // both choices send A. With no labels, the fixed codes 2 for male and 3 for female
                // are used.
                if (currentSexSelect == 1 && sexLabel.getLabels().size() > 1) {
                    object.put("tagValueCode", sexLabel.getLabels().get(1).getId());
                    object.put("tagName", sexLabel.getLabels().get(1).getName());
                } else {
                    if (sexLabel.getLabels().size() > 0) {
                        object.put("tagValueCode", sexLabel.getLabels().get(0).getId());
                        object.put("tagName", sexLabel.getLabels().get(0).getName());
                    } else if (currentSexSelect == 1) {
                        object.put("tagValueCode", 2);
                        object.put("tagName", "男");
                    } else {
                        object.put("tagValueCode", 3);
                        object.put("tagName", "女");
                    }

                }

            } else {
                // Without a server sex group, the tag type is fixed to code 1, the same id that
                // result removes from the list.
                object.put("tagTypeCode", 1);
                object.put("tagType", "性别");
                if (currentSexSelect == 1) {
                    object.put("tagValueCode", 2);
                    object.put("tagName", "男");
                } else {
                    object.put("tagValueCode", 3);
                    object.put("tagName", "女");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sex tag is appended only when at least one marketing label is selected; otherwise a
        // prompt is shown and nothing is saved.
        JSONArray array = adapter.getSelectedLabel();
        if (array.length() > 0) {
            array.put(object);
            presenter.saveMarketLabel(array);
        } else {
            Toast.makeText(this, R.string.please_select_label, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getProductSn() {
        return product_sn;
    }

    @Override
    public Context getContext() {
        return this;
    }
}

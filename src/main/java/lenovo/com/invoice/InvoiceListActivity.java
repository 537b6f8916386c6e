/*
 * Shows the user's invoice headers in a vertical list. InvoiceTitlePresenter loads them when the
 * screen starts and reports back through showInvoiceTitle or showError. Tapping a row opens
 * InvoiceTitleModifyDialog for that item, and closing the dialog redraws the list.
 */
package lenovo.com.invoice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;

import lenovo.com.invoice.adapter.InvoiceTitleAdapter;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.bean.InvoiceTitleBean;
import lenovo.com.invoice.presenter.invoice.InvoiceTitlePresenter;
import lenovo.com.invoice.view.InvoiceView;
import lenovo.com.invoice.view.dialog.InvoiceTitleModifyDialog;

public class InvoiceListActivity extends AppCompatActivity implements InvoiceView {

    private InvoiceTitlePresenter presenter;
    private RecyclerView recycler_invoice_list;
    InvoiceTitleAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        initView();
    }

    private void initView() {

        findViewById(R.id.ll_main_left).setOnClickListener(view -> finish());
        findViewById(R.id.tv_main_left_txt).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_main_title)).setText(R.string.invoice_header);


        recycler_invoice_list = findViewById(R.id.recycler_invoice_list);
        //获取布局管理器
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        recycler_invoice_list.setLayoutManager(mLinearLayoutManager);
        presenter = new InvoiceTitlePresenter(this);
        // The result of this request arrives later through showInvoiceTitle or showError, so the
        // RecyclerView has no adapter until then.
        presenter.getInvoiceTitleList();
    }


    @Override
    public void showInvoice(InVoiceBean invoiceTitleBean) {
    }

    @Override
    public void showInvoiceTitle(InvoiceTitleBean invoiceTitleBean) {
        // Only code "200" fills the list. Any other code leaves the RecyclerView without an
        // adapter and shows data_error.
        if (invoiceTitleBean.getCode().equals("200")) {
            adapter = new InvoiceTitleAdapter(this, invoiceTitleBean.getData(), (v,item) -> {
                InvoiceTitleModifyDialog invoiceDialog = new InvoiceTitleModifyDialog(InvoiceListActivity.this,item);
                invoiceDialog.show();
                // On dismiss, the adapter redraws every row from the same data list without a new
                // request, so only changes made to those item objects appear.
                invoiceDialog.setOnDismissListener(dialog -> adapter.notifyDataSetChanged());
            });
            recycler_invoice_list.setAdapter(adapter);
        } else {
            ToastUtils.getInstance().showShort(this, R.string.data_error);
        }
    }

    @Override
    public void showError(String error) {
        // The error text itself is not shown to the user.
        ToastUtils.getInstance().showShort(this, R.string.data_error);
    }

    @Override
    public Context getMContext() {
        return this;
    }

}

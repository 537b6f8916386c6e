/*
 * Shows the detail of one invoice order, passed as a DataBean under "params". The item's type
 * picks the title suffix and the status color. Type 2 adds a reopen action, and type 3 with
 * reapply data adds a four-step progress view, addressee lines and a finish mark. jumpDeliveryAdd
 * opens DeliveryAddressActivity with request 100, and a 101 result from it shows the finish mark.
 */
package lenovo.com.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import lenovo.com.invoice.adapter.ExpressAdapter;
import lenovo.com.invoice.adapter.OrderProductAdapter;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.databinding.ActivityOrderDetailBinding;
import lenovo.com.invoice.view.dialog.ReopenFpDialog;

public class OrderDetailActivity extends AppCompatActivity {

    private ActivityOrderDetailBinding binding;
    private InVoiceBean.DataBean dataBean;


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBean = (InVoiceBean.DataBean) getIntent().getSerializableExtra("params");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
        binding.setData(dataBean);

        binding.setMain(this);
        initView();
    }

    private void initView() {
        String title = getString(R.string.invoice_invoice_detail)+"/";
        // Types 0, 1 and 2 each get their own suffix and color. Any other value falls to the
        // reopen branch, so the title reads the detail label, a slash, then the reopen label.
        if (dataBean.getType() == 0) {
            title = title.concat(getString(R.string.invoice_todo));
            binding.tvInvoiceTodo.setTextColor(getResources().getColor(R.color.item_text_product_price));
        } else if (dataBean.getType() == 1) {
            title = title.concat(getString(R.string.invoice_end));
            binding.tvInvoiceTodo.setTextColor(getResources().getColor(R.color.invoice_shtg));
        } else if (dataBean.getType() == 2) {
            title = title.concat(getString(R.string.invoice_send));
            binding.tvInvoiceTodo.setTextColor(getResources().getColor(R.color.invoice_back_c));
        } else {
            title = title.concat(getString(R.string.invoice_reopen));
            binding.tvInvoiceTodo.setTextColor(getResources().getColor(R.color.invoice_back_c));
        }


        binding.tvMainTitle.setText(title);
        binding.tvMainLeftTxt.setVisibility(View.INVISIBLE);
        binding.llMainLeft.setOnClickListener(v -> finish());
        // Only type 2 items get the reopen action, and its dialog receives the order's
        // DOCUMENT_DOCK_MAIN_ID.
        if (dataBean.getType()==2){
            binding.tvMainRight.setVisibility(View.VISIBLE);
            binding.tvMainRight.setText(R.string.invoice_reopen);
            binding.tvMainRight.setOnClickListener(v -> new ReopenFpDialog(OrderDetailActivity.this, dataBean.getDOCUMENT_DOCK_MAIN_ID()).show());
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        OrderProductAdapter adapter = new OrderProductAdapter(this, dataBean.getOrderDetail());
        binding.recyclerOrder.setLayoutManager(linearLayoutManager);
        binding.recyclerOrder.setAdapter(adapter);


        // The express list appears for type 2, or for type 3 with STATUS 3, and only when fpdata
        // has entries. For type 3 this reads the reapply data without a null check, so such items
        // must carry it.
        if ((dataBean.getType()==2 || (dataBean .getType()==3&&dataBean.getReapplyInvoiceData().getSTATUS()==3))&&dataBean.getFpdata()!=null&&dataBean.getFpdata().size()>0) {
            binding.recyclerExpress.setVisibility(View.VISIBLE);
            ExpressAdapter expressAdapter = new ExpressAdapter(this, dataBean.getFpdata());

            LinearLayoutManager expressLayoutManager = new LinearLayoutManager(this);
            expressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerExpress.setLayoutManager(expressLayoutManager);
            binding.recyclerExpress.setAdapter(expressAdapter);
        }

        // Joins the values the same way as DataUtils.getInvoiceNum, but after the label. FPHM
        // values A and B give the label followed by "A, B", and no data leaves just the label.
        String invoiceNum = getString(R.string.invoice_invoice_num);
        List<InVoiceBean.DataBean.FpdataBean> fpdata1 = dataBean.getFpdata();
        if (fpdata1!=null&&dataBean.getFpdata().size()>0) {
            for (int i = 0; i < dataBean.getFpdata().size(); i++) {
                invoiceNum+=dataBean.getFpdata().get(i).getFPHM();
                if (i!=dataBean.getFpdata().size()-1)
                    invoiceNum+=", ";
            }
        }

        binding.tvFpNum.setText(invoiceNum);
        // Hidden by default. Only type 3 items with STATUS 1 or 2 show it again further down.
        binding.llEdAddressee.setVisibility(View.GONE);

        if (dataBean.getType()==3&&dataBean.getReapplyInvoiceData()!=null){
            // A STATUS of -1 swaps the third title for the rejected label, which matches the
            // reject flag set below.
            binding.stepView.setTitles(getTitleDate(dataBean.getReapplyInvoiceData().getSTATUS()==-1));
            // STATUS picks the step out of four. -1 gives 3 with reject, 0 gives 2, 1 gives 3, 2
            // gives 4, 3 gives 4 with over, and any other value keeps 2.
            int currentStep =2;
            switch (dataBean.getReapplyInvoiceData().getSTATUS()){
                case -1:
                    currentStep=3;
                    binding.stepView.setReject(true);
                    break;
                case 0:
                    currentStep=2;
                    break;
                case 1:
                    currentStep=3;
                    break;
                case 2:
                    currentStep=4;
                    break;
                case 3:
                    currentStep=4;
                    binding.stepView.setOver(true);
                    break;
                    default:
            }
            binding.stepView.setProgress(currentStep,4);
           // Each addressee line is a label followed by the raw value, built as a separate
           // TextView and appended to llAddressee.
           binding.llAddressee.addView(getText(getString(R.string.invoice_my_address_addressee)+dataBean.getReapplyInvoiceData().getREPERSON()));
            binding.llAddressee.addView(getText(getString(R.string.invoice_my_address_mobile)+dataBean.getReapplyInvoiceData().getREMOBILE()));
            binding.llAddressee.addView(getText(getString(R.string.invoice_my_address_address)+dataBean.getReapplyInvoiceData().getREADDRESS()));
            binding.llAddressee.addView(getText(getString(R.string.invoice_my_address_postcode)+dataBean.getReapplyInvoiceData().getREYB()));

            // STATUS 2 and 3 show the finish mark.
            if (dataBean.getReapplyInvoiceData().getSTATUS()>=2){
                binding.ivFinish.setVisibility(View.VISIBLE);
            }
            if (dataBean.getReapplyInvoiceData().getSTATUS()==1||dataBean.getReapplyInvoiceData().getSTATUS()==2){
                binding.llEdAddressee.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a line of addressee text in the product-name color. No layout params are set, so
     * addView gives it the container's default params.
     */
    private TextView getText(String s) {
        TextView textView=new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.item_text_product_name));
        textView.setText(s);
        return textView;
    }

    /**
     * Always returns four titles. Only the third one depends on rejected.
     */
    private List<String> getTitleDate(boolean rejected) {
        List<String>  list=new ArrayList<>();
        list.add(getString(R.string.invoice_reopen_stat5));
        list.add(getString(R.string.invoice_reopen_stat0));
        if (rejected){
            list.add(getString(R.string.invoice_reopen_stat4));
        }else{
            list.add(getString(R.string.invoice_reopen_stat1));
        }
        list.add(getString(R.string.invoice_reopen_stat2));

        return list;
    }

    /**
     * Passes the same DataBean on, since DeliveryAddressActivity needs its reapply data. Request
     * code 100 is the one onActivityResult checks.
     */
    public void jumpDeliveryAdd() {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        intent.putExtra("params",dataBean);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the finish mark changes on success. dataBean and the other views keep their old
        // values until the screen is opened again.
        if (requestCode==100&&resultCode==101){
            binding.ivFinish.setVisibility(View.VISIBLE);
        }
    }
}

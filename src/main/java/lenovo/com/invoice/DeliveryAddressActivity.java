/*
 * Lets the user resubmit shipping and invoice details for a reopened invoice. It receives the
 * order's DataBean through the "params" extra, binds its reapply data to the layout and preselects
 * the invoice type from FPLX. commit checks the form and hands the values to
 * InvoiceReopenPresenter, which answers through reopenSuccess or reopenFailed. A successful answer
 * returns result code 101 to the caller.
 */
package lenovo.com.invoice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lenovo.basecore.utils.ToastUtils;

import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.databinding.ActivityDeliveryAddressBinding;
import lenovo.com.invoice.presenter.invoice.InvoiceReopenPresenter;
import lenovo.com.invoice.view.InvoiceReopenView;

public class DeliveryAddressActivity extends AppCompatActivity implements InvoiceReopenView {

    private ActivityDeliveryAddressBinding binding;
    private InVoiceBean.DataBean dataBean;
    /**
     * 20 is the code checkChanged gives radioBt_dian; it is sent when FPLX checks no radio.
     */
    private int invoice_type=20;

    /**
     * These fields hold the trimmed form values read by the latest commit call, and only commit
     * reads them.
     */
    private String oddNumString;
    private String et_odd_companyString;

    private String et_invoice_titleString;
    private String et_invoice_bankString;
    private String et_invoice_bank_numString;
    private String et_invoice_addressString;
    private String et_invoice_mobileString;
    private String et_invoice_na_numString;
    private String et_readdress_personString;
    private String et_re_mobileString;
    private String et_readdressString;
    private String et_re_beizhuString;
    private InvoiceReopenPresenter reopenPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_delivery_address);
        binding.tvMainTitle.setText(R.string.invoice_my_address);
        binding.llMainLeft.setOnClickListener(v -> finish());
        // The caller must put a DataBean with non-null reapply data under "params", since the next
        // lines dereference both.
        dataBean = (InVoiceBean.DataBean) getIntent().getSerializableExtra("params");
        binding.setData(dataBean.getReapplyInvoiceData());
        reopenPresenter = new InvoiceReopenPresenter(this);
        String fplx = dataBean.getReapplyInvoiceData().getFPLX();
        // The listener is registered before a radio is preselected. That way setChecked runs
        // checkChanged, and invoice_type matches FPLX.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> checkChanged(checkedId));

        // A null FPLX leaves every radio unchecked and invoice_type at 20. Any non-null value that
        // matches neither the invoice_dian nor the invoice_zhi string selects radioBtZeng.
        if (fplx!=null){
            if (fplx.equals(getString(R.string.invoice_dian))){
                binding.radioBtDian.setChecked(true);
            }else  if (fplx.equals(getString(R.string.invoice_zhi))){
                binding.radioBtZhi.setChecked(true);
            }else{
                binding.radioBtZeng.setChecked(true);
            }
        }
        binding.btCommit.setOnClickListener(v -> commit());
    }

    /**
     * Maps the checked radio to the numeric type sent on commit: dian gives 20, zhi gives 10 and
     * zeng gives 30. Any other id leaves the previous value.
     */
    private void checkChanged(int checkedId) {
        if (checkedId == R.id.radioBt_dian) {
            invoice_type = 20;
        } else if (checkedId == R.id.radioBt_zhi) {
            invoice_type = 10;
        } else if (checkedId == R.id.radioBt_zeng) {
            invoice_type = 30;
        }
    }


    public void commit() {
        // Every field is trimmed first, so input made only of spaces counts as empty in the check
        // below.
        oddNumString = binding.etOddNum.getText().toString().trim();
        et_odd_companyString = binding.etOddCompany.getText().toString().trim();

        et_invoice_titleString=binding.etInvoiceTitle.getText().toString().trim();
        et_invoice_bankString=binding.etInvoiceBank.getText().toString().trim();
        et_invoice_bank_numString=binding.etInvoiceBankNum.getText().toString().trim();
        et_invoice_addressString=binding.etInvoiceAddress.getText().toString().trim();
        et_invoice_mobileString=binding.etInvoiceMobile.getText().toString().trim();
        et_readdress_personString = binding.etReaddressPerson.getText().toString().trim();
        et_readdressString= binding.etReaddress.getText().toString().trim();
        et_re_mobileString = binding.etReMobile.getText().toString().trim();
        et_re_beizhuString = binding.etReBeizhu.getText().toString().trim();
        et_invoice_na_numString=binding.etInvoiceNaNum.getText().toString().trim();

        // Eleven fields are required, and the remark et_re_beizhu is the only one allowed to be
        // empty. If any required field is empty, the hint is shown and nothing is sent.
        if(TextUtils.isEmpty(oddNumString)||TextUtils.isEmpty(et_odd_companyString)||
                TextUtils.isEmpty(et_invoice_titleString)||TextUtils.isEmpty(et_invoice_bankString)||
                TextUtils.isEmpty(et_invoice_bank_numString)||TextUtils.isEmpty(et_invoice_addressString)||
                TextUtils.isEmpty(et_invoice_mobileString)||TextUtils.isEmpty(et_readdress_personString)||
                TextUtils.isEmpty(et_readdressString)|| TextUtils.isEmpty(et_re_mobileString)||
                TextUtils.isEmpty(et_invoice_na_numString)) {
            ToastUtils.getInstance().showShort(this, R.string.invoice_my_null_hint);
            return;
        }

        // The arguments are positional strings, so their order must match the presenter's
        // parameter order. invoice_type goes as text, for example "30".
        reopenPresenter.reopenSendInvoice(dataBean.getReapplyInvoiceData().getAPPLYID(),
                oddNumString,et_odd_companyString,String.valueOf(invoice_type),
                et_invoice_titleString,et_invoice_titleString,et_invoice_bank_numString,et_invoice_bankString,
                et_invoice_addressString,et_invoice_mobileString,et_invoice_na_numString,et_readdress_personString,
                et_re_mobileString,et_readdressString,et_re_beizhuString);
    }

    @Override
    public void reopenSuccess(InVoiceBean result) {
        // Only code "200" counts as success. It sets result 101, which OrderDetailActivity checks
        // for request 100, and then closes the screen. Any other code keeps the form open and
        // appends the server's msg to the failure hint.
        if (result.getCode().equals("200") ){
            ToastUtils.getInstance().showShort(this, R.string.invoice_commit_su_hint);
            setResult(101);
            finish();
        }else {
            ToastUtils.getInstance().showShort(this,getString( R.string.invoice_commit_fail_hint)+result.getMsg());
        }
    }

    @Override
    public void reopenFailed(String error) {
        // The error text is not shown. The user sees the generic data_error message, and the form
        // stays open for another try.
        ToastUtils.getInstance().showShort(this, R.string.data_error);
    }


    @Override
    public Context getMContext() {
        return this;
    }

}

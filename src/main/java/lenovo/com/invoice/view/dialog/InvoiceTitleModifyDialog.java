/*
 * Lets the user edit one invoice title in place. onCreate fills six fields from the item, and
 * confirm hands their trimmed texts to a new InvoiceTitlePresenter. Acting as that presenter's
 * InvoiceView, the dialog gets the answer through showInvoice or showError. The item object is
 * shared with the caller and is changed only on a 200 answer.
 */
package lenovo.com.invoice.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.lenovo.basecore.utils.ToastUtils;

import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.bean.InvoiceTitleBean;
import lenovo.com.invoice.presenter.invoice.InvoiceTitlePresenter;
import lenovo.com.invoice.view.InvoiceView;

/**
 * Edits one invoice title. Once the server takes the change, the title item holds the new values
 * and the dialog closes.
 */
public class InvoiceTitleModifyDialog extends Dialog implements InvoiceView {

    private final InvoiceTitleBean.DataBean item;
    private EditText title, number, bank, bankAccount, address, phone;

    public InvoiceTitleModifyDialog(Context context, InvoiceTitleBean.DataBean item) {
        super(context);
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice_title_modify);
        title = field(R.id.et_title_name, item.getTitle());
        number = field(R.id.et_title_number, item.getNumber());
        bank = field(R.id.et_title_bank, item.getBank());
        bankAccount = field(R.id.et_title_bank_account, item.getBankaccount());
        address = field(R.id.et_title_address, item.getAddress());
        phone = field(R.id.et_title_phone, item.getPhone());
        findViewById(R.id.tv_title_cancel).setOnClickListener(v -> dismiss());
        // The shop name comes from the item unchanged, not from a field. Each tap makes a new
        // presenter and sends a new request.
        findViewById(R.id.tv_title_confirm).setOnClickListener(v -> new InvoiceTitlePresenter(this).modifyInvoiceTitleList(
                text(title), text(number), text(bank), text(bankAccount), text(address), text(phone), item.getShopName()));
    }

    /**
     * Looks up the EditText, fills it with the item's current value and returns it, so onCreate
     * can keep it for later reads.
     */
    private EditText field(int id, String value) {
        EditText editText = findViewById(id);
        editText.setText(value);
        return editText;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public Context getMContext() {
        return getContext();
    }

    @Override
    public void showInvoiceTitle(InvoiceTitleBean bean) {
    }

    @Override
    public void showInvoice(InVoiceBean bean) {
        // The field texts are read again when the answer arrives, so the item takes whatever the
        // fields hold then. On any other code the dialog stays open and shows the server message.
        if ("200".equals(bean.getCode())) {
            item.setTitle(text(title));
            item.setNumber(text(number));
            item.setBank(text(bank));
            item.setBankaccount(text(bankAccount));
            item.setAddress(text(address));
            item.setPhone(text(phone));
            ToastUtils.getInstance().showShort(getContext(), R.string.invoice_modify_su_hint);
            dismiss();
        } else {
            ToastUtils.getInstance().showShort(getContext(), getContext().getString(R.string.invoice_commit_fail_hint) + bean.getMsg());
        }
    }

    @Override
    public void showError(String msg) {
        // The msg argument is not shown; every error gets the same generic text.
        ToastUtils.getInstance().showShort(getContext(), R.string.data_error);
    }
}

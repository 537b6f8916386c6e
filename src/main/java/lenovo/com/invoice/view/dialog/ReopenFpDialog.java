/*
 * Collects a remark for reopening the invoice with the given id and sends it through a new
 * InvoiceReopenPresenter. Acting as that presenter's view, the dialog closes on a 200 answer and
 * otherwise stays open with a message.
 */
package lenovo.com.invoice.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.lenovo.basecore.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.presenter.invoice.InvoiceReopenPresenter;
import lenovo.com.invoice.view.InvoiceReopenView;

/**
 * Asks for the reason to reopen a sent invoice and sends the reopen request for it.
 */
public class ReopenFpDialog extends Dialog implements InvoiceReopenView {

    private final String id;

    public ReopenFpDialog(Context context, String id) {
        super(context);
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice_reopen);
        EditText remark = findViewById(R.id.et_reopen_remark);
        findViewById(R.id.tv_reopen_cancel).setOnClickListener(v -> dismiss());
        // The time is the moment of the tap, formatted in the device's default locale and time
        // zone in 24-hour form, so five past two in the afternoon gives 14:05:00.
        findViewById(R.id.tv_reopen_confirm).setOnClickListener(v -> new InvoiceReopenPresenter(this).reopenInvoice(id,
                remark.getText().toString().trim(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    @Override
    public Context getMContext() {
        return getContext();
    }

    @Override
    public void reopenSuccess(InVoiceBean bean) {
        if ("200".equals(bean.getCode())) {
            ToastUtils.getInstance().showShort(getContext(), R.string.invoice_reopen_su_hint);
            dismiss();
        } else {
            // A non-200 code keeps the dialog open so the user can try again, showing the fail
            // text followed by the server message.
            ToastUtils.getInstance().showShort(getContext(), getContext().getString(R.string.invoice_commit_fail_hint) + bean.getMsg());
        }
    }

    @Override
    public void reopenFailed(String msg) {
        // The presenter's message is dropped in favour of a generic error text.
        ToastUtils.getInstance().showShort(getContext(), R.string.data_error);
    }
}

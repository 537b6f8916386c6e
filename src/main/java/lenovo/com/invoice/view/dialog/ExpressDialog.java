/*
 * Shows a sent invoice's parcels as a vertical list inside a dialog. The list given to the
 * constructor goes to the adapter when the dialog is first created, and the close button dismisses
 * it.
 */
package lenovo.com.invoice.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lenovo.com.invoice.R;
import lenovo.com.invoice.adapter.ExpressDialogAdapter;
import lenovo.com.invoice.bean.InVoiceBean;

/**
 * The express parcels of a sent invoice: company, number, time and invoice number of each.
 */
public class ExpressDialog extends Dialog {

    private final List<InVoiceBean.DataBean.FpdataBean> fpdata;

    public ExpressDialog(Context context, List<InVoiceBean.DataBean.FpdataBean> fpdata) {
        super(context);
        this.fpdata = fpdata;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice_express);
        RecyclerView recyclerView = findViewById(R.id.recycler_express_kd);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // onCreate runs once per dialog instance, so the list is handed over when the dialog is
        // first shown, not when it is constructed.
        recyclerView.setAdapter(new ExpressDialogAdapter(getContext(), fpdata));
        findViewById(R.id.tv_express_close).setOnClickListener(v -> dismiss());
    }
}

/*
 * Callbacks for the title presenter: a Context, then a loaded title list, a save result, or an
 * error message, which the presenter sends empty.
 */
package lenovo.com.invoice.view;

import android.content.Context;

import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.bean.InvoiceTitleBean;

public interface InvoiceView {

    public Context getMContext();

    public void showInvoiceTitle(InvoiceTitleBean bean);

    public void showInvoice(InVoiceBean bean);

    public void showError(String msg);

}

/*
 * Callbacks for the reopen presenter: a Context for reading preferences and building headers, then
 * a success or failure result.
 */
package lenovo.com.invoice.view;

import android.content.Context;

import lenovo.com.invoice.bean.InVoiceBean;

public interface InvoiceReopenView {

    public Context getMContext();

    public void reopenSuccess(InVoiceBean bean);

    public void reopenFailed(String msg);

}

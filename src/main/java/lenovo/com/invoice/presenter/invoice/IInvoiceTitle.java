/*
 * Presenter contract with two calls: one loads the invoice title list, the other submits edited
 * title fields.
 */
package lenovo.com.invoice.presenter.invoice;

public interface IInvoiceTitle {

    public void getInvoiceTitleList();

    public void modifyInvoiceTitleList(String title,String number,String bank,String bankAccount,String address,String phone,String shopName);

}

/*
 * Two reopen requests: one by id with a remark and a time, and one that also carries the invoice
 * type, header, bank, tax number and recipient details.
 */
package lenovo.com.invoice.presenter.invoice;

public interface IInvoiceReopen {

    public void reopenInvoice(String id, String remark, String time);

    public void reopenSendInvoice(String id, String number, String rekdmc, String invioceType, String invoiceHeader,
                                  String unitName, String yhzh, String yinhang, String dzdz,
                                  String dzdh, String shuihao, String invoiceMan, String mobile,
                                  String address, String remark);
}

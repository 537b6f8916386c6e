/*
 * Builds each invoice endpoint by appending a path to the one SERVER base, so editing SERVER moves
 * all five.
 */
package lenovo.com.invoice.constant;

/**
 * The invoice service's addresses.
 */
public class Url {
    /**
     * Ends with a slash because every path is appended without one.
     */
    private static final String SERVER = "https://api.retail.example/retail-invoice/v1/";

    public static final String getInvoiceList = SERVER + "invoice/list";
    public static final String reopenInvoice = SERVER + "invoice/reopen";
    public static final String reopenSebdInvoice = SERVER + "invoice/reapply";
    public static final String getInvoiceTitle = SERVER + "title/list";
    public static final String updateInvoicetitle = SERVER + "title/update";
}

/*
 * Turns invoice list data into display text and colors for the invoice screens. showInvoice labels
 * the four list types in the same 0 to 3 order that InvoiceHostActivity uses for its tabs, while
 * the two status methods refine type 3 items by the STATUS of their reapply data. The other
 * helpers join FPHM values, format amounts and substitute a placeholder for empty text.
 */
package lenovo.com.invoice;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.List;

import lenovo.com.invoice.bean.InVoiceBean;

public class DataUtils {
    /**
     * Any type outside 0 to 2, including a negative one, gets the reopen label.
     */
    public static String showInvoice(Context context,int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.invoice_todo);
            case 1:
                return context.getString(R.string.invoice_end);
            case 2:
                return context.getString(R.string.invoice_send);
            default:
                return context.getString(R.string.invoice_reopen);
        }
    }

    /**
     * Joins every FPHM value with ", " and leaves no trailing separator, so values A and B give
     * "A, B". A null list or an empty list gives an empty string.
     */
    public static String getInvoiceNum(InVoiceBean.DataBean item) {
        List<InVoiceBean.DataBean.FpdataBean> fpdata1 = item.getFpdata();
        String invoiceNum="";
        if (fpdata1!=null) {
            for (int i = 0; i < item.getFpdata().size(); i++) {
                invoiceNum+=item.getFpdata().get(i).getFPHM();
                if (i!=item.getFpdata().size()-1)
                    invoiceNum+=", ";
            }
        }
        return invoiceNum;
    }

    /**
     * Starts from invoice_back_c and changes it only for type 3 items that have reapply data.
     * STATUS 3 and unknown values keep that default, so they show the same color as STATUS 2.
     */
    public static int  getInvoiceStatesColor(Context context, InVoiceBean.DataBean item) {
        int color = context.getResources().getColor(R.color.invoice_back_c);
        if (item.getType() == 3&&item.getReapplyInvoiceData()!=null) {
            switch (item.getReapplyInvoiceData().getSTATUS()) {
                case -1:
                    color = context.getResources().getColor(R.color.item_text_product_price);
                    break;
                case 0:
                    color = context.getResources().getColor(R.color.invoice_sh);
                    break;
                case 1:
                    color = context.getResources().getColor(R.color.invoice_shtg);
                    break;
                case 2:
                    color = context.getResources().getColor(R.color.invoice_back_c);
                    break;
                case 3:
                    break;
                default:
                    break;
            }
        }
        return color;
    }

    /**
     * Items that are not type 3, and type 3 items without reapply data, show the invoice_send
     * label. STATUS values outside -1 to 3 also fall back to it.
     */
    public static String getInvoiceStatesString(Context context, InVoiceBean.DataBean item) {
        String invoiceStates = context.getString(R.string.invoice_send);
        if (item.getType() == 3&&item.getReapplyInvoiceData()!=null) {
            switch (item.getReapplyInvoiceData().getSTATUS()) {
                case -1:
                    invoiceStates = context.getString(R.string.invoice_reopen_stat4);
                    break;
                case 0:
                    invoiceStates = context.getString(R.string.invoice_reopen_stat0);
                    break;
                case 1:
                    invoiceStates = context.getString(R.string.invoice_reopen_stat1);
                    break;
                case 2:
                    invoiceStates = context.getString(R.string.invoice_reopen_stat2);
                    break;
                case 3:
                    invoiceStates = context.getString(R.string.invoice_reopen_stat3);
                    break;
                default:
                    break;
            }
        }
        return invoiceStates;
    }

    /**
     * The pattern groups thousands and always prints two decimals, but the # integer part allows
     * no leading digit. So 1234.5f gives "1,234.50" and 0.5f gives ".50". Separators follow the
     * default locale.
     */
    public static String formatString(float money) {
        return  new DecimalFormat("#,###.00").format(money);
    }

    /**
     * TextUtils.isEmpty is true only for null or zero length, so a string of spaces is returned
     * unchanged.
     */
    public static String formatNullString(Context context,String string){
        if (TextUtils.isEmpty(string)){
            return context.getString(R.string.invoice_text_data_null1);
        }else{
            return string;
        }
    }
}

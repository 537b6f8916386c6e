/*
 * Serializable model of an invoice list response: a code and msg string plus a list of DataBean
 * records. Each DataBean holds scalar fields, one InvoicedataBean, one ReapplyInvoiceDataBean, and
 * lists of OrderDetailBean and FpdataBean. Every class is a plain holder with a no-argument
 * constructor and getter/setter pairs, and nothing validates, computes or converts values. Because
 * all nested types implement Serializable, a whole record graph can travel as one Intent or Bundle
 * extra.
 */
package lenovo.com.invoice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
 * class's shape. Adding, removing or retyping a field changes it, and copies serialized earlier
 * then fail to read back with InvalidClassException.
 */
public class InVoiceBean implements Serializable{

    /**
     * code and msg are stored as received. Nothing in this class interprets them, and both are
     * null until set.
     */
    private String code;
    private String msg;
    /**
     * setData keeps the caller's list reference and getData returns it directly, so a change made
     * through either side is shared. The field is null if never set.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data. Primitive fields default to 0 and 0.0f and references to null, so a
     * missing value cannot be told apart from a real zero in type or totalprice.
     */
    public static class DataBean implements Serializable{

        /**
         * Held as an int, while InvoicedataBean keeps its own type as a String. The two are
         * separate fields and are never compared.
         */
        private int type;
        private String time;
        /**
         * float keeps about seven significant digits. For example, 12345678.9 is stored as
         * 12345679.0 and 0.1 is not exact, so sums of these values can drift in the last digits.
         */
        private float totalprice;
        private String yfbj;
        private InvoicedataBean invoicedata;
        private String orderNum;
        private String DOCUMENT_DOCK_MAIN_ID;
        /**
         * A single nested object that is null when absent, so callers must check it before reading
         * its fields.
         */
        private ReapplyInvoiceDataBean reapplyInvoiceData;
        /**
         * Both lists follow the same rule as data: they are stored and returned by reference, and
         * they are null when unset rather than empty.
         */
        private List<OrderDetailBean> orderDetail;
        private List<FpdataBean> fpdata;


        public ReapplyInvoiceDataBean getReapplyInvoiceData() {
            return reapplyInvoiceData;
        }

        public void setReapplyInvoiceData(ReapplyInvoiceDataBean reapplyInvoiceData) {
            this.reapplyInvoiceData = reapplyInvoiceData;
        }

        /**
         * Returns 0 until setType is called.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * time is kept as a raw String, with no parsing or format check here.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public float getTotalprice() {
            return totalprice;
        }

        /**
         * Stores the value without rounding or a range check, and accepts negative totals.
         */
        public void setTotalprice(float totalprice) {
            this.totalprice = totalprice;
        }

        public String getYfbj() {
            return yfbj;
        }

        public void setYfbj(String yfbj) {
            this.yfbj = yfbj;
        }

        public InvoicedataBean getInvoicedata() {
            return invoicedata;
        }

        public void setInvoicedata(InvoicedataBean invoicedata) {
            this.invoicedata = invoicedata;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getDOCUMENT_DOCK_MAIN_ID() {
            return DOCUMENT_DOCK_MAIN_ID;
        }

        public void setDOCUMENT_DOCK_MAIN_ID(String DOCUMENT_DOCK_MAIN_ID) {
            this.DOCUMENT_DOCK_MAIN_ID = DOCUMENT_DOCK_MAIN_ID;
        }

        /**
         * May return null. An empty list and a missing one are not normalized here, so check for
         * null before iterating.
         */
        public List<OrderDetailBean> getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(List<OrderDetailBean> orderDetail) {
            this.orderDetail = orderDetail;
        }

        public List<FpdataBean> getFpdata() {
            return fpdata;
        }

        public void setFpdata(List<FpdataBean> fpdata) {
            this.fpdata = fpdata;
        }

        /**
         * All seven fields are Strings and null until set. Nothing here checks number, bankaccount
         * or phone for format or length.
         */
        public static class InvoicedataBean implements Serializable{

            private String title;
            private String number;
            private String bank;
            private String bankaccount;
            private String address;
            private String phone;

            private String type;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }


            public String getBankaccount() {
                return bankaccount;
            }

            public void setBankaccount(String bankaccount) {
                this.bankaccount = bankaccount;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBank() {
                return bank;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }


        }

        /**
         * One line of the order. num, price and totalprice are stored independently and nothing
         * recomputes totalprice, so num 3 and price 2.5 need not give 7.5 here.
         */
        public static class OrderDetailBean implements Serializable{

            private String title;
            /**
             * The int range allows counts up to 2147483647, and num is not checked for zero or
             * negative values.
             */
            private int num;
            private float price;

            private float totalprice;

            /**
             * Returns the stored line total, not num multiplied by price.
             */
            public float getTotalprice() {
                return totalprice;
            }

            public void setTotalprice(float totalprice) {
                this.totalprice = totalprice;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * Unit value as a float, with the same rounding limits as DataBean.totalprice.
             */
            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public String getPRODUCT_ID() {
                return PRODUCT_ID;
            }

            public void setPRODUCT_ID(String PRODUCT_ID) {
                this.PRODUCT_ID = PRODUCT_ID;
            }

            /**
             * Declared after its accessors, which Java allows. The getter and setter above read
             * and write this field.
             */
            private String PRODUCT_ID;
        }

        /**
         * Holds four String fields, each null until set. The accessors only copy references.
         */
        public static class FpdataBean implements Serializable{

            private String FPHM;
            private String KDDH;
            private String KDMC;
/**
 * 快递时间
 */
            private String KDSJ;

            public String getKDSJ() {
                return KDSJ;
            }

            public void setKDSJ(String KDSJ) {
                this.KDSJ = KDSJ;
            }

            public String getFPHM() {
                return FPHM;
            }

            public void setFPHM(String FPHM) {
                this.FPHM = FPHM;
            }

            public String getKDMC() {
                return KDMC;
            }

            public void setKDMC(String KDMC) {
                this.KDMC = KDMC;
            }

            public String getKDDH() {
                return KDDH;
            }

            public void setKDDH(String KDDH) {
                this.KDDH = KDDH;
            }

        }

        /**
         * A flat holder of over thirty fields, each read and written on its own through its
         * accessors, with no field depending on another. Only two fields are not Strings: STATUS
         * is an int and OUTTIME is an Object.
         */
        public static class ReapplyInvoiceDataBean implements Serializable {

            private String SQZT;
            private String SQR;
            private String SQSJ;
            private String INVOICE_NAME;
            private String INVOICE_ADDRESS;
            private String INVOICE_TEL;
            private String INVOICE_COMPANY_NAME;
            private String INVOICE_COMPANY_TEL;
            private String INVOICE_COMPANY_ADDRESS;
            private String INVOICE_COMPANY_BANK_NAME;
            private String INVOICE_COMPANY_BANK_CODE;
            private String INVOICE_COMPANY_TAX;
            private String REPERSON;
            private String REMOBILE;
            private String READDRESS;
            private String REYB;
            private String REKDDH;
            private String REKDMC;
            private String JHSJ;
            private String YFPDH;
            private String FPTT;
            private String REBZ;
            private String FPLX;
            private String SHSJ;
            private String REVIEWER;
            private String REVIEWNOTES;
            /**
             * As an int, an absent value reads as 0. SQZT is a separate String field, and this
             * class does not keep the two in step.
             */
            private int STATUS;
            private String APPLYID;
            private String OUTKDMC;
            private String OUTKDDH;
            /**
             * Typed Object, so it can hold any value. For the enclosing record to serialize,
             * whatever is stored here must itself be Serializable, or writing fails with
             * NotSerializableException.
             */
            private Object OUTTIME;

            private String typenumber;//类别

            /**
             * A String like most fields here, so numeric-looking values are not parsed.
             */
            public String getTypenumber() {
                return typenumber;
            }

            public void setTypenumber(String typenumber) {
                this.typenumber = typenumber;
            }

            public String getREBZ() {
                return REBZ;
            }

            public void setREBZ(String REBZ) {
                this.REBZ = REBZ;
            }

            public String getREYB() {
                return REYB;
            }

            public void setREYB(String REYB) {
                this.REYB = REYB;
            }

            public String getFPTT() {
                return FPTT;
            }

            public void setFPTT(String FPTT) {
                this.FPTT = FPTT;
            }

            public String getREMOBILE() {
                return REMOBILE;
            }

            public void setREMOBILE(String REMOBILE) {
                this.REMOBILE = REMOBILE;
            }

            public String getOUTKDMC() {
                return OUTKDMC;
            }

            public void setOUTKDMC(String OUTKDMC) {
                this.OUTKDMC = OUTKDMC;
            }

            public String getJHSJ() {
                return JHSJ;
            }

            public void setJHSJ(String JHSJ) {
                this.JHSJ = JHSJ;
            }

            /**
             * Declared in the middle of the accessors. Placement has no effect, and it starts null
             * like the rest.
             */
            private String REASON;

            public String getSQSJ() {
                return SQSJ;
            }

            public void setSQSJ(String SQSJ) {
                this.SQSJ = SQSJ;
            }

            public String getREASON() {
                return REASON;
            }

            public void setREASON(String REASON) {
                this.REASON = REASON;
            }

            public String getREVIEWER() {
                return REVIEWER;
            }

            public void setREVIEWER(String REVIEWER) {
                this.REVIEWER = REVIEWER;
            }

            public String getINVOICE_COMPANY_BANK_CODE() {
                return INVOICE_COMPANY_BANK_CODE;
            }

            public void setINVOICE_COMPANY_BANK_CODE(String INVOICE_COMPANY_BANK_CODE) {
                this.INVOICE_COMPANY_BANK_CODE = INVOICE_COMPANY_BANK_CODE;
            }

            public String getAPPLYID() {
                return APPLYID;
            }

            public void setAPPLYID(String APPLYID) {
                this.APPLYID = APPLYID;
            }

            public Object getOUTKDDH() {
                return OUTKDDH;
            }

            public void setOUTKDDH(String OUTKDDH) {
                this.OUTKDDH = OUTKDDH;
            }

            public String getINVOICE_COMPANY_TEL() {
                return INVOICE_COMPANY_TEL;
            }

            public void setINVOICE_COMPANY_TEL(String INVOICE_COMPANY_TEL) {
                this.INVOICE_COMPANY_TEL = INVOICE_COMPANY_TEL;
            }

            public String getYFPDH() {
                return YFPDH;
            }

            public void setYFPDH(String YFPDH) {
                this.YFPDH = YFPDH;
            }

            public String getINVOICE_COMPANY_BANK_NAME() {
                return INVOICE_COMPANY_BANK_NAME;
            }

            public void setINVOICE_COMPANY_BANK_NAME(String INVOICE_COMPANY_BANK_NAME) {
                this.INVOICE_COMPANY_BANK_NAME = INVOICE_COMPANY_BANK_NAME;
            }

            public String getINVOICE_COMPANY_ADDRESS() {
                return INVOICE_COMPANY_ADDRESS;
            }

            public void setINVOICE_COMPANY_ADDRESS(String INVOICE_COMPANY_ADDRESS) {
                this.INVOICE_COMPANY_ADDRESS = INVOICE_COMPANY_ADDRESS;
            }

            public String getREVIEWNOTES() {
                return REVIEWNOTES;
            }

            public void setREVIEWNOTES(String REVIEWNOTES) {
                this.REVIEWNOTES = REVIEWNOTES;
            }

            public String getREKDDH() {
                return REKDDH;
            }

            public void setREKDDH(String REKDDH) {
                this.REKDDH = REKDDH;
            }

            /**
             * Returns 0 when the field was never set.
             */
            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public String getINVOICE_ADDRESS() {
                return INVOICE_ADDRESS;
            }

            public void setINVOICE_ADDRESS(String INVOICE_ADDRESS) {
                this.INVOICE_ADDRESS = INVOICE_ADDRESS;
            }

            public String getREKDMC() {
                return REKDMC;
            }

            public void setREKDMC(String REKDMC) {
                this.REKDMC = REKDMC;
            }

            public String getREPERSON() {
                return REPERSON;
            }

            public void setREPERSON(String REPERSON) {
                this.REPERSON = REPERSON;
            }

            public String getINVOICE_COMPANY_TAX() {
                return INVOICE_COMPANY_TAX;
            }

            public void setINVOICE_COMPANY_TAX(String INVOICE_COMPANY_TAX) {
                this.INVOICE_COMPANY_TAX = INVOICE_COMPANY_TAX;
            }

            public String getSHSJ() {
                return SHSJ;
            }

            public void setSHSJ(String SHSJ) {
                this.SHSJ = SHSJ;
            }

            public String getFPLX() {
                return FPLX;
            }

            public void setFPLX(String FPLX) {
                this.FPLX = FPLX;
            }

            public String getREADDRESS() {
                return READDRESS;
            }

            public void setREADDRESS(String READDRESS) {
                this.READDRESS = READDRESS;
            }

            /**
             * Callers get an Object and must cast it to the type that was stored.
             */
            public Object getOUTTIME() {
                return OUTTIME;
            }

            /**
             * Stores the reference as given, with no type check.
             */
            public void setOUTTIME(Object OUTTIME) {
                this.OUTTIME = OUTTIME;
            }

            public String getINVOICE_NAME() {
                return INVOICE_NAME;
            }

            public void setINVOICE_NAME(String INVOICE_NAME) {
                this.INVOICE_NAME = INVOICE_NAME;
            }

            public String getSQR() {
                return SQR;
            }

            public void setSQR(String SQR) {
                this.SQR = SQR;
            }

            public String getSQZT() {
                return SQZT;
            }

            public void setSQZT(String SQZT) {
                this.SQZT = SQZT;
            }

            public String getINVOICE_TEL() {
                return INVOICE_TEL;
            }

            public void setINVOICE_TEL(String INVOICE_TEL) {
                this.INVOICE_TEL = INVOICE_TEL;
            }

            public String getINVOICE_COMPANY_NAME() {
                return INVOICE_COMPANY_NAME;
            }

            public void setINVOICE_COMPANY_NAME(String INVOICE_COMPANY_NAME) {
                this.INVOICE_COMPANY_NAME = INVOICE_COMPANY_NAME;
            }
        }
    }
}

package com.lenovo.retailer.home.app.new_page.reports;

/**
 * 手动输入: the partner report typed by hand (extra "imei" fills the SN when the scanner has one);
 * it is reported as JdSaleReportUploadActivity reports a scanned one.
 */
public class JDSalesReportInputActivity extends JdSaleReportUploadActivity {
}

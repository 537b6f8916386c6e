package com.lenovo.salesreport.scan;

import com.lenovo.retailer.home.app.new_page.main.home.SalesReportScanNewActivity;

/**
 * The phone sales-report scanner (extra "userInfo"): the app's SalesReportScanNewActivity under
 * this module's name.
 */
public class SalesReportScanActivity extends SalesReportScanNewActivity {
}

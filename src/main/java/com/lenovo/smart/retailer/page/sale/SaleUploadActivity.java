package com.lenovo.smart.retailer.page.sale;

/**
 * The screen ScanActivity opens for a product QR code that carries an SN ("param" → product_sn,
 * product_ln, url): the sale is reported by tagging the product with marketing labels, which
 * ReportEvaluateActivity does.
 */
public class SaleUploadActivity extends ReportEvaluateActivity {
}

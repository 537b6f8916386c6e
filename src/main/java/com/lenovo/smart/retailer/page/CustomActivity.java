package com.lenovo.smart.retailer.page;

import com.previewlibrary.GPreviewActivity;

/**
 * Full-screen picture preview that CompulsoryReadingDialog opens through GPreviewBuilder; the
 * preview library's GPreviewActivity shows the pictures it is given.
 */
public class CustomActivity extends GPreviewActivity {
}

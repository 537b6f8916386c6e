/*
 * Builds the bottom control bar in code and adds decoding from a picked gallery image to the
 * inherited camera scanning. The pick goes out with REQUEST_GALLERY, and onActivityResult loads
 * the image, decodes it with QrUtils and passes the text to handleResult.
 */
package com.lenovo.scan3.client.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.scan.common.QrUtils;

import java.io.InputStream;

/**
 * The scan screen of the scan3 client: com.lenovo.scan's zxing capture screen with a flashlight
 * button and a "相册" entry that reads a code from a picture in the gallery. Subclasses hide either
 * and get each code in handleResult.
 */
public abstract class CaptureActivity extends com.lenovo.scan.CaptureActivity {
    private static final int REQUEST_GALLERY = 0x5CB;

    protected TextView galleryTv;

    @Override
    public View getLayoutView() {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        // Stored in the inherited flashIbtn field, not a local; no icon or click listener is set
        // on it here.
        flashIbtn = new ImageButton(this);
        flashIbtn.setContentDescription("闪光灯");
        galleryTv = new TextView(this);
        galleryTv.setText("相册");
        galleryTv.setTextColor(0xFFFFFFFF);
        // Padding is in raw pixels, not dp.
        galleryTv.setPadding(48, 24, 48, 24);
        galleryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_GALLERY);
            }
        });
        bar.addView(flashIbtn);
        bar.addView(galleryTv);
        FrameLayout page = new FrameLayout(this);
        page.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return page;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick or an empty result are left alone; super has already
        // seen the result.
        if (requestCode != REQUEST_GALLERY || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String code = null;
        try {
            Uri uri = data.getData();
            InputStream in = getContentResolver().openInputStream(uri);
            // Loads the full-size image; decodeStream gives null for an unreadable file, which
            // QrUtils turns into a null code.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) in.close();
            code = QrUtils.decodeBitmap(bitmap);
        } catch (Exception e) {
            code = null;
        }
        // A picture without a readable code is still reported, as an empty string, and the format
        // is always given as "QR_CODE", even for a bar code.
        handleResult(code == null ? "" : code, "QR_CODE");
    }
}

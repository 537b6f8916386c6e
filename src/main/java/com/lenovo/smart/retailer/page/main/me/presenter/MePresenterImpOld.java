/*
 * Hands QR downloads straight to ImageSaveUtils and builds the mini-program code request itself on
 * a new thread: shop lookup, URL building, an OkHttp call, bitmap decoding, then a callback into
 * the held view. Every failure path returns quietly, so the view hears nothing unless a picture
 * was decoded.
 */
package com.lenovo.smart.retailer.page.main.me.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.main.me.view.MeView;
import com.lenovo.smart.retailer.utils.ImageSaveUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * MePresenter for the screens that implement MeView (the QR-code page).
 */
public class MePresenterImpOld implements MePresenter {

    /**
     * Set once in the constructor; it supplies the context for the request and receives the
     * decoded bitmap.
     */
    private MeView meView;

    public MePresenterImpOld(MeView meView) {
        this.meView = meView;
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException.
     */
    @Override
    public void downloadQRCode(Context context, String url) {
        // Asks for the storage permission, downloads into the gallery folder and tells the user.
        ImageSaveUtils.saveImageToGallery((Activity) context, url);
    }

    @Override
    public void getSmallProgramQRCode() {
        // Read on the calling thread before the worker starts and captured as final for the
        // Runnable.
        final Context context = meView.getCustomContext();
        // The shop may have to be fetched first, and the picture is read from the response body,
        // so all of it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShopBean shopBean = ShopManager.getInstance().getShopInfo(context);
                // With no shop, or a shop with an empty code, the thread ends without calling the
                // view.
                if (shopBean == null || TextUtils.isEmpty(shopBean.getShopCode())) {
                    return;
                }
                // HttpUrl.parse returns null for a malformed server string, and then nothing is
                // requested.
                HttpUrl url = HttpUrl.parse(Constants.getServer() + "/" + Api.GET_SMALL_PROGRAM_QR_CODE.getOpt());
                if (url == null) {
                    return;
                }
                // addQueryParameter percent-encodes the shop code; the token header comes from
                // UserManager for this context.
                Request request = new Request.Builder()
                        .url(url.newBuilder().addQueryParameter("shopCode", shopBean.getShopCode()).build())
                        .header("token", UserManager.getToken(context))
                        .build();
                try {
                    Response response = new OkHttpClient().newCall(request).execute();
                    // Only a 200 response with a body is decoded; decodeStream returns null for a
                    // body that is not an image, and then no callback follows.
                    if (response.code() == 200 && response.body() != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        if (bitmap != null) {
                            meView.smallProgramQRCodeResult(bitmap);
                        }
                    }
                    // Closing releases the connection after both decoded and non-200 responses.
                    response.close();
                } catch (IOException e) {
                    // A network failure is only printed, so the view is never told.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

package com.lenovo.retailer.home.app.new_page.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.mutils.ToastUtils;

/**
 * Opens what a module, banner or web page points at. Type "1" is a native page: path is its
 * ARouter path and params ("a=1&b=2", values percent-encoded) become string extras. Type "2" is a
 * web page: path is a full URL or a path on the retail family web server, params are added to its
 * query, and it opens in the common web page.
 */
public class ExecuteRouter {

    private static final String TYPE_NATIVE = "1";
    private static final String TYPE_H5 = "2";

    private final Context context;
    private final View view;
    private final String type;
    private final String path;
    private final String params;

    private ExecuteRouter(Build build) {
        this.context = build.context;
        this.view = build.view;
        this.type = build.type;
        this.path = build.path;
        this.params = build.params;
    }

    public void execute() {
        // The tapped view stands in for a missing context.
        Context ctx = context != null ? context : (view != null ? view.getContext() : null);
        if (ctx == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            ToastUtils.getInstance().showShort(ctx, R.string.upcoming_online);
            return;
        }
        if (TYPE_H5.equals(type)) {
            String url = path.startsWith("http://") || path.startsWith("https://") ? path : Constants.getRetailFamilyWebServer(ctx, path);
            if (!TextUtils.isEmpty(params)) {
                url = url + (url.contains("?") ? "&" : "?") + params;
            }
            ARouter.getInstance().build("/web/common_web")
                    .withString("url", url)
                    .withBoolean("has_header", true)
                    .withBoolean("has_title", true)
                    .withString("back_mark", ctx.getString(R.string.close))
                    .navigation(ctx);
        } else {
            Postcard postcard = ARouter.getInstance().build(path);
            if (!TextUtils.isEmpty(params)) {
                for (String pair : params.split("&")) {
                    int index = pair.indexOf('=');
                    if (index > 0) {
                        postcard.withString(pair.substring(0, index), Uri.decode(pair.substring(index + 1)));
                    }
                }
            }
            postcard.navigation(ctx, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    // No page is registered under this path in this version.
                    ToastUtils.getInstance().showShort(ctx, R.string.upcoming_online);
                }

                @Override
                public void onArrival(Postcard postcard) {
                }
            });
        }
    }

    public static class Build {
        private Context context;
        private View view;
        private String type = TYPE_NATIVE;
        private String path;
        private String params;

        public Build setContext(Context context) {
            this.context = context;
            return this;
        }

        public Build setView(View view) {
            this.view = view;
            return this;
        }

        public Build setType(String type) {
            this.type = type;
            return this;
        }

        public Build setPath(String path) {
            this.path = path;
            return this;
        }

        public Build setParams(String params) {
            this.params = params;
            return this;
        }

        public ExecuteRouter build() {
            return new ExecuteRouter(this);
        }
    }
}

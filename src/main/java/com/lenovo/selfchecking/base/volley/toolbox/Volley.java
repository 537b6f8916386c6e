package com.lenovo.selfchecking.base.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.lenovo.selfchecking.base.volley.RequestQueue;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * A queue of the served Volley over HttpURLConnection, with its cache in the app's cache folder
 * (built here: the served Volley.newRequestQueue also names the legacy Apache client, which the
 * platform no longer has). Characters outside ASCII in a URL are sent percent-encoded, as
 * Android's URL connection sends them.
 */
public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        File cache = new File(context.getCacheDir(), "volley");
        HurlStack stack = new HurlStack(Volley::encodeNonAscii);
        return new RequestQueue(new com.android.volley.RequestQueue(new DiskBasedCache(cache), new BasicNetwork(stack)));
    }

    private static String encodeNonAscii(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            if (b >= 0x20 && b < 0x7f && b != ' ') out.append((char) b);
            else out.append('%').append(String.format("%02X", b & 0xff));
        }
        return out.toString();
    }
}

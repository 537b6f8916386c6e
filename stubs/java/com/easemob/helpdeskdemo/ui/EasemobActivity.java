// Stand-in for the Easemob customer-service demo module (com.easemob.helpdeskdemo): the chat screen
// that the app configures through the init* methods. It signs the user up for chat at the app's
// registerUrl() (the app's backend), then shows the customer-service title, the signed-in user and
// whether the sign-up went through. There is no chat service here, so no message goes anywhere.
package com.easemob.helpdeskdemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public abstract class EasemobActivity extends Activity {

    protected abstract String initAppKey();

    protected abstract String initAuthKey();

    protected abstract String initToken();

    protected abstract String initUname();

    protected abstract String initUpwd();

    protected abstract String registerUrl();

    protected abstract String initUserHeadUrl();

    private TextView state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("在线客服");
        title.setTextSize(18);
        root.addView(title);
        TextView user = new TextView(this);
        user.setText(initUname());
        root.addView(user);
        state = new TextView(this);
        state.setText("正在连接客服…");
        root.addView(state);
        setContentView(root);
        final String uname = initUname();
        final String upwd = initUpwd();
        final String token = initToken();
        final String appKey = initAppKey();
        final String authKey = initAuthKey();
        new Thread(() -> {
            final String shown = register(uname, upwd, token, appKey, authKey);
            runOnUiThread(() -> state.setText(shown));
        }).start();
    }

    /** The sign-up at registerUrl(): form username and password, the app's keys and token as headers. */
    private String register(String uname, String upwd, String token, String appKey, String authKey) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(registerUrl()).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("token", token);
            c.setRequestProperty("MSP-AppKey", appKey);
            c.setRequestProperty("MSP-AuthKey", authKey);
            String form = "username=" + URLEncoder.encode(uname, "UTF-8") + "&password=" + URLEncoder.encode(upwd, "UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
            }
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            return "200".equals(reply.optString("code")) ? "已连接客服" : reply.optString("msg", "连接客服失败");
        } catch (Exception e) {
            return "连接客服失败";
        }
    }
}

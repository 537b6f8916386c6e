/*
 * Declares the Retrofit endpoints for tasks, visits, channels and regions, a factory that lazily
 * builds one shared client for them, and callback base classes that turn replies into parsed JSON.
 * A caller gets the service from factory.getApiService, invokes an endpoint and enqueues the
 * returned Call with a CallbackFunc subclass. Every request passes the header interceptor, and
 * callbacks run on the main looper. CallbackFunc holds its Context only weakly and drops the
 * result when that Context has been collected; otherwise it sends parsed JSON to doResponse and
 * every kind of failure to doFailure.
 */
package com.lenovo.channelvisit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.base_module_api.RouteServiceManager;
import com.lenovo.base_module_api.UserService;
import com.lenovo.channelvisit.Constants;
import com.lenovo.channelvisit.Utils;
import com.lenovo.selfchecking.base.UserData;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Channel visit API
 */
public interface ChannelVisitApi {

    String CONTENT_PATH = "";

    /**
     * Paths carry no leading slash, so Retrofit resolves them against the base URL from Constants,
     * which must end in a slash for the build to succeed.
     */
    @GET("app/v1/tasks")
    Call<ResponseBody> getTasks();

    //对应我的拜访
    @GET("app/v1/visits")
    Call<ResponseBody> getMyChannels(
            @Query("pageNum") String currentPage,
            @Query("pageSize") String pageSize,
            @Query("companyName") String companyName);

    /**
     * The id is substituted into the path, and Retrofit URL-encodes it, so a slash inside an id
     * does not add a path segment.
     */
    @GET("app/v1/channels/{id}")
    Call<ResponseBody> getChannelDetail(@Path("id") String id);

    //对应客户列表
    @GET("app/v1/channels")
    Call<ResponseBody> getChannels(
            @Query("pageNum") String currentPage,
            @Query("pageSize") String pageSize,
            @Query("companyName") String companyName,
            @Query("warAreaName") String warAreaName,
            @Query("provinceName") String provinceName,
            @Query("cityName") String cityName,
            @Query("channelsId") String channelTypeId,
            @Query("isSigned") String sign);

    //对应某个客户的历史拜访记录
    @GET("app/v1/channels/{id}/visits")
    Call<ResponseBody> getDetailVisitHistory(
            @Path("id") String id,
            @Query("pageNum") String currentPage,
            @Query("pageSize") String pageSize);

    /**
     * Query parameters passed as null are left out of the URL, so callers can narrow the filter
     * one level at a time.
     */
    @GET("app/v1/regions/filters")
    Call<ResponseBody> getRegionsFilters(
            @Query("warZoneName") String warZoneName,
            @Query("provinceName") String provinceName);

    @GET("app/v1/tasks/unfinished/count")
    Call<ResponseBody> getUnFinishedTasksCount();

    /**
     * As with the other query methods, a null parentType or parentName omits that parameter rather
     * than sending an empty value.
     */
    @GET("app/v1/regions")
    Call<ResponseBody> getRegions(
            @Query("parentType") String parentType,
            @Query("parentName") String parentName);

    /**
     * The body is sent exactly as built by the caller, including its media type; this interface
     * applies no JSON conversion.
     */
    @POST("app/v1/channels")
    Call<ResponseBody> commitNewChannelInfo(@Body RequestBody body);

    @POST("app/v1/visits")
    Call<ResponseBody> commitNewVisitInfo(@Body RequestBody body);

    /**
     * Despite its name, this is a POST that sends the caller's body to the visit's address path.
     */
    @POST("app/v1/visits/{id}/address")
    Call<ResponseBody> getCheckinAddress(
            @Path("id") String id,
            @Body RequestBody body);

    @POST("app/v1/visits/{id}/sign")
    Call<ResponseBody> commitLocation(
            @Path("id") String id,
            @Body RequestBody body);

    /**
     * PATCH to the visit path; the caller's body is forwarded unchanged.
     */
    @PATCH("app/v1/visits/{id}")
    Call<ResponseBody> editVisit(
            @Path("id") String id,
            @Body RequestBody body);

    @PATCH("app/v1/channels/{id}")
    Call<ResponseBody> editChannelInfo(
            @Path("id") String id,
            @Body RequestBody body);

    @HTTP(method = "DELETE", path = "app/v1/visits/{id}", hasBody = true)
    Call<ResponseBody> deleteVisit(@Path("id") String id);

    @PATCH("app/v1/visits/{id}/summary")
    Call<ResponseBody> commitVisitSummary(
            @Path("id") String id,
            @Body RequestBody body);

    /**
     * API service factory
     */
    class factory {
        /**
         * All three timeouts are 60 seconds, applied to connect, read and write separately, so one
         * slow exchange can run for several minutes in total.
         */
        private static final int CONNECT_TIMEOUT = 60;
        private static final int READ_TIMEOUT = 60;
        private static final int WRITE_TIMEOUT = 60;
        /**
         * Volatile so that a thread which sees a non-null value after the unsynchronized check
         * also sees a fully built proxy.
         */
        private static volatile ChannelVisitApi instance = null;

        public static ChannelVisitApi getApiService() {
            // Double-checked locking: the outer check skips the lock after first use, and the
            // inner check stops two threads that both saw null from each building a client.
            if (instance == null) {
                synchronized (ChannelVisitApi.class) {
                    if (instance == null) {
                        // Routing callbackExecutor through a main-looper Handler means onResponse
                        // and onFailure run on the UI thread, so subclasses can update views and
                        // show Toasts directly.
                        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.getWebRootProd())
                                .client(getHttpClient())
                                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                                .build();
                        instance = retrofit.create(ChannelVisitApi.class);
                    }
                }
            }
            return instance;
        }

        /**
         * Builds a fresh OkHttpClient; getApiService calls it once and only while it holds the
         * lock.
         */
        private static OkHttpClient getHttpClient() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
            // The interceptor runs on each request, so a token or login change is picked up by
            // later calls without rebuilding the client.
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    UserService userService = (UserService) RouteServiceManager.provide("/service_user/api_user");
                    UserData userData = Utils.getUserInfo();
                    // addHeader appends rather than replaces, so a header of the same name already
                    // set on the request would be sent twice.
                    return chain.proceed(chain.request().newBuilder()
                            .addHeader("loginId", userData.getLoginId())
                            .addHeader("token", userService.getToken())
                            .addHeader("appkey", userService.getAppKey())
                            .addHeader("authkey", userService.getAuthKey())
                            .build());
                }
            });
            return builder.build();
        }

        private static void setNoCheckHttps(OkHttpClient.Builder builder) {
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            try {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                Log.e(factory.class.getSimpleName(), e.getMessage());
            }
        }
    }

    /**
     * Callback that parses the response body as JSON
     */
    public abstract class CallbackFunc implements Callback<ResponseBody> {
        private static final String TAG = CallbackFunc.class.getSimpleName();

        /**
         * The template's placeholder is filled once here, for example ERR_NET_DATA_FORMAT becomes
         * "ERR_NET:DATA [JSON Format]".
         */
        protected static final String ERR_NET_DATA = "ERR_NET:DATA [%s]";
        protected static final String ERR_NET_DATA_FORMAT = String.format(ERR_NET_DATA, "JSON Format");
        protected static final String ERR_NET_DATA_PARSE = String.format(ERR_NET_DATA, "JSON Parse");
        protected static final String ERR_NET_DATA_NULL = String.format(ERR_NET_DATA, "JSON NULL");
        protected static final String ERR_NET_CONNECT_SERVER_FAILED = "ERR_NET:Connect Server Failed";
        protected static final String ERR_NET_IO = "ERR_NET:IO [%s]";
        protected static final String ERR_NET_TIMED_OUT = "ERR_NET:Connection Timed out";
        protected static final String ERR_NET_DISCONNECT = "ERR_NET:Non-networked";

        protected static final String INFO_NET_CONNECT_SERVER_FAILED = "INFO_NET:Connect Server Failed";
        protected static final String INFO_NET_DISCONNECT = "INFO_NET:Non-networked";

        /**
         * This constructor sets mContextWF to an empty reference.
         */
        CallbackFunc(){
            mContextWF = new WeakReference<Context>(null);
        }
        /**
         * Held weakly so a pending call does not keep a finished activity alive; once it clears,
         * both callback methods return without doing anything.
         */
        public WeakReference<Context> mContextWF;

        /**
         * The context passed here decides whether results are delivered at all, as onResponse and
         * onFailure check it first.
         */
        public CallbackFunc(Context context) {
            mContextWF = new WeakReference<Context>(context);
        }

        @SuppressWarnings("all")
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A collected context means neither doResponse nor doFailure is called, so the
            // subclass gets no signal for this call.
            if (mContextWF.get() == null) return;
            // Retrofit gives a null body for non-2xx responses, and the error body is not read
            // here. Such responses are logged as "ResponseBody NULL" and go to doFailure.
            ResponseBody responseBody = response.body();
            JSONObject jsonObject;
            if (responseBody != null) {
                try {
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read again after this.
                    String json = responseBody.string();
                    // 检查json格式
                    try {
                        // Only a top-level JSON object passes; a reply such as "[1,2]" or plain
                        // text throws and is reported as a format error.
                        jsonObject = new JSONObject(json);
                    } catch (JSONException e) {
                        doException(mContextWF.get(), TAG, ERR_NET_DATA_FORMAT, e.getMessage());
                        Log.d("ServiceJsonException",json);
                        doFailure(mContextWF.get(), call, e);
                        return;
                    }
                } catch (IOException e) {
                    doException(mContextWF.get(), TAG, ERR_NET_IO, e.getMessage());
                    doFailure(mContextWF.get(), call, e);
                    return;
                }
                // doResponse is reached only with a parsed JSONObject. Format and IO errors are
                // logged and go to doFailure.
                doResponse(mContextWF.get(), jsonObject, call, response);
            } else {
                doException(mContextWF.get(), TAG, "ResponseBody NULL", "No Exception");
                // Wrapping the Response in HttpException lets doFailure read the status code
                // through the same Throwable path used for network errors.
                doFailure(mContextWF.get(), call, new HttpException(response));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Context context = mContextWF.get();
            if (context == null) return;
            // The subclass handler runs first, then the shared default, so subclass UI updates
            // happen before any Toast.
            doFailure(context, call, t);
            doDefaultFailure(context, call, t);
        }

        private void doDefaultFailure(Context context, Call<ResponseBody> call, Throwable t){
            // Classes are compared exactly, so a subclass of either exception type, like any other
            // Throwable, gets no default handling beyond doFailure.
            if (t.getClass().equals(SocketTimeoutException.class)) {
                doException(context, TAG, ERR_NET_TIMED_OUT, t.getMessage());
            } else if (t.getClass().equals(UnknownHostException.class)) {
                // An unknown host is shown as no network when Utils reports the device offline,
                // and as a server failure otherwise; a timeout is only logged.
                if (!Utils.isConnected(context)) {
                    // The application context is used so the Toast is not tied to the activity's
                    // window.
                    Toast.makeText(context.getApplicationContext(), INFO_NET_DISCONNECT, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context.getApplicationContext(), INFO_NET_CONNECT_SERVER_FAILED, Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Receives a JSONObject that is never null; the HTTP status is still available from
         * response.
         */
        protected abstract void doResponse(Context context, JSONObject jsonObject, Call<ResponseBody> call, Response<ResponseBody> response);

        /**
         * Called for parse errors, IO errors, non-2xx replies and transport failures, always on
         * the main thread.
         */
        protected abstract void doFailure(Context context, Call<ResponseBody> call, Throwable t);

        /**
         * The context argument is not used; the line is logged at error level as "format =>
         * message", for example "ERR_NET:DATA [JSON Format] => <parser message>".
         */
        protected final void doException(Context context, String tag, String errorFormat, String message) {
            Log.e(tag, String.format("%s => %s", errorFormat, message));
        }

    }

    /**
     * Callback that returns its context cast to the given activity type
     *
     * @param <T> activity type
     */
    public abstract class CallbackFunc2<T> extends CallbackFunc {

        /**
         * Calls the no-argument parent constructor, so the weak reference is empty, getActivity
         * returns null, and every callback returns without acting.
         */
        CallbackFunc2(){}

        public CallbackFunc2(Context context) {
            super(context);
        }

        protected T getActivity() {
            // The cast is unchecked under erasure, so a context of the wrong type fails with
            // ClassCastException only where the caller assigns the result to T.
            return mContextWF.get() != null ? (T)mContextWF.get() : null;
        }
    }
}

/*
 * Sends the app's HTTP requests through the shared OkHttpTool on a private thread pool. The target
 * is a base URL plus the Api's path, and some calls add headers taken from the stored login and
 * shop. Every response goes through onStringCallBack, so callers receive a parsed ResultBean. Each
 * asynchronous overload submits one task to customThreadPool and puts a new TokenInterceptor on
 * the OkHttpTool singleton before executing. File uploads run on the calling thread through
 * OkHttpUtils' form builder, and downloads run through OkHttpService. syncExecute blocks its
 * caller while a separate thread performs a form POST.
 */
package com.lenovo.smart.retailer.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.AuthKeyGenerate;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.builder.PostFormBuilder;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.interceptor.TokenInterceptor;
import com.lenovo.smart.retailer.utils.LogUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpRequest {

    private static OkHttpRequest request;

    /**
     * Core size is the CPU count; for example, 4 cores give 4 core threads and up to 8 threads in
     * total through maxPoolSize.
     */
    private final int corePoolSize=Runtime.getRuntime().availableProcessors();
    private final int maxPoolSize=corePoolSize*2;
    private final long keepAliveTime=20;
    private final TimeUnit unit=TimeUnit.SECONDS;
    /**
     * Holds at most 100 waiting tasks, and threads beyond the core count are only started once
     * this queue is full.
     */
    private final BlockingQueue<Runnable> workQueue=new LinkedBlockingQueue<Runnable>(100);
    /**
     * Under CallerRunsPolicy, a task rejected because the queue is full and all maxPoolSize
     * threads are busy runs synchronously on the submitting thread, which may be the UI thread.
     */
    private final ThreadPoolExecutor customThreadPool=new ThreadPoolExecutor(corePoolSize,maxPoolSize,keepAliveTime,unit,workQueue,new ThreadPoolExecutor.CallerRunsPolicy());
    private OkHttpRequest(){

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static OkHttpRequest getInstance(){
        if(request==null){
            request=new OkHttpRequest();
        }
        return request;
    }

    /**
     * Shorthand for a POST to Constants.getServer() plus the Api path, with no extra headers.
     */
    public void execute(Context context, Api api, RequestParams params, Callback callBack){
        execute(context,api,RequestMethod.POST,params,callBack);
    }

    public void execute(final Context context, final Api api, final RequestMethod method, final RequestParams params, final Callback callBack){
        customThreadPool.execute(()->{
            // The server is read inside the task, so it reflects Constants when the task runs
            // rather than when it was submitted.
            String server= Constants.getServer();
            // The URL is plain string concatenation, so the separating slash must come from either
            // the server value or the Api path.
            OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context.getApplicationContext())).executeCmd(server+api.getOpt(), method, params, new onStringCallBack(context,callBack,api));

        });
    }

    public void execute(Context context, String url, Api api, RequestParams params, Callback callBack){
        // Delegates with an empty JSON string and, through the next overload, the POST method.
        execute(context,url,api,params,"",callBack);
    }

    public void execute(Context context, String url, Api api, RequestParams params, String json, Callback callBack){
        execute(context,url,api,RequestMethod.POST,params,json,callBack);
    }

    public void execute(Context context, String url, Api api, RequestMethod method, RequestParams params, String json, Callback callBack){
        customThreadPool.execute(()->{
            RequestParams headerParams=null;
            // Headers are built only when a login bean exists; without one, headerParams stays
            // null and the request carries no extra headers.
            LoginBean loginBean=LoginUtils.getLoginBean(context);
            if(loginBean!=null){
                headerParams=new RequestParams();
                headerParams.put("MSP-AppKey","YOUR_MSP_APP_KEY");
                LogUtils.i("MSP-AppKey:"+headerParams.get("MSP-AppKey"));
                // The auth key is generated again from the context and app key for every request.
                headerParams.put("MSP-AuthKey", AuthKeyGenerate.generate(context,"YOUR_MSP_APP_KEY"));
                headerParams.put("token",loginBean.getToken());
                headerParams.put("tenancyCode","25");
            }
            OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context.getApplicationContext())).executeCmd(url+api.getOpt(), method, params, headerParams, json, new onStringCallBack(context,callBack,api));

        });

    }


    /**
     * Uses only the caller's headers with an empty JSON string; no login or shop headers are
     * added.
     */
    public void execute(Context context, String url, Api api, RequestParams params,RequestParams header, RequestMethod method, Callback callBack){
        customThreadPool.execute(()->{
            OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context.getApplicationContext())).executeCmd(url + api.getOpt(), method, params, header, "", new onStringCallBack(context, callBack, api));
        });

    }

    /**
     * Sends the app and auth keys under both prefixed and unprefixed names, plus a JSON content
     * type, and then adds shop headers.
     */
    public void execute(Context context, String url, Api api, RequestParams params, RequestMethod method, Callback callBack){
        customThreadPool.execute(()->{
           RequestParams headerParams=null;
           LoginBean loginBean=LoginUtils.getLoginBean(context);
           if(loginBean!=null){
               headerParams=new RequestParams();
               headerParams.put("MSP-AppKey","YOUR_MSP_APP_KEY");
               headerParams.put("AppKey","YOUR_MSP_APP_KEY");
               LogUtils.i("MSP-AppKey:"+headerParams.get("MSP-AppKey"));
               headerParams.put("MSP-AuthKey", AuthKeyGenerate.generate(context,"YOUR_MSP_APP_KEY"));
               // This is a separate generate call from the one for MSP-AuthKey above.
               headerParams.put("AuthKey", AuthKeyGenerate.generate(context,"YOUR_MSP_APP_KEY"));
               headerParams.put("token",loginBean.getToken());
               headerParams.put("Content-Type","application/json");
               headerParams.put("tenancyCode","25");
           }
            // Shop headers do not depend on login, so with no login bean but a stored shop, the
            // header set holds only the two shop entries.
            ShopBean shopInfo=ShopManager.getInstance().getShopInfo(context);
            if(shopInfo!=null&&shopInfo.getPosShop()!=null){
                ShopBean.PosShop posShop=shopInfo.getPosShop();
                String shopId=posShop.getShopIdStr();
                // Prefers the shop id string and falls back to getId() when the string is null or
                // empty.
                if(TextUtils.isEmpty(shopId)){
                    shopId=posShop.getId();
                }
                if(headerParams==null){
                    headerParams=new RequestParams();
                }
                headerParams.put("active-shop-id",shopId);
                headerParams.put("channel-id", "201");
            }
           OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context.getApplicationContext())).executeCmd(url+api.getOpt(), method, params, headerParams, "", new onStringCallBack(context, callBack, api));

       });
    }

    public void execute(Context context, String url, Api api, RequestMethod method, RequestParams params, Callback callBack){
        // Same as the server-based overload, but the caller gives the base url instead of
        // Constants.getServer().
        customThreadPool.execute(()->OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context.getApplicationContext())).executeCmd(url+api.getOpt(), method, params, new onStringCallBack(context,callBack,api)));
    }

    /**
     * 支持url为全路径
     */
    public void get(Context context, String url, Api api, RequestParams params,  Callback callBack){
        // The url is used as-is, and api only picks the result class and the auth-code handling in
        // onStringCallBack.
        customThreadPool.execute(()->OkHttpTool.getInstance().setInterceptor(new TokenInterceptor(context.getApplicationContext())).executeCmd(url, RequestMethod.GET, params, new onStringCallBack(context, callBack, api)));
    }

    public void download(Context context,String url,String saveDir,String fileName,OkHttpService.OnDownloadListener listener){
        // Runs on the calling thread rather than the pool, and progress and completion go to the
        // listener.
        OkHttpService.getInstance().setInterceptor(new TokenInterceptor(context.getApplicationContext())).download(url, saveDir, fileName, listener);
    }

    public void postFile(Context context,String server,Api api,String key,List<String> filePath,String tag,RequestParams params,Callback callBack){
        // Delegates with no extra headers.
        postFile(context,server,api,key,filePath,tag,null,params,callBack);
    }

    public void postFile(Context context,String server,Api api,String key,List<String> filePath,String tag, Map<String,String> header, RequestParams params, Callback callBack){
        // The whole multipart request is built and started on the calling thread, not in
        // customThreadPool.
        PostFormBuilder builder =OkHttpUtils.post().url(server+api.getOpt()).params(params);
        // These device-describing headers are added first, before any caller-supplied headers.
        builder.addHeader("retail-appVersion", Constants.version_name);
        builder.addHeader("retail-brand", Build.BRAND);
        builder.addHeader("retail-deviceType", Build.MODEL);
        builder.addHeader("retail-device", "android");
        builder.addHeader("retail-netType",NetUtils.getNetworkState(context));
        builder.addHeader("retail-systemVersion", Build.VERSION.RELEASE);
        if(header!=null){
            Iterator<Map.Entry<String,String>> it= header.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<String,String> entry=it.next();
                builder.addHeader(entry.getKey(),entry.getValue());
            }
        }
        try{
            if(filePath!=null&&filePath.size()>0){
                for(String path:filePath){
                    // The part's filename is the text after the last '/', for example
                    // "/sdcard/pics/a.jpg" gives "a.jpg".
                    String[] names=path.split("/");
                    builder.addFile(key, names[names.length - 1], new File(path));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(tag!=null){
            builder.tag(tag);
        }

        // Timeouts are 30 seconds to connect and 40 seconds each to read and write.
        builder.build().connTimeOut(30*1000).readTimeOut(40*1000).writeTimeOut(40*1000).execute(new onStringCallBack(context,callBack,api));
    }


    public ResultBean syncExecute(Context context,String server, Api api, RequestParams params){
        // The result stays empty unless the server answers HTTP 200 with a non-empty body.
        ResultBean result=new ResultBean();
        // The request runs on a new thread that the caller then joins, so this method blocks until
        // that thread ends.
        Thread t1=new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client=OkHttpUtils.getInstance().getOkHttpClient();
                Request.Builder builder=new Request.Builder();
                builder.addHeader("retail-appVersion", Constants.version_name);
                builder.addHeader("retail-brand", Build.BRAND);
                builder.addHeader("retail-deviceType", Build.MODEL);
                builder.addHeader("retail-device", "android");
                builder.addHeader("retail-netType",NetUtils.getNetworkState(context));
                builder.addHeader("retail-systemVersion", Build.VERSION.RELEASE);

                // Adds the same login headers as execute, but without a Content-Type header.
                LoginBean loginBean=LoginUtils.getLoginBean(context);
                if(loginBean!=null){
                    builder.addHeader("MSP-AppKey","YOUR_MSP_APP_KEY");
                    builder.addHeader("MSP-AuthKey", AuthKeyGenerate.generate(context,"YOUR_MSP_APP_KEY"));
                    builder.addHeader("token",loginBean.getToken());
                    builder.addHeader("tenancyCode","25");
                }

                try{
                FormBody.Builder formBuilder=new FormBody.Builder();
                // params must not be null, and its keys and values must be Strings. Otherwise the
                // request is not sent and the empty result is returned.
                for(Map.Entry entry:params.entrySet()){
                    formBuilder.add((String) entry.getKey(),(String) entry.getValue());
                }
                FormBody body=formBuilder.build();
                Request request=builder.url(server+api.getOpt()).post(body).build();
                    Response response=client.newCall(request).execute();
                    // Any status other than 200 leaves the result empty, and the response is
                    // closed below.
                    if(response.code()==200){
                        String json=response.body().string();
                        if(!TextUtils.isEmpty(json)){
                            JSONObject jsonObject=new JSONObject(json);
                            // optString yields an empty string for a missing key, so code and data
                            // are never null here.
                            String code=jsonObject.optString("code");
                            String data=jsonObject.optString("data");
                            result.setCode(code);
                            result.setData(data);
                            result.setJson(json);
                        }
                    }
                    // This line is skipped when an earlier step throws.
                    response.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        t1.start();
        try {
            // An interrupt ends the wait early, and the result is returned with whatever fields
            // had been set at that moment.
            t1.join();
        } catch (InterruptedException e) {

        }
        return result;
    }


}

/*
 * Turns string responses into a ResultBean for the caller's Callback, using the Api that issued
 * the request to choose handling. Errors whose message contains a listed auth-related code, and
 * bodies whose code field matches those codes, send a broadcast with a fixed action. Three Apis
 * are exempt and get the plain error or a null result. Arrays and non-object bodies are wrapped as
 * raw JSON. Objects are unpacked into code, data, msg and time only when the Api's class is
 * exactly ResultBean.
 */
package com.lenovo.smart.retailer.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class onStringCallBack extends StringCallback {

    private Callback callBack;
    private Context context;

    private Api api;

    public onStringCallBack(Context context,Callback callBack,Api api){
        this.callBack=callBack;
        this.api=api;
        this.context=context;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogUtils.i(api.getOpt()+"====="+e.getMessage());
        // Matching is by substring, so a message such as "HTTP 403 Forbidden" qualifies.
        if(e.getMessage()!=null&&(e.getMessage().contains("401")||e.getMessage().contains("402")||
                e.getMessage().contains("403")||e.getMessage().contains("405")||e.getMessage().contains("406")
                ||e.getMessage().contains("409")||e.getMessage().contains("410")||e.getMessage().contains("411")||e.getMessage().contains("412")
                ||e.getMessage().contains("407")||e.getMessage().contains("423")||e.getMessage().contains("12001"))){
            // Only these three Apis pass the error on; for any other Api the broadcast is sent and
            // the caller's onError is never called.
            if(api.getOpt().equals(Api.EVENT_LOG.getOpt())||api.getOpt().equals(Api.LOGIN_OUT.getOpt())||api.getOpt().equals(Api.LENOVO_ID_INFO.getOpt())) {
                callBack.onError(call,e);
            }else{
                Intent intent=new Intent();
                intent.setAction("com.lenovo.ratail");
                context.sendBroadcast(intent);
            }
        }else{
            callBack.onError(call,e);
        }

    }

    @Override
    public void onResponse(String data) {
        // result stays null when parsing throws or returns null, and the caller still receives
        // that null.
        ResultBean result=null;
        try {
            Class<? extends ResultBean> clazz=getJsonClassByApi(api);
            result = parseJson(data, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callBack.onResponse(result);
    }


    /**
     * 解析字符串
     */
    private ResultBean parseJson(String json, Class<? extends ResultBean> clazz) throws JSONException {
        JSONObject jsonObject=null;
        try{
            JsonParser parser=new JsonParser();
            // Gson decides the top-level shape first, before org.json builds the object.
            JsonElement element=parser.parse(json);
            if(element.isJsonArray()){
                ResultBean result=new ResultBean();
                result.setJson(json);
                return result;
            }
            if(element.isJsonObject()){
                jsonObject=new JSONObject(json);
            }
        }catch (Exception e){
            // If Gson cannot parse the body, org.json gets a second try, and null is returned if
            // that also fails.
            try{
                jsonObject=new JSONObject(json);
            }catch (JSONException e1){
                return null;
            }
        }

        // Reached when the body parses to neither an object nor an array, for example a bare
        // primitive.
        if(jsonObject==null){
            ResultBean result=new ResultBean();
            result.setJson(json);
            return result;
        }

        String code=jsonObject.optString("code");
        String status=jsonObject.optString("status");
        String error=jsonObject.optString("error");
        String data=jsonObject.optString("data");
        String msg =jsonObject.optString("msg");
        long time=jsonObject.optLong("time");

        // The listed codes must match exactly, but "12001" matches as a substring, so a code such
        // as "120015" also counts.
        if(code.equals("401")||code.equals("402")||code.equals("403")||code.equals("405")||code.equals("406")||code.equals("407")||code.equals("409")||code.equals("410")||code.equals("411")||code.equals("412")||code.equals("423")||code.contains("12001")){
            if(api.getOpt().equals(Api.EVENT_LOG.getOpt())||api.getOpt().equals(Api.LOGIN_OUT.getOpt())||api.getOpt().equals(Api.LENOVO_ID_INFO.getOpt())){
                return null;
            }else{
                Intent intent=new Intent();
                intent.setAction("com.lenovo.ratail");
                intent.putExtra("msg",msg);
                // The msg is passed along with the broadcast, and the caller then receives null.
                context.sendBroadcast(intent);
            }
            return null;
        }


        if(clazz==ResultBean.class){
            ResultBean result=new ResultBean();

            // status stands in for code only when code is empty and status is not; for example,
            // {"status":"200"} gives code "200".
            if(TextUtils.isEmpty(code)&&!TextUtils.isEmpty(status)){
                result.setCode(status);
            }else{
                result.setCode(code);
            }

            result.setError(error);
            // Without data, the code is forced to "400" unless it is "200" or "0"; for example,
            // {"code":"500"} becomes "400" while {"code":"0"} stays "0".
            if(TextUtils.isEmpty(data)||data.equals("null")){
                if("200".equals(result.getCode())||"0".equals(result.getCode())){

                }else{
                    result.setCode("400");
                }
            }else{
                result.setData(data);
            }
            result.setMsg(msg);
            result.setTime(time);
            result.setJson(json);
            return result;
        }else{
            // Any other result class gets only the raw JSON to parse itself.
            ResultBean result=new ResultBean();
            result.setJson(json);
            return result;
        }

    }

    @Override
    public void inProgress(float progress) {
        super.inProgress(progress);
        // Progress is forwarded to the wrapped callback after the base class has handled it.
        callBack.inProgress(progress);
    }

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        response.headers();
        return super.parseNetworkResponse(response);
    }
    private static Class<? extends ResultBean> getJsonClassByApi(Api api){
        // The result class comes from the Api entry itself.
        return api.getClazz();
    }


}

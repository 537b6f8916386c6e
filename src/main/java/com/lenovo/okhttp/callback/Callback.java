package com.lenovo.okhttp.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of one request. parseNetworkResponse runs on the network thread; inProgress, onError and
 * onResponse are delivered on the main thread.
 */
public abstract class Callback<T>
{
    /**
     * Upload progress of a multipart request, from 0 to 1.
     */
    public void inProgress(float progress)
    {
    }

    /**
     * Turns a successful response into T: the body text for a String callback, else the body
     * read as JSON into the callback's type argument.
     */
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws Exception
    {
        String body = response.body() == null ? null : response.body().string();
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType))
        {
            return (T) body;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (arg == String.class)
        {
            return (T) body;
        }
        return new Gson().fromJson(body, arg);
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}

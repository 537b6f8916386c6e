/*
 * Plugs into Retrofit so that endpoints declared to return String get the response body text
 * unparsed.
 */
package com.lenovo.productupload.rest;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter that hands String-typed replies over as the raw body text.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit tries
        // the next registered converter.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // The whole body is read into memory, and it is closed in finally so the
                // connection is released even if reading fails.
                try {
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }

}

/*
 * Builder for form POSTs that gathers string params and file parts. With at least one file,
 * PostFormRequest sends a multipart form; otherwise it sends a url-encoded form.
 */
package com.lenovo.okhttp.builder;

import com.lenovo.okhttp.request.PostFormRequest;
import com.lenovo.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder>
{
    /**
     * Starts empty and is never null. Each addFile appends, so the same field name may appear in
     * several parts.
     */
    private List<PostFormRequest.FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build()
    {
        return new PostFormRequest(url, tag, params, headers, contentType, files).build();
    }

    public PostFormBuilder addFile(String name, String filename, File file)
    {
        files.add(new PostFormRequest.FileInput(name, filename, file));
        return this;
    }

    public PostFormBuilder params(Map<String, String> params)
    {
        // A null map is ignored. Entries are merged in, and a key already present takes the new
        // value.
        if (params != null)
        {
            if (this.params == null)
            {
                this.params = new LinkedHashMap<>();
            }
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}

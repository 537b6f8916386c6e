package com.lenovo.smart.retailer.page.main;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {

    /**
     * 不从 AndroidManifest 中解析自定义 GlideModule
     *
     * @return 是否需要解析 AndroidManifest 中的 GlideModule
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Glide-module entries declared in the manifest are ignored.
        return false;
    }

}

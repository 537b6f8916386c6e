/*
 * Wraps Glide image loading behind static helpers. getManager picks the Glide.with overload from
 * the host's runtime type, the load methods build a request for a file, a resource id or a URL,
 * and GlideListener relays success or failure to an ImageLoadListener. Host-based overloads submit
 * without a view, so their result only arrives through the listener; ImageView overloads load into
 * the view. The remaining methods pause, resume or clear Glide's work and caches, and getBitmap
 * loads synchronously.
 */
package com.lenovo.productupload.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.util.concurrent.ExecutionException;

public abstract class GlideUtils {

    /**
     * 获取上下文类
     *
     * @param host 参数
     * @return
     */
    private static <T, K> RequestBuilder<Drawable> getContext(T host, K url) {
        // Null when the host is none of the types getManager accepts; the public host-based
        // loaders chain on the result directly, so host must be a Fragment, an Activity or a
        // Context.
        RequestManager manager = getManager(host);
        return manager == null ? null : manager.load(url);
    }

    private static <T> RequestManager getManager(T host) {
        RequestManager manager = null;
        // Fragments are checked first so requests follow the fragment's lifecycle; any other
        // Context, including the application, is handled last.
        if (host instanceof Fragment) {
            manager = Glide.with((Fragment) host);
        } else if (host instanceof android.app.Fragment) {
            manager = Glide.with((android.app.Fragment) host);
        } else if (host instanceof Activity) {
            manager = Glide.with((Activity) host);
        } else if (host instanceof Context) {
            manager = Glide.with((Context) host);
        }
        return manager;
    }
    /**
     * 图片加载监听，转发给 ImageLoadListener
     */
    private static class GlideListener <K, Z> implements RequestListener<K>{
        Z url=null;
        ImageLoadListener imageLoadListener=null;
        ImageView imageView=null;
        GlideListener(ImageLoadListener imageLoadListener,Z url){
            this.imageLoadListener=imageLoadListener;
            this.url=url;
        }
        GlideListener(ImageLoadListener imageLoadListener,Z url,ImageView imageView){
            this.imageLoadListener=imageLoadListener;
            this.url=url;
            this.imageView=imageView;
        }
        GlideListener(Z url){
            this.url=url;
        }
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<K> target, boolean
                isFirstResource) {
            if (imageLoadListener != null) {
                imageLoadListener.onLoadingError(url, e.getMessage());
            }
            // Returning false lets Glide carry on with its own failure handling, such as showing
            // the error drawable.
            return false;
        }

        @Override
        public boolean onResourceReady(K resource, Object model, Target<K> target, DataSource
                dataSource, boolean isFirstResource) {
            if (imageLoadListener != null) {
                if(imageView!=null){
                    imageLoadListener.onLoadingComplete(url, imageView, resource);
                }else{
                    imageLoadListener.onLoadingComplete(url, null, resource);
                }
            }
            // Returning false lets Glide still deliver the resource to its target, e.g. set it on
            // the ImageView.
            return false;
        }
    }
    /**
     * 加载文件
     *
     * @param host             传入参数
     * @param file             文件路径
     * @param imageLoadListener 图片加载监听[已加载完成]
     */
    public static <T> void loadImage(T host, File file, ImageLoadListener imageLoadListener) {
        RequestBuilder<Drawable> drawableTypeRequest = getContext(host, file);
        // submit() loads at original size into a background target with no view, so the Drawable
        // is only seen through onLoadingComplete.
        drawableTypeRequest.listener(new GlideListener<>(imageLoadListener,file)).submit();
    }

    /**
     * 加载资源图片
     *
     * @param host             传入参数
     * @param url               图片资源id
     * @param imageLoadListener 图片加载监听[已加载完成]
     */
    public static <T> void loadImage(T host, int url, ImageLoadListener
            imageLoadListener) {
        RequestBuilder<Drawable> drawableTypeRequest = getContext(host, url);
        // The resource id is boxed, so the listener's url arrives as an Integer.
        drawableTypeRequest.listener(new GlideListener<>(imageLoadListener, Integer.valueOf(url))).submit();
    }
    /**
     * 加载网络地址
     *
     * @param host             传入参数
     * @param url               图片路径
     * @param imageLoadListener 图片加载监听[已加载完成]
     */
    public static <T> void loadImage(T host, String url, ImageLoadListener
            imageLoadListener) {
        RequestBuilder<Drawable> drawableTypeRequest = getContext(host, url);
        drawableTypeRequest.listener(new GlideListener<>(imageLoadListener,url)).submit();
    }

    /**
     * 加载文件
     *
     * @param file             文件路径
     * @param imageLoadListener 图片加载监听[已加载完成]
     */
    public static void loadImage(File file, ImageView imageView, ImageLoadListener
            imageLoadListener) {
        // Off the main thread nothing happens, neither a load nor a callback, because into() must
        // be called on the main thread.
        if (Util.isOnMainThread()) {
            RequestBuilder<Drawable> drawableTypeRequest = Glide.with(imageView.getContext())
                    .load(file);
            drawableTypeRequest.listener(new GlideListener<>(
                    imageLoadListener, file, imageView)).into(imageView);

        }
    }

    /**
     * 加载资源图片
     *
     * @param url               图片资源id
     * @param imageLoadListener 图片加载监听[已加载完成]
     */
    public static void loadImage(int url, ImageView imageView, ImageLoadListener
            imageLoadListener) {
        if (Util.isOnMainThread()) {
            RequestBuilder<Drawable> drawableTypeRequest = Glide.with(imageView.getContext())
                    .load(Integer.valueOf(url));
            drawableTypeRequest.listener(new GlideListener<>(
                    imageLoadListener, Integer.valueOf(url), imageView)).into(imageView);

        }
    }

    /**
     * 加载图片
     *
     * @param url               图片路径
     * @param imageLoadListener 图片加载监听[已加载完成]
     */
    public static void loadImage(String url, ImageView imageView, ImageLoadListener
                    imageLoadListener,  int... defaultImageId) {

        if (Util.isOnMainThread()) {
            // An empty or null url skips Glide entirely: the first default id, if any, is set
            // directly and no listener callback fires.
            if(TextUtils.isEmpty(url)){
                if (defaultImageId != null && defaultImageId.length > 0) {
                    imageView.setImageResource(defaultImageId[0]);
                }
                return ;
            }
            RequestBuilder<Drawable> drawableTypeRequest = Glide.with(imageView.getContext())
                    .load(url);
            // dontAnimate drops the crossfade, so the placeholder is swapped for the image at
            // once.
            drawableTypeRequest.dontAnimate();
            // With ids (a, b), a is the placeholder during loading and b the error image; with a
            // single id only the placeholder is set.
            if (defaultImageId != null && defaultImageId.length > 0) {
                drawableTypeRequest.placeholder(defaultImageId[0]);
                if(defaultImageId.length>1){
                    drawableTypeRequest.error(defaultImageId[1]);
                }
            }
            drawableTypeRequest.listener(new GlideListener<>(
                    imageLoadListener, url, imageView)).into(imageView);

        }
    }



    /**
     * 异步线程加载图片
     *
     * @param host 传入参数[context]
     * @param url  图片路径
     * @param <T>  宿主类型
     */
    public <T> void loadImageBitmap(T host, String url, ImageLoadListener imageLoadListener) {
        // An instance method, unlike the others; the bitmap arrives only through the listener, and
        // a host that getManager does not accept leaves nothing to call asBitmap on.
        getManager(host).asBitmap().load(url).listener(new GlideListener<>(imageLoadListener, url)).submit();
    }

    /**
     * 异步线程加载gif图片
     *
     * @param host 传入参数[context]
     * @param url  图片路径
     * @param <T>  宿主类型
     */
    public static <T> void loadImageGif(T host, String url, ImageLoadListener imageLoadListener) {
        // DATA keeps the original downloaded bytes in the disk cache rather than transformed
        // output.
        getManager(host).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new GlideListener<>(imageLoadListener, url)).submit();
    }

    /**
     * 异步线程加载gif图片
     *
     * @param url  图片路径
     */
    public static void loadImageGif(String url, ImageView imageView, ImageLoadListener imageLoadListener) {
        // Uses the application context, so the load is not paused or cleared with the view's
        // activity; this overload has no main-thread check.
        Glide.with(imageView.getContext().getApplicationContext()).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new GlideListener<>(imageLoadListener, url,imageView)).into(imageView);
    }

    /**
     * 清除图片内存
     */
    public static void clearMemory(final Context context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 暂停所有请求
     *
     * @param context
     */
    public static void cancelAllTasks(final Context context) {
        // Requests are paused, not cancelled, and resumeAllTasks restarts them; that method also
        // resumes requests of child fragments.
        Glide.with(context).pauseRequests();

    }

    /**
     * 恢复所有的任务
     *
     * @param context
     */
    public static void resumeAllTasks(final Context context) {
        Glide.with(context).resumeRequestsRecursive();
    }

    /**
     * 清除硬盘中的图片缓存
     */
    public static void clearDiskCache(final Context context) {
        // clearDiskCache must run off the main thread, hence the new thread; it finishes some time
        // after this method has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除硬盘缓存和内存缓存
     *
     * @param context
     */
    public static void cleanAll(final Context context) {
        // The disk clear is asynchronous and the memory clear synchronous, so cleanAll itself must
        // be called on the main thread.
        clearDiskCache(context);
        clearMemory(context);
    }

    /**
     * Both methods are generic, so url and resource keep the type the caller loaded: File, Integer
     * or String for url; Drawable, Bitmap or GifDrawable for resource.
     */
    public interface ImageLoadListener {
        /**
         * 加载完成
         *
         * @param url 加载图片路径
         */
        <T,K> void onLoadingComplete(T url, ImageView view, K resource);

        /**
         * @param url         加载图片路径
         * @param description 加载失败原因
         */
        <T> void onLoadingError(T url, String description);
    }


    /**
     * 获取 Bitmap 对象
     *
     * @param context
     * @param url
     * @return
     */
    public static Bitmap getBitmap(Context context, String url) {
        try {
            FutureTarget<Bitmap> future = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // get() blocks until the full-size bitmap has loaded, so call this from a background
            // thread; interruption or a failed load returns null.
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }


}

/*
 * Wraps Glide requests that show remote or local images in an ImageView, plus one blocking
 * download that saves an image to external storage. Every display method first checks
 * Util.isOnMainThread and does nothing when called from another thread, so the view keeps whatever
 * it showed before. Each request is built from the application context rather than the passed one,
 * so the load follows the application's lifecycle instead of an activity's. Placeholder and error
 * use one drawable in every display method, so a failed load looks the same as one still in
 * progress.
 */
package com.beltatia.business.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.beltatia.business.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutionException;

public class GlideImageManager {

    /**
     * Crossfades the loaded image in, and shows R.drawable.empty_photo both while loading and when
     * the load fails.
     */
    public static void loadImage(Context context, String url, ImageView iv) {
        if (Util.isOnMainThread()) {
            Glide.with(context.getApplicationContext().getApplicationContext()).load(url).crossFade().
                    placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv);
        }
    }

    /**
     * Same chain as the url variant, but the source is a Uri and the caller's drawable id serves
     * as both placeholder and error image.
     */
    public static void loadImage(Context context, Uri uri, int placeholder, ImageView iv) {
        if (Util.isOnMainThread()) {
            Glide.with(context.getApplicationContext().getApplicationContext()).load(uri).crossFade().
                    placeholder(placeholder).error(placeholder).into(iv);
        }
    }

    /**
     * Url variant with a caller-supplied drawable id, used for both loading and failure.
     */
    public static void loadImage(Context context, String url, int placeholder, ImageView iv) {
        if (Util.isOnMainThread()) {
            Glide.with(context.getApplicationContext().getApplicationContext()).load(url).crossFade().
                    placeholder(placeholder).error(placeholder).into(iv);
        }
    }

    public static void loadGifImage(Context context, String url, ImageView iv) {
        if (Util.isOnMainThread()) {
            // asGif makes Glide decode the result as an animated GIF, and DiskCacheStrategy.SOURCE
            // keeps the downloaded source bytes on disk rather than a resized copy, so a later
            // load of the same url skips the network.
            Glide.with(context.getApplicationContext().getApplicationContext()).load(url).asGif().
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.empty_photo).
                    error(R.drawable.empty_photo).into(iv);
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String url, ImageView iv) {
        if (Util.isOnMainThread()) {
            // GlideCircleTransform is applied after decoding; there is no crossFade in this chain,
            // so the image appears without animation.
            Glide.with(context.getApplicationContext().getApplicationContext())
                    .load(url).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .transform(new GlideCircleTransform(context.getApplicationContext()))
                    .into(iv);
        }
    }

    /**
     * Same chain as loadCircleImage but with GlideRoundTransform given 10; the overload below
     * differs only in taking its own placeholder id.
     */
    public static void loadRoundCornerImage(Context context, String url, ImageView iv) {
        if (Util.isOnMainThread()) {
            Glide.with(context.getApplicationContext().getApplicationContext()).load(url)
                    .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .transform(new GlideRoundTransform(context.getApplicationContext(), 10))
                    .into(iv);
        }
    }

    public static void loadRoundCornerImage(Context context, String url, int placeholder, ImageView iv) {
        if (Util.isOnMainThread()) {
            Glide.with(context.getApplicationContext().getApplicationContext()).load(url)
                    .placeholder(placeholder).error(placeholder)
                    .transform(new GlideRoundTransform(context.getApplicationContext(), 10))
                    .into(iv);
        }
    }

    /**
     * Blocks until the image is downloaded, so it must run off the main thread. Each call
     * overwrites the same ad.jpg in the beltatia directory on external storage.
     */
    public static void downImage(Context context, String url) {
        Bitmap myBitmap = null;
        try {
            // get() waits on the calling thread for the request to finish, and SIZE_ORIGINAL on
            // both axes asks Glide to decode at the source's full size instead of scaling to a
            // view.
            myBitmap = Glide
                    .with(context.getApplicationContext())
                    .load(url)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // If the fetch threw, myBitmap is still null here, and the image saved before is kept.
        if (myBitmap == null) {
            return;
        }
        // The folder sits at the root of external storage and mkdir creates only this one level;
        // if creation fails, the FileOutputStream below throws, the catch prints it, and nothing
        // is written.
        File appDir = new File(Environment.getExternalStorageDirectory(), "beltatia");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "ad.jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the JPEG maximum; any alpha channel in the bitmap is lost, because
            // JPEG stores none.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

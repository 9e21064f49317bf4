/*
 * Wraps Glide loads of URLs or drawable resources into ImageViews. There are variants for a
 * fallback image, for skipping both caches, and for cropping to a circle. Each call builds its own
 * Glide request from the given context and writes the result straight into the view.
 */
package com.android.xyzn.net.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * resId is shown both while loading and when the load fails, so a failed load looks the same
     * as a pending one.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int resId) {
        Glide.with(context).load(url).placeholder(resId).error(resId).into(imageView);
    }

    /**
     * Captcha images: never cached, errorId on failure.
     */
    public static void loadImages(Context context, String url, ImageView imageView, int errorId) {
        // Skipping the memory and disk caches makes every call fetch the URL again, so a new image
        // arrives even when the URL is unchanged.
        Glide.with(context).load(url).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).error(errorId).into(imageView);
    }

    /**
     * Round avatar.
     */
    public static void loadImageHead(final Context context, String url, final ImageView imageView) {
        // asBitmap hands a Bitmap to the target, and centerCrop crops it to the view's bounds
        // first. setResource then wraps the result in a circular drawable instead of setting the
        // bitmap directly.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    public static void loadGlideImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}

package com.cyrodex.idaishu.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

/**
 * Shows images through the universal image loader. Values may be URLs, assets:// or drawable://
 * URIs, or plain file paths (images picked or taken on the device and not uploaded yet); a
 * product's uppic is such values joined with ';'.
 */
public class ImageDisplay {

    /** Built on first use, since the placeholders are decoded by the loader. */
    private static DisplayImageOptions productOptions;

    public static void displayWithOptions(DisplayImageOptions options, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(toUri(url), imageView, options);
    }

    /** Shows the first image of url; without any, the default product image. */
    public static void displayOrFallback(Context context, DisplayImageOptions options, String url, ImageView imageView) {
        if (ValidateUtils.isEmpty(firstImage(url))) {
            imageView.setImageResource(R.drawable.default_dmm_normal);
        } else {
            displayFirstImage(context, url, imageView, options);
        }
    }

    /** Shows the first of the ';'-joined images, e.g. "a.jpg;b.jpg" shows a.jpg. */
    public static void displayFirstImage(Context context, String urls, ImageView imageView, DisplayImageOptions options) {
        displayUrl(context, firstImage(urls), imageView, options);
    }

    public static void displayProductImage(Context context, ProductUser product, ImageView imageView, DisplayImageOptions options) {
        displayFirstImage(context, product.getUppic(), imageView, options);
    }

    /** Product image with the default product placeholder for loading, empty and failed. */
    public static void displayProductImageDefault(Context context, ProductUser product, ImageView imageView) {
        if (productOptions == null) {
            productOptions = CommonUtils.createDisplayOptions(R.drawable.default_dmm_normal,
                    R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
        }
        displayProductImage(context, product, imageView, productOptions);
    }

    public static void displayUrl(Context context, String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(toUri(url), imageView, options);
    }

    /** Uses the default options of the loader's configuration. */
    public static void displayUrlDefault(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(toUri(url), imageView);
    }

    /** Loads an image of assets/images, e.g. "bg_message.png"; blocks until it is decoded. */
    public static Bitmap loadBitmap(String fileName) {
        return ImageLoader.getInstance().loadImageSync(CommonUtils.getAssetImageUri(fileName));
    }

    /** Decodes a drawable resource; blocks until it is decoded. */
    public static Bitmap loadDrawableBitmap(int resId) {
        return ImageLoader.getInstance().loadImageSync("drawable://" + resId);
    }

    /** Drops the image from the memory and disk caches, so the next display loads it again. */
    public static void removeCache(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        if (url == null || !loader.isInited()) {
            return;
        }
        MemoryCacheUtils.removeFromCache(toUri(url), loader.getMemoryCache());
        DiskCacheUtils.removeFromCache(toUri(url), loader.getDiskCache());
    }

    private static String firstImage(String urls) {
        return urls == null ? null : urls.split(";")[0];
    }

    private static String toUri(String url) {
        // A plain file path gets the file scheme, which the loader needs to read it.
        return url != null && url.startsWith("/") ? "file://" + url : url;
    }
}

/*
 * Sets up process-wide services for the app: onCreate only publishes the Application through the
 * static instance, and the heavier setup waits in initOnce, which both LauncherActivity and
 * MainActivity call. A static flag turns every call after the first into a no-op. initOnce starts
 * crash reporting, then the SQLite store, the image loader and the push SDK, in that order. The
 * two overridden directory getters fall back to internal storage when external storage is
 * unavailable, so the store and the image disk cache get a usable directory either way.
 */
package com.cyrodex.idaishu;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.cyrodex.idaishu.receiver.PushManager;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.orm.SqliteStore;

import java.io.File;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports are posted to formUri and the user sees the toast string; initOnce may swap the
 * URI at runtime.
 */
@ReportsCrashes(formUri = "http://203.0.113.10/exceptionReceiver/report",
mode = ReportingInteractionMode.TOAST,
resToastText = R.string.toast_app_error)
public class AppApplication extends Application {
    
    /**
     * Null until onCreate runs; BaseActivity.onResume reads it to clear push notifications.
     */
    public static AppApplication instance;
    
    /**
     * Static, so it guards the whole process, not one Application object.
     */
    private static boolean initialized = false;
    
    /**
     * Only the instance is stored here, so the setup cost falls on whichever screen first calls
     * initOnce.
     */
    public void onCreate() {
        super.onCreate();
        instance = AppApplication.this;
    }
    
    public void initOnce() {
        if (!initialized) {
            // The flag is set before any setup step, so if a later step throws, later calls will
            // not retry the setup.
            initialized = true;
            ACRA.init(this);
            // ACRA's own HTTP client ignores the JVM's proxy setting, so in debuggable builds with
            // the setting on (tests, the start) reports go straight to the proxy's address instead.
            String proxyHost = System.getProperty("http.proxyHost");
            if (proxyHost != null
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // When http.proxyPort is unset, the port part of the URI defaults to 80.
                ACRA.getConfig().setFormUri("http://" + proxyHost + ":"
                        + System.getProperty("http.proxyPort", "80") + "/exceptionReceiver/report");
            }
            // The path comes from the overridden getExternalFilesDir, which never returns null, so
            // getAbsolutePath is safe here even without external storage.
            SqliteStore.init(this, getExternalFilesDir("dataBaseCache")
                    .getAbsolutePath());
            configureImageLoader(this);
            JPushInterface.init(this);
            JPushInterface.setDebugMode(false);
            // Runs after JPushInterface.init, so the push SDK is initialised when PushManager acts
            // on it.
            PushManager.applyPushState();
        }
    }
    
    /**
     * Static so it can be called with any Context; all disk cache paths go through the overridden
     * directory getters.
     */
    public static void configureImageLoader(final Context context) {
        // A ninth of the heap limit: a 64 MB limit (67,108,864 bytes) gives a 7,456,540-byte
        // memory cache.
        final int memCacheSize = (int)(Runtime.getRuntime().maxMemory() / 9);
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The shorter screen side caps decoded bitmaps in memory: on a 1080x1920 screen they are
        // bounded to 1080x1080.
        int maxVal = Math.min(dm.widthPixels, dm.heightPixels);
        final File diskCacheDir = context.getExternalFilesDir("loaderCache");
        final DisplayImageOptions options = CommonUtils.createDisplayOptions(
                0, 0, Bitmap.Config.RGB_565, false, false, 0);
        // Four low-priority threads serve requests newest-first (LIFO), and RGB_565 stores 2 bytes
        // per pixel instead of 4. The downloader's connect and read timeouts are 10 and 30
        // seconds.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).memoryCacheExtraOptions(maxVal, maxVal)
                .threadPoolSize(4).threadPriority(Thread.MIN_PRIORITY)
                .memoryCacheSize(memCacheSize).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(200).memoryCache(new WeakMemoryCache())
                .diskCache(new LimitedAgeDiscCache(diskCacheDir, 864000000L))
                .defaultDisplayImageOptions(options)
                .imageDownloader(new BaseImageDownloader(context, 10000, 30000))
                .build();
        ImageLoader.getInstance().init(config);
        // Turns off the image loader library's logging.
        L.writeLogs(false);
    }
    
    /**
     * Falls back to a same-named folder under internal files when external storage is missing, and
     * creates it, so the result is never null.
     */
    @Override
    public File getExternalFilesDir(String type) {
        File dir = super.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(getFilesDir() + File.separator + type);
            dir.mkdirs();
        }
        return dir;
    }
    
    /**
     * Falls back to the internal cache directory when external storage is missing.
     */
    @Override
    public File getExternalCacheDir() {
        File dir = super.getExternalCacheDir();
        if (dir == null) {
            dir = super.getCacheDir();
        }
        return dir;
    }
}

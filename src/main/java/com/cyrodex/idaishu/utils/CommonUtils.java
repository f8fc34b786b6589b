/*
 * Static helpers shared across the app for image loading, dialogs, files, cropping, blurring,
 * hashing, SMS lookup, weather parsing, keyboard and layout tweaks. Shown dialogs are tracked in
 * one static map keyed by the fragment's simple class name, and showDialogFragment will not show a
 * dialog whose class already has an entry. dismissFragment removes the entry before it calls
 * exit(). Work that must touch views is handed back to the UI thread: blurAndShow posts a
 * SetBitmapTask, and showKeyboardDelayed goes through DelayedFocusTask and then ShowKeyboardTask.
 */
package com.cyrodex.idaishu.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.find.detailed.GoodDetailedFragment;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ResultCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CommonUtils {

    /**
     * Both crop helpers use this same request code, so a result handler cannot tell the square
     * crop from the wide crop by the code alone.
     */
    public static final int CROP_REQUEST_CODE = 51;

    /**
     * Keyed by getSimpleName(), so at most one fragment per class is tracked, and two classes with
     * the same simple name in different packages share one slot.
     */
    private static final HashMap<String, Fragment> fragmentCache = new HashMap<String, Fragment>();

    /**
     * Builds Universal Image Loader options. When both resource ids are positive, the placeholders
     * are decoded synchronously through ImageLoader and passed as drawables; otherwise the raw ids
     * are passed. For example, loadingRes 0 takes the id branch even when errorRes is valid.
     * ImageLoader must already be initialized.
     */
    public static DisplayImageOptions createDisplayOptions(int loadingRes, int errorRes, Bitmap.Config config, boolean cacheOnDisk, boolean cacheInMemory, int fadeInDurationMillis) {
        BitmapDrawable loadingDrawable = null, errorDrawable = null;
        if (loadingRes > 0 && errorRes > 0) {
            loadingDrawable = new BitmapDrawable(ImageLoader.getInstance().loadImageSync("drawable://" + loadingRes));
            errorDrawable = new BitmapDrawable(ImageLoader.getInstance().loadImageSync("drawable://" + errorRes));
        }
        // Both branches set the same caching, EXIF, scale and fade options. They differ only in
        // whether the placeholders are given as resource ids or as drawables.
        DisplayImageOptions.Builder builder = loadingDrawable == null || errorDrawable == null ? new DisplayImageOptions.Builder()
                .bitmapConfig(config).cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true)
                .showImageForEmptyUri(errorRes).showImageOnFail(errorRes).showImageOnLoading(loadingRes)
                .displayer(new FadeInBitmapDisplayer(fadeInDurationMillis))
                : new DisplayImageOptions.Builder().bitmapConfig(config).cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true)
                .showImageForEmptyUri(errorDrawable).showImageOnFail(errorDrawable).showImageOnLoading(loadingDrawable)
                .displayer(new FadeInBitmapDisplayer(fadeInDurationMillis));
        return builder.build();
    }

    public static String getAssetImageUri(String fileName) {
        return "assets://" + "images/" + fileName;
    }

    /**
     * 管理Fragment缓存
     */
    public static void cacheFragment(Fragment fragment) {
        // Only the first instance of a class is kept; a later instance with the same simple name
        // is ignored, not swapped in.
        if (!containsFragment(fragment.getClass().getSimpleName())) {
            fragmentCache.put(fragment.getClass().getSimpleName(), fragment);
        }
    }

    public static void removeCachedFragment(String fragment) {
        fragmentCache.remove(fragment);
    }

    public static boolean containsFragment(String fragmentName) {
        return fragmentCache.containsKey(fragmentName);
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentActivity activity) {
        // The dialog is not added to the cache here and is shown with a null tag; a dialog whose
        // class is already cached is silently skipped.
        if (!containsFragment(fragment.getClass().getSimpleName())) {
            fragment.show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * Drops the map entry first and then calls exit() only when the cached object is a
     * MyBaseDialogFragment. An unknown name or a plain Fragment just loses its entry.
     */
    public static void dismissFragment(String fragmentName) {
        Fragment fragment = getCachedFragment(fragmentName);
        fragmentCache.remove(fragmentName);
        if (fragment instanceof MyBaseDialogFragment) {
            ((MyBaseDialogFragment)fragment).exit();
        }
    }

    public static Fragment getCachedFragment(String fragmentName) {
        return fragmentCache.get(fragmentName);
    }

    public static void clearFragmentCache() {
        fragmentCache.clear();
    }

    /**
     * The cast throws ClassCastException unless activity is a FragmentActivity, and nothing is
     * shown while a GoodDetailedFragment is cached.
     */
    public static void showGoodDetail(Activity activity, SystemGoods good) {
        GoodDetailedFragment fragment = new GoodDetailedFragment();
        fragment.setFromGood(good);
        CommonUtils.showDialogFragment(fragment, (FragmentActivity)activity);
    }

    /**
     * Resolves a URI to an existing file through the "_data" column. When the resolver returns no
     * cursor, the URI's own path is tried as a file path. Returns "" rather than null when no
     * existing file is found, including when the column is missing or the cursor is empty.
     */
    @SuppressWarnings("deprecation")
    public static String getPathFromUri(Context reference, Uri uri) {
        String filepath = "";
        Cursor cursor = reference.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            String path = null;
            int column = cursor.getColumnIndex("_data");
            if (cursor.moveToFirst() && column >= 0) {
                path = cursor.getString(column);
            }
            cursor.close();
            // Covers both a real null from the column and the literal string "null".
            if (path != null && !path.equals("null")) {
                File f = new File(path);
                if (f.exists()) {
                    filepath = f.getAbsolutePath();
                }
            }
        } else {
            File f = new File(uri.getPath());
            if (f.exists()) {
                filepath = f.getAbsolutePath();
            }
        }
        return filepath;
    }

    public static File getImageDirectory(Context from, String name) {
        // Gives the app-specific external directory, for example name "temp" gives
        // .../files/images/temp. getExternalFilesDir returns null when external storage is
        // unavailable.
        return from.getExternalFilesDir("images" + "/" + name);
    }

    public static File getTempImageDirectory(Context from) {
        return getImageDirectory(from, "temp");
    }

    public static void clearImageCache(Context from, boolean background) {
        Runnable clearTask = new ClearCacheTask(from);
        // With true, the deletion is handed to ThreadUtils.runInBackground and this returns at
        // once; with false, the files are deleted before returning.
        if (background) {
            ThreadUtils.runInBackground(clearTask);
        } else {
            clearTask.run();
        }
    }

    public static boolean isExistingFile(File toCheck) {
        // False for null, for directories and for missing paths.
        return toCheck != null && toCheck.isFile() && toCheck.exists();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // 裁剪图片
    public static void cropImageForFragment(File imageFile, Fragment fragment, File outputFile) {
        // Launches the system crop activity for a 1:1 crop scaled to a 300x300 JPEG written to
        // outputFile. Because return-data is false, the image comes back through the file rather
        // than through the intent extras. The result arrives in the fragment's onActivityResult
        // with CROP_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("output", Uri.fromFile(outputFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        fragment.startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Same crop request as the fragment variant, but with a 177:100 aspect and a 992x560 output;
     * 992/560 ≈ 1.771 matches 177/100. The final cast throws unless context is an Activity.
     */
    public static void cropImageForActivity(File imageFile, Context activity, File outputFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 177);
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", 992);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("outputY", 560);
        intent.putExtra("output", Uri.fromFile(outputFile));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        ((Activity)activity).startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    public static void removeFromParent(View view) {
        // The cast assumes the parent is a ViewGroup; a view with no parent is left as it is.
        ViewGroup parentView = (ViewGroup)view.getParent();
        if (parentView != null) {
            parentView.removeView(view);
        }
    }

    /**
     * Makes a mutable ARGB_8888 copy, redraws the source offset by the view's position, blurs the
     * copy in place at radius 25 (the largest radius ScriptIntrinsicBlur accepts), then posts the
     * result. Only the view update is posted through runOnUiThread, so the blur itself can run on
     * a worker thread.
     */
    public static void blurAndShow(Bitmap sentBitmap, ImageView imageView, Activity activity) {
        Bitmap toBlur = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(toBlur);
        // The source is drawn shifted up and left by the view's left/top offset within its parent.
        // Strips left uncovered by the shift keep the pixels copied from the original.
        canvas.translate(-imageView.getLeft(), -imageView.getTop());
        canvas.drawBitmap(sentBitmap, 0, 0, null);
        RenderScript rs = RenderScript.create(activity);
        Allocation input = Allocation.createFromBitmap(rs, toBlur);
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, input.getElement());
        script.setInput(input);
        script.setRadius(25);
        // The same allocation is both input and output, so the blur overwrites it in place before
        // copyTo pulls the pixels back into toBlur.
        script.forEach(input);
        input.copyTo(toBlur);
        activity.runOnUiThread(new SetBitmapTask(imageView, activity, toBlur));
        // By now copyTo has filled toBlur as an ordinary Bitmap, so the posted task no longer
        // depends on the RenderScript context.
        rs.destroy();
    }

    /** 获取当前软件版本号 */
    public static String getVersionName(Context context) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {// 如果无法获取就返回空
        }
        return version;
    }

    /**
     * Gives the lower-case hex of the MD5 of the string's default-charset bytes, two digits per
     * byte. A null string raises NullPointerException inside the try, so it returns null just like
     * a missing digest.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (Exception e) {
            return null;
        }
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // & 0xff maps the signed byte to 0..255, and values below 16 get a leading zero. For
            // example 0x0A gives "0a" and 0xFF gives "ff", so the result is always 32 characters.
            if (((int)hash[i] & 0xff) < 0x10)  // 一个字节
                hex.append("0");
            hex.append(Integer.toString((int)hash[i] & 0xff, 16));
        }
        return hex.toString();
    }

    /**
     * Queries the SMS provider for messages from the last 10 minutes (600000 ms) whose body
     * contains short_token, newest first. Only the newest non-empty body is passed to callback.
     * Nothing is called back when the cursor is null, no row matches or the body is empty.
     */
    public static void searchRecentSms(Context ctx, ResultCallback callback, String short_token) {
        // 通过系统解析短信
        long time = System.currentTimeMillis();
        String[] projection = {"body"};
        // The time cutoff is concatenated into the SQL, while the token is bound as an argument
        // wrapped in %, so LIKE matches it anywhere in the body.
        String selection = "date >  " + (time - 600000) + " and body like ? ";
        String[] selectionArgs = {"%" + short_token + "%"};
        Cursor cursor =
                ctx.getContentResolver()
                        .query(Uri.parse("content://sms/"), projection, selection, selectionArgs,
                                "date desc");
        if (null == cursor) {
            return;
        }
        // 只看最新的一条
        if (cursor.moveToNext()) {
            String body = cursor.getString(cursor.getColumnIndex("body"));
            if (!ValidateUtils.isEmpty(body)) {
                callback.onResult(body);
            }
        }
        cursor.close();
    }

    /** 解析天气预报为3个字符串:[0]天气(雨) [1]平均温度(12) [2]第二天天气(晴) */
    public static String[] parseWeatherForecast(String xml) throws Exception {
        // Reads each start tag whose name contains "forecast", taking attributes 2 and 3 as
        // temperatures and attribute 4 as the condition. The first such tag fills [0] and [1] with
        // an integer average, for example 10 and 15 give 25/2 = 12; the second tag fills [2].
        // Non-numeric temperatures throw NumberFormatException to the caller.
        String[] result = new String[3];
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8"); // 设置输入流 并指明编码方式
        int eventType = parser.getEventType();
        // Counts forecast tags handled so far: 0 selects today's slots and 1 the next-day slot.
        int foodCount = 0;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (!parser.getName().contains("forecast"))
                        break;
                    String todayTemperature = parser.getAttributeValue(2), nextDayTemperature = parser.getAttributeValue(3);
                    String condition = parser.getAttributeValue(4);
                    String average =
                            String.valueOf((Integer.parseInt(todayTemperature) + Integer.parseInt(nextDayTemperature)) / 2);
                    if (foodCount == 0) {
                        result[0] = condition;
                        result[1] = average;
                    } else {
                        result[2] = condition;
                    }
                    foodCount++;
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            // Stops after the second forecast tag, before advancing, so later tags are never read.
            if (foodCount == 2)
                break;
            eventType = parser.next();
        }
        // Fewer than two forecast tags leave a slot null, which makes the whole result null.
        for (String data : result) {
            if (data == null) {
                return null;
            }
        }
        return result;
    }

    /** 200毫秒后弹出键盘 */
    public static void showKeyboardDelayed(EditText editText) {
        // The 200 ms sleep happens on a background thread, and only the keyboard call is posted to
        // the view, so the UI thread is never blocked.
        DelayedFocusTask task = new DelayedFocusTask(editText);
        ThreadUtils.runInBackground(task);
    }

    /**
     * 动态修改view的大小,传递进来的参数是设置之后的view的LayoutParams
     */
    public static void setViewSize(View view, Integer width, Integer height) {
        // A null width or height leaves that dimension unchanged. Calling setLayoutParams makes
        // the view lay itself out again with the edited values. A view with no layout params yet,
        // such as one not attached to a parent, throws IllegalStateException.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null)
            throw new IllegalStateException("没有layoutparams参数,大爷的");
        if (width != null)
            layoutParams.width = width;
        if (height != null)
            layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 当app在后台的时候，显示到最前面
     */
    public static void bringAppToFront(Context context) {
        // Scans up to 100 running tasks and moves the first one whose top activity belongs to this
        // package to the front; if none matches, nothing happens. moveTaskToFront needs the
        // REORDER_TASKS permission.
        ActivityManager acm = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = acm.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskinfo : taskList) {
            if (taskinfo.topActivity.getPackageName().equals(context.getPackageName())) {
                acm.moveTaskToFront(taskinfo.id, 268435456);
                return;
            }
        }
    }

}

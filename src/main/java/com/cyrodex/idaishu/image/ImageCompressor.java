package com.cyrodex.idaishu.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyrodex.idaishu.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes scaled-down JPEG copies of local images for upload. Decoding and writing block, so callers
 * run this off the UI thread.
 */
public class ImageCompressor {

    /** The longer side of a copy is at most this many pixels. */
    private static final int MAX_SIDE = 1280;

    private static final int JPEG_QUALITY = 80;

    /**
     * Copies the images at the given paths into the temp image directory, which
     * CommonUtils.clearImageCache empties. Paths that do not decode are left out, so the result may
     * be shorter than the list, or empty.
     */
    public static ArrayList<File> saveImages(Context context, List paths) {
        return saveImages(paths, CommonUtils.getTempImageDirectory(context));
    }

    static ArrayList<File> saveImages(List paths, File dir) {
        ArrayList<File> files = new ArrayList<File>();
        for (Object path : paths) {
            File file = compress(String.valueOf(path), dir);
            if (file != null) {
                files.add(file);
            }
        }
        return files;
    }

    private static File compress(String path, File dir) {
        // The bounds are read first, so a large photo is decoded subsampled, by a power of 2.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, (int) ((long) bitmap.getWidth() * MAX_SIDE / longer)),
                    Math.max(1, (int) ((long) bitmap.getHeight() * MAX_SIDE / longer)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // Named after the source path, so the same image always gives the same copy.
        File file = new File(dir, CommonUtils.md5(path) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
            return null;
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}

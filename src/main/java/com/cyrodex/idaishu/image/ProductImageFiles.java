package com.cyrodex.idaishu.image;

import android.content.Context;

import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ThreadUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The upload copies of a product's local images, kept in images/<upid> until the upload is done.
 */
public class ProductImageFiles {

    /**
     * Writes upload copies of the local images in uppic (paths joined with ';') and returns them.
     * Entries that are not readable local images, e.g. URLs, give no file.
     */
    public static ArrayList<File> getImageFiles(Context context, String upid, String uppic) {
        if (ValidateUtils.isEmpty(uppic)) {
            return new ArrayList<File>();
        }
        return ImageCompressor.saveImages(Arrays.asList(uppic.split(";")),
                CommonUtils.getImageDirectory(context, upid));
    }

    /** Deletes the upload copies of the product, on a new thread when background is true. */
    public static void clearImageDir(Context context, boolean background, String upid) {
        Runnable clearTask = new ImageDirClearTask(CommonUtils.getImageDirectory(context, upid));
        if (background) {
            ThreadUtils.runInBackground(clearTask);
        } else {
            clearTask.run();
        }
    }
}

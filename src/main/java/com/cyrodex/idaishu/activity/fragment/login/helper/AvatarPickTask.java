/*
 * Runs when the gallery dialog is dismissed. It takes the first selected image path and, if that
 * file exists, points the holder's avatar file into the temp image directory and starts a crop
 * from the source into it for the fragment.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.io.File;

class AvatarPickTask implements Runnable {
    final RegistFormHolder holder;
    private final Activity activity;
    private final Fragment fragment;

    AvatarPickTask(RegistFormHolder holder, Activity activity, Fragment fragment) {
        this.holder = holder;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // An empty selection, for example closing the gallery without picking, does nothing and
        // shows no toast.
        if (!CommonUtils.isListEmpty(holder.getGallery().getSelectedImages())) {
            File sourceFile = new File(holder.getGallery().getSelectedImages().get(0));
            if (CommonUtils.isExistingFile(sourceFile)) {
                // This must run before getAvatarFile, which returns null until initAvatarFile has
                // been called.
                holder.initAvatarFile(activity);
                CommonUtils.cropImageForFragment(sourceFile, fragment, holder.getAvatarFile());
            } else {
                ToastUtils.showLongToast("图片没有找到");
            }
        }
    }
}

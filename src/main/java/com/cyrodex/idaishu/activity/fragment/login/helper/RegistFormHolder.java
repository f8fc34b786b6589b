/*
 * Holds a registration form's views and the state for picking an avatar. bindViews must run before
 * any getter or watchPasswordMatch, because the view fields stay null until then. For the avatar,
 * showGallery opens a GalleryFragment, and dismissing it runs AvatarPickTask, which crops the
 * chosen image into avatarFile. The caller then passes the crop's request code to onGalleryResult,
 * which loads that file into the avatar view.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrodex.idaishu.activity.fragment.base.GalleryFragment;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.widget.CircleImageView;

import java.io.File;

public class RegistFormHolder {
    private EditText nicknameEdit;
    /**
     * Package-private so that PasswordMatchWatcher can read both password fields directly.
     */
    EditText passwordEdit;
    EditText confirmEdit;
    private CircleImageView avatarView;

    private View actionView;
    private GalleryFragment gallery;
    /**
     * Null until initAvatarFile runs. The file is always named headImg.jpg in the temp image
     * directory, so each new crop overwrites the previous one.
     */
    private File avatarFile;

    public void bindViews(View parent, int nicknameEditRes, int passwordRes, int confirmRes, int avatarRes, int actionRes) {
        nicknameEdit = (EditText) parent.findViewById(nicknameEditRes);
        passwordEdit = (EditText) parent.findViewById(passwordRes);
        confirmEdit = (EditText) parent.findViewById(confirmRes);
        avatarView = (CircleImageView) parent.findViewById(avatarRes);
        actionView = parent.findViewById(actionRes);
    }

    public View getActionView() {
        return actionView;
    }

    public CircleImageView getAvatarView() {
        return avatarView;
    }

    public EditText getPasswordEdit() {
        return passwordEdit;
    }

    public EditText getConfirmEdit() {
        return confirmEdit;
    }

    public EditText getNicknameEdit() {
        return nicknameEdit;
    }

    public void initAvatarFile(Activity activity) {
        avatarFile = new File(CommonUtils.getTempImageDirectory(activity), "headImg.jpg");
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    /**
     * When initAvatarFile was never called, this still deletes the file at the same default path,
     * so that file is removed in both cases.
     */
    public void deleteAvatarFile(Activity activity) {
        if (avatarFile != null) {
            avatarFile.delete();
        } else {
            File avatar = new File(CommonUtils.getTempImageDirectory(activity), "headImg.jpg");
            avatar.delete();
        }
    }

    public GalleryFragment getGallery() {
        return gallery;
    }

    public void showGallery(FragmentActivity activity, Fragment fragment) {
        // Each call creates a new GalleryFragment and replaces the reference, so dismissGallery
        // only clears the cache of the most recent one.
        gallery = new GalleryFragment();
        gallery.setDismissListener(createPickTask(activity, fragment));
        gallery.show(activity.getSupportFragmentManager(), null);
    }

    public void dismissGallery() {
        if (gallery != null) {
            gallery.clearCache();
        }
    }

    /**
     * Only CROP_REQUEST_CODE is handled. Other codes, or a crop that left no file, leave the
     * avatar unchanged without a toast.
     */
    public void onGalleryResult(int requestCode) {
        switch (requestCode) {
            case CommonUtils.CROP_REQUEST_CODE:
                if (CommonUtils.isExistingFile(getAvatarFile())) {
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + getAvatarFile().getAbsolutePath(), CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.RGB_565, false, false, 0));
                    if (bitmap != null) {
                        getAvatarView().setImageBitmap(bitmap);
                    } else {
                        ToastUtils.showLongToast("图片没有找到");
                    }
                }
                break;
        }
    }

    private Runnable createPickTask(Activity activity, Fragment fragment) {
        return new AvatarPickTask(this, activity, fragment);
    }

    /**
     * Returns null when ValidateUtils rejects the text, so callers must test for null. The
     * nickname is returned untrimmed.
     */
    public String getValidNickname() {
        String nickname = getNicknameEdit().getText().toString();
        if (!ValidateUtils.isValidUsername(nickname)) {
            return null;
        }
        return nickname;
    }

    /**
     * Returns null whenever isValidPassword rejects the pair. Unlike the watcher's trimmed
     * comparison, the password is validated and returned untrimmed.
     */
    public String getValidPassword() {
        String password = getPasswordEdit().getText().toString();
        String repeat = getConfirmEdit().getText().toString();
        if (!ValidateUtils.isValidPassword(password, repeat)) {
            return null;
        }
        return password;
    }

    /**
     * A single watcher is shared by both fields, so editing either one re-evaluates the match.
     */
    public void watchPasswordMatch(ImageView imageView) {
        PasswordMatchWatcher watcher = new PasswordMatchWatcher(this, imageView);
        passwordEdit.addTextChangedListener(watcher);
        confirmEdit.addTextChangedListener(watcher);
    }
}

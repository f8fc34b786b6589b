/*
 * Runs the photo picker screen: a grid of device photos headed by a camera tile, a strip of chosen
 * thumbnails, an n/3 counter on okButton and an album dropdown. selectedViews maps each chosen
 * path to its strip view and is the selection itself. Grid clicks, the camera and preset paths all
 * change it through addSelectedImage and removeSelectedImage, and ImageGridAdapter reads it to
 * decide whether to mark a cell. Confirming returns the keys in the order they were added.
 */
package com.cyrodex.idaishu.imgchooser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.dialog.ImgStorePopup;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 图库选择框架
 * 
 */
public class ImageStoreActivity extends FragmentActivity {

    /**
     * Request code for the camera intent; onCameraResult acts only on this code.
     */
    private static final int REQUEST_CAMERA = 0x11;

    ImageGridAdapter imageAdapter;
    TextView titleView;
    LinearLayout selectedImageLayout;
    private Button okButton;
    HorizontalScrollView scrollView;// 滚动条
    private LayoutInflater inflater;

    private File cameraFile; // 相机照片路径
    private File compressedFile; // 压缩后照片路径

    ImgStorePopup albumDialog;

    /**
     * Set by GridItemClickListener on every grid click; 0 is the camera tile.
     */
    int clickedPosition; // 最近一次点击的列表位置

    public final boolean singleSelect = false; // 不是单图模式

    /**
     * Upper bound checked by checkSelectionLimit and shown as the denominator of the counter, e.g.
     * "2/3".
     */
    public final int maxSelect = 3; // 最多只能选三张

    /**
     * 格式名：本地存储的路径 值:缩略图角标view
     */
    LinkedHashMap<String, View> selectedViews = new LinkedHashMap<String, View>();

    /**
     * Paths the caller passes under "oldImages"; replaced by the extra when present, and
     * preselected before photos load.
     */
    private ArrayList<String> oldImages = new ArrayList<String>();

    // 选中一个图片tag，显示到上边放大区域中
    private AdapterView.OnItemClickListener gridItemListener = new GridItemClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_store);
        // initViews must come first, because addSelectedImage, used by loadOldImages, needs
        // inflater, selectedImageLayout and okButton.
        initViews();
        initDialog();
        // Preset paths enter selectedViews before the photo query, which receives that map.
        loadOldImages();
        selectedImageLayout.post(new ImageLoadRunnable(this));
    }

    private void initViews() {
        GridView gv = (GridView) findViewById(R.id.gv);
        imageAdapter = new ImageGridAdapter(this);
        gv.setAdapter(imageAdapter);
        // The adapter forwards thumbnail clicks to GridItemClickListener through this.
        imageAdapter.setItemClickListener(gridItemListener);

        titleView = (TextView) findViewById(R.id.textTitle);
        titleView.setOnClickListener(clickListener);
        // The title and the bt button share one ToolbarClickListener, which tells them apart by
        // view id.
        findViewById(R.id.bt).setOnClickListener(clickListener);
        selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
        okButton = (Button) findViewById(R.id.ok_button);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        inflater = LayoutInflater.from(this);
    }

    private void loadOldImages() {
        if (getIntent().hasExtra("oldImages")) {
            oldImages = getIntent().getStringArrayListExtra("oldImages");
        }
        // getStringArrayListExtra can give null, hence the check; preset paths are added without
        // checkSelectionLimit.
        if (oldImages != null) {
            int imageSize = oldImages.size();
            for (int i = 0; i < imageSize; i++) {
                addSelectedImage(oldImages.get(i));
            }
        }
    }

    /**
     * 加载所有图片
     */
    final void loadImages() {
        // The loading dialog shown here is hidden by ImageLoadCallback.onImagesLoaded.
        DialogUtils.showLoading(ImageStoreActivity.this);
        Tasks.runWork(new ImageLoadCallback(this));
    }

    // 系统异步加载照片的地方
    void loadAlbum(String name) {
        DialogUtils.showLoading(ImageStoreActivity.this);
        Tasks.runWork(new ImageFolderLoader(this, name));
    }

    private void initDialog() {
        albumDialog = new ImgStorePopup(this,
                new FolderSelectListener(this));
    }

    // 系统异步加载相册
    private void loadAlbums(View view) {
        DialogUtils.showLoading(ImageStoreActivity.this);
        Tasks.runWork(new ImageFolderListLoader(this, view));
    }

    // 相册已加载时直接显示，否则先异步加载相册
    void toggleAlbumDialog(View view) {
        // When the popup reports no images, the album list is first loaded through
        // ImageFolderListLoader behind a loading dialog.
        if (albumDialog.hasImages()) {
            albumDialog.showDropDown(view);
        } else {
            loadAlbums(view);
        }
    }

    // 点击相册事件,异步处理相册
    private View.OnClickListener clickListener = new ToolbarClickListener(this);

    // 点击列表照片,放大区域处理，删除添加初始化
    void addSelectedImage(String path) {
        // Inflated without attaching, so the layout params come from selectedImageLayout; the view
        // is then added by hand.
        View selectedImageView = inflater.inflate(
                R.layout.view_choose_imageview, selectedImageLayout, false);
        ImageView imageView = (ImageView) selectedImageView
                .findViewById(R.id.ivImage);
        selectedImageLayout.addView(selectedImageView);

        // The path rides on the thumbnail as its tag, alongside a ThumbClickListener for the
        // strip.
        imageView.setTag(path);
        imageView.setOnClickListener(new ThumbClickListener(this));

        selectedViews.put(path, selectedImageView);
        ImageDisplay.displayUrlDefault(this, path, imageView);

        selectedImageView
                .postDelayed(new ScrollToRightRunnable(this), 100);
        // Counter text is recomputed from the map size after every add.
        okButton.setText(new StringBuilder(String.valueOf(selectedViews.size()))
                .append("/").append(maxSelect).toString());
    }

    // 删除图片,通知相册处理，删除添加初始化
    final boolean removeSelectedImage(String path) {
        // Unknown paths change nothing and return false.
        if (selectedViews.containsKey(path)) {
            selectedImageLayout.removeView(selectedViews.get(path));
            selectedViews.remove(path);
            okButton.setText(new StringBuilder(String.valueOf(selectedViews
                    .size())).append("/").append(maxSelect).toString());
            return true;
        }
        return false;
    }

    // 判断图片存储是否到了最大值
    private boolean isSelectionFull() {
        // Full at size 3 or more, e.g. 2 chosen → not full, 3 → full.
        return maxSelect <= selectedViews.size();
    }

    final boolean checkSelectionLimit() {
        if (isSelectionFull()) {
            // maxSelect fills the placeholder in the toast string, and false tells
            // GridItemClickListener to skip the add or the camera.
            Toast.makeText(
                    this,
                    getString(R.string.toast_img_select_number_, maxSelect),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void handleCameraPath(String cameraFilePath) {
        cameraFile = new File(cameraFilePath);
        compressCameraPhoto();
    }

    // 打开相机
    final void openCamera() {
        // Named by the current time in milliseconds inside the temp image directory; the camera
        // writes its photo to this file through EXTRA_OUTPUT.
        cameraFile = new File(CommonUtils.getTempImageDirectory(this),
                System.currentTimeMillis() + ".jpg");
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(cameraFile)),
                REQUEST_CAMERA);// 调用系统相机
    }

    private void onCameraResult(int requestCode) {
        // onActivityResult routes every result here; resultCode and data are not consulted, and a
        // photo is added only when the file exists.
        if (requestCode == REQUEST_CAMERA && cameraFile != null
                && cameraFile.exists()) {
            addImageFromUri(Uri.fromFile(cameraFile));
        }
    }

    private void handleResult(int requestCode) {
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            compressCameraPhoto();
        } else if (requestCode == CommonUtils.CROP_REQUEST_CODE) {
            handleCompressedPhoto();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onCameraResult(requestCode);
    }

    // 压缩相机原图
    private void compressCameraPhoto() {
        if (cameraFile.exists()) {
            compressedFile = new File(
                    CommonUtils.getTempImageDirectory(this),
                    System.currentTimeMillis() + ".jpg");
            CommonUtils.cropImageForActivity(cameraFile, this,
                    compressedFile);
        }
    }

    // 获取压缩后的存储路径
    private void handleCompressedPhoto() {
        if (compressedFile.exists()) {
            if (clickedPosition == 0) {
                addImageFromUri(Uri.fromFile(compressedFile));
            } else {
                addSelectedImage(compressedFile.getPath());
            }
        } else {
            if (clickedPosition != 0) {
                imageAdapter.toggleSelectedItem();
            }
        }
    }

    private void addImageFromUri(Uri uri) {
        // An empty resolved path adds nothing.
        String path = CommonUtils.getPathFromUri(this, uri);
        if (!ValidateUtils.isEmpty(path)) {
            addSelectedImage(path);
        }
    }

    // 确认选择，将选中图片信息，返回给上一activity
    final void confirmSelection() {
        // Keys come out in insertion order, so the caller gets paths in the order they were
        // chosen, presets first.
        ArrayList<String> paths = new ArrayList<String>();
        Iterator<String> iterator = selectedViews.keySet().iterator();
        while (iterator.hasNext()) {
            paths.add(iterator.next());
        }
        Intent intent = new Intent();
        // The caller must read the extra under this exact key text.
        intent.putStringArrayListExtra("ImageValuse", paths);

        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Reads images from the external media store through a ContentResolver. queryAllImages lists every
 * image newest first, queryFolders groups jpg, jpeg and png images by bucket with a count for
 * each, and queryFolderImages lists those formats inside one bucket. Both image queries mark an
 * item selected when its path is a key of the given map, so the selection survives a reload. Each
 * method closes its cursor before returning.
 */
package com.cyrodex.idaishu.imgchooser;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ImageQuery {
    /**
     * These MIME values are passed as the three IN (?,?,?) arguments in both filtered queries.
     */
    private static final String MIME_JPG = "image/jpg";
    private static final String MIME_JPEG = "image/jpeg";
    private static final String MIME_PNG = "image/png";

    /**
     * Never returns null: an absent or empty cursor gives an empty list.
     */
    public static ArrayList<ImageItem> queryAllImages(Context mContext, LinkedHashMap<String, View> selectPaths) {

        ContentResolver cr = mContext.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ArrayList<ImageItem> images = new ArrayList<>();
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // 获取图片的路径
                String picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Rows whose data column is null or holds the literal text null are skipped.
                if (picPath == null || picPath.equals("null")) {
                    continue;
                }

                ImageItem data = new ImageItem();
                if (selectPaths != null) {
                    // Scans every key, so the item is marked if any selected path equals this one.
                    // A null map leaves it unselected.
                    for (String path : selectPaths.keySet()) {
                        if (path.equals(picPath)) {
                            data.setSelected(true);
                        }
                    }
                }
                File f = new File(picPath);
                // A row whose file is gone is still added, but with a null path.
                if (f.exists()) {
                    data.setPath(f.getAbsolutePath());
                }
                images.add(data);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return images;
    }

    /**
     * Returns null, not an empty list, when the cursor is null or has no rows, and
     * ImageFolderListLoader checks for that. It is synchronized on the class, so two folder
     * queries never overlap, while the other queries take no lock.
     */
    public static synchronized ArrayList<ImageFolder> queryFolders(Context context) {
        ArrayList<ImageFolder> folders = null;

        ContentResolver cr = context.getContentResolver();

        // Column 3 is the per-bucket COUNT(*), read by index below, so the order of these four
        // entries matters.
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, //分组的Id
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, //分组显示的名称
                MediaStore.Images.Media.DATA, //绝对路径
                "COUNT(*) AS " + MediaStore.Images.Media.DATA};
        // The text after the MIME filter appends GROUP BY bucket id and ORDER BY display name, so
        // that each row stands for one bucket.
        String selection = " 1=1 AND " + MediaStore.Images.Media.MIME_TYPE + " IN (?,?,?))" + //只查询jpg、png、jpeg
                //以BUCKET_ID分组，计算每个分组的数量
                " GROUP BY (" + MediaStore.Images.Media.BUCKET_ID +
                ") ORDER BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME; //最终以BUCKET_DISPLAY_NAME排序

        String[] arg = new String[]{MIME_JPG, MIME_JPEG, MIME_PNG};
        //执行查询
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, arg, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                folders = new ArrayList<ImageFolder>();
                //遍历查询后的结果
                while (cursor.moveToNext()) {
                    ImageFolder folder = new ImageFolder();
                    folder.setBucketId(cursor.getString(0));//分组Id
                    folder.setBucketName(cursor.getString(1));//分组显示的名称
                    folder.setCoverPath(cursor.getString(2));//绝对路径
                    //获取每个分组的图片数量（以BUCKET_ID分组而导致的）
                    int count = cursor.getInt(3);
                    folder.setCount(count);
                    folder.setSelected(false);
                    folders.add(folder);
                }
            }
            cursor.close();
        }
        return folders;
    }


    /**
     * Returns an empty list, never null, when nothing matches. No sort order is passed, so rows
     * come in the provider's default order.
     */
    public static ArrayList<ImageItem> queryFolderImages(Context context, String bucketId,
                                                         LinkedHashMap<String, View> selectPaths) {
        ArrayList<ImageItem> images = new ArrayList<>();
        //设查询条件
        ContentResolver cr = context.getContentResolver();

        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media.BUCKET_ID + "= ? " +
                " AND " + MediaStore.Images.Media.MIME_TYPE + " IN (?,?,?)";
        String[] arg = new String[]{bucketId, MIME_JPG, MIME_JPEG, MIME_PNG};

        //查询
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, arg, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    //获取第一列的值,即图片路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    ImageItem data = new ImageItem();
                    data.setPath(path);
                    if (selectPaths != null) {
                        for (String select : selectPaths.keySet()) {
                            if (select.equals(path)) {
                                data.setSelected(true);
                            }
                        }
                    }
                    images.add(data);
                }
            }
            cursor.close();
        }
        return images;
    }


}

package com.cyrodex.idaishu.utils;

import com.cyrodex.idaishu.AppApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * utils to store object in sdcard
 */
public class ObjectFileStore {

    /**
     * save object to sync or async private dir,will overwrite exist file
     *
     * @param o
     * @param fileName
     * @param isPrivate true for sync dir, false for async dir
     */
    public static void saveObject(Object o, String fileName, boolean isPrivate) {

        writeObject(o, new File(isPrivate ? getSyncDir() : getAsyncDir(), fileName));
    }

    /**
     * load object from sync or async private dir
     *
     * @param fileName
     * @param isPrivate true for sync dir, false for async dir
     * @return
     */
    public static Object loadObject(String fileName, boolean isPrivate) {

        return readObject(new File(isPrivate ? getSyncDir() : getAsyncDir(), fileName));
    }

    /**
     * @param fileName
     * @param isPrivate true for sync dir, false for async dir
     * @return the file if it exists, else null
     */
    public static File getFile(String fileName, boolean isPrivate) {
        File file = new File(isPrivate ? getSyncDir() : getAsyncDir(), fileName);
        return CommonUtils.isExistingFile(file) ? file : null;
    }

    /**
     * save object to public dir,will overwrite exist file
     *
     * @param o
     * @param fileName
     */
    public static void saveObject(Object o, String fileName) {

        writeObject(o, new File(getPublicDir(), fileName));
    }

    /**
     * load object from public dir
     *
     * @param fileName
     * @return
     */
    public static Object loadObject(String fileName) {

        return readObject(new File(getPublicDir(), fileName));
    }

    /**
     * @return public data dir
     */
    public static File getPublicDir() {
        return AppApplication.instance.getExternalFilesDir("publicData");
    }

    /**
     * @return private data dir
     */
    public static File getSyncDir() {
        String userId = UserSession.getUserId();
        if (ValidateUtils.isEmpty(userId)) {
            userId = "0";
        }
        return AppApplication.instance.getExternalFilesDir("priavteDataSyn/" + userId);
    }

    /**
     * @return private data dir
     */
    public static File getAsyncDir() {
        String userId = UserSession.getUserId();
        if (ValidateUtils.isEmpty(userId)) {
            userId = "0";
        }
        return AppApplication.instance.getExternalFilesDir("priavteDataAsy/" + userId);
    }

    /**
     * 清空sync dir下文件
     */
    public static void clearSyncDir() {
        File dir = getSyncDir();
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }

    }

    /**
     * write object to file
     *
     * @param object
     * @param file
     */
    public static void writeObject(Object object, File file) {

        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(new FileOutputStream(file));
            os.writeObject(object);
            os.flush();
        } catch (Exception e) {

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * read object from file
     *
     * @param file
     * @return
     */
    public static Object readObject(File file) {
        Object object = null;
        ObjectInputStream is = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            is = new ObjectInputStream(fis);
            object = is.readObject();
        } catch (Exception e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
        }
        return object;
    }

    /**
     * add object to list in file
     *
     * @param fileName
     * @param object
     */
    public static <T> void addToList(String fileName, T object, boolean isPrivate, boolean isSync) {
        List<T> objects = null;
        if (isPrivate) {
            objects = (List<T>) loadObject(fileName, isSync);
        } else {
            objects = (List<T>) loadObject(fileName);
        }
        if (objects == null) {
            objects = new ArrayList<>(1);
        }
        if (!objects.contains(object)) {
            objects.add(object);
        }
        if (isPrivate) {
            saveObject(objects, fileName, isSync);
        } else {
            saveObject(objects, fileName);
        }
    }

    /**
     * add objects to list in file
     *
     * @param fileName
     * @param objectsToAdd
     */
    public static <T> void addAllToList(String fileName, List<T> objectsToAdd, boolean isPrivate, boolean isSync) {
        List<T> objects = null;
        if (isPrivate) {
            objects = (List<T>) loadObject(fileName, isSync);
        } else {
            objects = (List<T>) loadObject(fileName);
        }
        if (objects == null) {
            objects = new ArrayList<>(objectsToAdd.size());
        }
        for (T object : objectsToAdd) {
            if (!objects.contains(object)) {
                objects.add(object);
            }
        }

        if (isPrivate) {
            saveObject(objects, fileName, isSync);
        } else {
            saveObject(objects, fileName);
        }
    }

    /**
     * put value to map
     *
     * @param fileName
     * @param key
     * @param value
     * @param <K>
     * @param <V>
     */
    public static <K, V> void putToMap(String fileName, K key, V value, boolean isPrivate, boolean isSync) {
        Map<K, V> map = null;
        if (isPrivate) {
            map = (Map<K, V>) loadObject(fileName, isSync);
        } else {
            map = (Map<K, V>) loadObject(fileName);
        }
        if (map == null) {
            map = new LinkedHashMap<>();
        }

        map.remove(key);
        map.put(key, value);

        if (isPrivate) {
            saveObject(map, fileName, isSync);
        } else {
            saveObject(map, fileName);
        }
    }
}

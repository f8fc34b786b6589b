/*
 * Persists string key-value settings in a Java Properties file named config, inside the
 * app-private directory of the same name. Every read loads the whole file, and every write loads,
 * changes and rewrites it, so nothing is cached between calls except the singleton and its
 * Context.
 */
package com.cyrodex.idaishu.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertyStore {

    private static PropertyStore instance;
    private Context context;

    private static final String CONFIG_NAME = "config";

    /**
     * Only the first call's Context is kept; later arguments are ignored.
     */
    public static PropertyStore getInstance(Context context) {
        if (instance == null) {
            instance = new PropertyStore();
            instance.context = context;
        }
        return instance;
    }

    public void saveValue(String name, String value) {
        Properties pro = loadProperties();
        pro.setProperty(name, value);
        saveProperties(pro);
    }

    private void saveProperties(Properties prop) {
        FileOutputStream fos = null;
        try {
            try {
                File destDir = context.getDir(CONFIG_NAME, Context.MODE_PRIVATE);

                File file = new File(destDir, CONFIG_NAME);
                fos = new FileOutputStream(file);
                prop.store(fos, null);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                fos.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Any read failure, including a missing file on first run, is swallowed and an empty
     * Properties is returned, so callers see null values rather than errors.
     */
    public Properties loadProperties() {
        Properties pro = new Properties();
        FileInputStream fis = null;

        try {
            File destDir = context.getDir(CONFIG_NAME, Context.MODE_PRIVATE);
            fis = new FileInputStream(destDir.getPath() + File.separator + CONFIG_NAME);
            pro.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {

            }
        }

        return pro;
    }

    /**
     * pro is never null here, so the result is the stored value, or null when the key is absent.
     */
    public String getValue(String name) {
        Properties pro = loadProperties();
        return pro != null ? pro.getProperty(name) : null;
    }
}

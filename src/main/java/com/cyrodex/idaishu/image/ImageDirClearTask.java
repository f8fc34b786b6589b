package com.cyrodex.idaishu.image;

import java.io.File;

/**
 * Deletes the files in one directory; a null directory (no external storage) is left alone.
 */
class ImageDirClearTask implements Runnable {

    private final File dir;

    ImageDirClearTask(File dir) {
        this.dir = dir;
    }

    @Override
    public void run() {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}

/*
 * Builds the external storage root path with a trailing separator, ready for a folder or file name
 * to be appended.
 */
package com.obvovik.yida.util;

import android.os.Environment;

import java.io.File;

public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * 外部存储根目录，以分隔符结尾
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}

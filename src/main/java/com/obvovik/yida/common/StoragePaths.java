/*
 * App directory paths under external storage, computed once when the class loads. rootDir appends
 * "Yida" directly, so the base path must end with a separator; the leading dot of .data hides that
 * folder from normal listings.
 */
package com.obvovik.yida.common;

import java.io.File;

import com.obvovik.yida.util.StorageUtils;

public class StoragePaths {
    public static final String rootDir = StorageUtils.getExternalStoragePath() + "Yida";
    public static final String dataDir = rootDir + File.separator + ".data";
    public static final String imagesDir = rootDir + File.separator + "images";
    public static final String topicDir = rootDir + File.separator + "topic";
}

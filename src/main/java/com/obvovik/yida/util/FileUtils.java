/*
 * Deletes a file or a whole directory tree.
 */
package com.obvovik.yida.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteRecursively(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory; a null path, a
        // missing file or a null listing just ends that branch.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}

/*
 * Image helpers for uploads: scale a picture file down into a sibling JPEG, read its EXIF
 * rotation, rotate a bitmap and Base64-encode one. compress catches every exception and then
 * returns the original file's absolute path instead of a new one. The other helpers are
 * independent of it and of each other.
 */
package com.obvovik.yida.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {

    private ImageCompressor() {
    }

    /**
     * 按最大宽高压缩图片，返回压缩后的JPEG路径
     */
    public static String compress(File file, float width, float height) {

        File imgFile = null;

        // 压缩图片
        Bitmap bitmap = null;
        int inSampleSize = 1;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the size is read into opts; no pixels are decoded
            // and the returned bitmap is null.
            opts.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(file.getPath(), opts);

            int outWidth = opts.outWidth;
            int outHeight = opts.outHeight;

            // The factor comes from the longer side against its limit, truncated: a 900x900 file
            // with width 400 gives 900/400 = 2.25, so 2, and decodes to 450x450. Images within the
            // limits keep factor 1, and the decoder rounds factors down to a power of two.
            if (outWidth >= outHeight && outWidth > width) {
                inSampleSize = (int) (opts.outWidth / width);
            } else if (outWidth < outHeight && outHeight > height) {
                inSampleSize = (int) (opts.outHeight / height);
            }
            if (inSampleSize < 0) {
                inSampleSize = 1;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(file.getPath(), opts);

            if (bitmap != null) {
                // The output name is the input path with descimage.jpg appended; a null decode
                // leaves imgFile null, so the original path is returned.
                imgFile = new File(file.getPath() + "descimage.jpg");
                FileOutputStream fos = new FileOutputStream(imgFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
        }

        if (imgFile == null) {
            return file.getAbsolutePath();
        }
        return imgFile.getAbsolutePath();
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readRotationDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; normal, mirrored or unknown
            // orientations and unreadable files give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // For null or 0 the same bitmap comes back; otherwise a new filtered bitmap is built and
        // the source stays as it was.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 图片编码为Base64字符串
     */
    public static String encodeBitmap(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Base64.DEFAULT breaks the output into lines.
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } finally {
            out.close();
        }
    }
}

/*
 * Collects static helpers used across the app's screens: unit and text formatting, input checks,
 * navigation-bar setup, network, permission and clipboard queries, and image rotation and
 * encoding. Request signing runs through three of them: buildCommonParams produces a fresh
 * parameter map, buildSignature sorts and joins its non-empty pairs, then digestToHex turns the
 * joined string into an MD5 hex digest via bytesToHex and byteToHex. registerActivity and
 * unregisterActivity forward to AppExitManager, whose list they keep in step with activity
 * lifetimes. The navigation-bar helpers wire the left image to a listener that finishes the
 * activity.
 */
package com.obvovik.yida.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.common.GrabPopConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AppUtils {

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Scales by density relative to 160 dpi and truncates; at 480 dpi, 10 dp gives 30 px, and
        // at 240 dpi, 1.5 dp gives 2.25, returned as 2.
        return (int) (dm.densityDpi / 160f * dp);
    }

    /**
     * Fills in the error message and picks the background, but leaves visibility unchanged; type
     * must be non-null because equals is called on it.
     */
    public static RelativeLayout showNetworkErrorView(View rootView, String type) {
        RelativeLayout networkLayout = (RelativeLayout) rootView.findViewById(R.id.network_layout);
        TextView networkText = (TextView) rootView.findViewById(R.id.network_text);
        networkText.setText("网络异常,请打开网络后下拉刷新");
        // Any type other than "white" keeps the layout's own background.
        if (type.equals("white")) {
            networkLayout.setBackgroundResource(R.color.white);
        }
        return networkLayout;
    }

    /**
     * Returns the hex string of a byte.
     */
    private static String byteToHex(byte b) {
        int n = b;
        // Maps a signed byte into 0..255, so -1 becomes 255, which splits into digits 15 and 15
        // and gives "ff".
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * Takes seconds, drops fractions and pads minutes and seconds to two digits; hours stay
     * unpadded and negative input returns an empty string.
     */
    public static String formatDuration(double dura) {
        String strHMS = "";
        if (dura >= 0) {
            Double duraD = dura;
            Integer H = (int) (duraD / 3600);
            Integer M = (int) ((duraD / 60) - (H * 60));
            Integer S = (int) (duraD - (M * 60) - (H * 60 * 60));
            // For example, 3725.7 gives H = 1, M = 2 and S = 5, so "1:02:05"; 65 gives "01:05" and
            // 7 gives "00:07".
            if (H > 0) {
                if (M >= 10 && S >= 10) {
                    strHMS = String.format("%d:%d:%d", H, M, S);
                } else if (M >= 10 && S < 10) {
                    strHMS = String.format("%d:%d:0%d", H, M, S);
                } else if (M < 10 && S >= 10) {
                    strHMS = String.format("%d:0%d:%d", H, M, S);
                } else {
                    strHMS = String.format("%d:0%d:0%d", H, M, S);
                }
            } else {
                if (M > 0) {
                    if (M >= 10 && S >= 10) {
                        strHMS = String.format("%d:%d", M, S);
                    } else if (M >= 10 && S < 10) {
                        strHMS = String.format("%d:0%d", M, S);
                    } else if (M < 10 && S >= 10) {
                        strHMS = String.format("0%d:%d", M, S);
                    } else {
                        strHMS = String.format("0%d:0%d", M, S);
                    }
                } else {
                    if (S >= 10) {
                        strHMS = String.format("00:%d", S);
                    } else {
                        strHMS = String.format("00:0%d", S);
                    }
                }
            }
        }
        return strHMS;
    }

    /**
     * Treats the int as hundredths, so 1234 becomes "12.34" and 5 becomes "0.05".
     */
    public static String formatAmount(int amount) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format((double)amount/100.0);
    }

    /**
     *  从Uri中获取路径
     */
    public static String getRealPath(Uri contentUri, Context context) {
        String res = "";
        // A Uri with no scheme also takes the else branch, since equalsIgnoreCase is called on the
        // literal.
        if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // Only the first row's data column is read; a null cursor leaves the empty result.
            if (cursor != null) {
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(proj[0]);
                res = cursor.getString(column_index);
                cursor.close();
            }
        } else {
            res = contentUri.getPath();
        }
        return res;
    }

    /**
     * Values must be non-null, because equals is called on each value.
     */
    public static String buildSignature(Map<String, String> params) {
        ArrayList<String> list = new ArrayList<String>();
        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs with an empty value are left out of the signature, and each kept pair is the
            // key followed directly by its value.
            if (!entry.getValue().equals("")) {
                list.add(entry.getKey() + "" + entry.getValue() + "");
            }
        }
        int size = list.size();
        String[] arrayToSort = list.toArray(new String[size]);
        // Sorting compares the whole key-plus-value strings, ignoring case; for example {b=2, a=1,
        // c=""} joins to "a1b2" before hashing.
        Arrays.sort(arrayToSort, String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < size; i++) {
            stringBuilder.append(arrayToSort[i]);
        }
        String result = stringBuilder.toString()+"";
        // If the digest throws, digestToHex hands back the joined string, which is then
        // upper-cased instead of a hex digest.
        result = AppUtils.digestToHex(result);
        return result.toUpperCase();
    }

    /**
     * Converts a byte array to a hex string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            stringBuilder.append(byteToHex(b));
        }
        return stringBuilder.toString();
    }

    /**
     * Index n holds the hex character for the value n, for n from 0 to 15.
     */
    private static final String hexDigits[] = {
            "0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"
    };

    /**
     * Builds a new map on each call, and the timestamp is taken at call time, so two calls seldom
     * produce the same signature input.
     */
    public static HashMap<String, String> buildCommonParams() {
        HashMap<String, String> commonMap = new HashMap<String, String>();
        commonMap.put("", "");
        commonMap.put("sysver", String.valueOf(Build.VERSION.SDK_INT));
        commonMap.put("sdk", "android");
        commonMap.put("", "");
        commonMap.put("IMEI", GrabPopConfig.deviceId);
        commonMap.put("model", android.os.Build.MODEL);
        commonMap.put("token", "");
        commonMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return commonMap;
    }

    /**
     * 摘要加密，失败时返回原字符串
     */
    public static String digestToHex(String info) {
        // MD5 is applied to the UTF-8 bytes, so the result depends on that encoding as well as on
        // the characters.
        try {
            // 获得摘要算法的 MessageDigest 对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            digest.update(info.getBytes("UTF-8"));
            // 获得密文
            byte[] hash = digest.digest();
            // 把密文转换成十六进制的字符串形式
            return bytesToHex(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static void registerActivity(Activity mActivity) {
        // Entries stay in the AppExitManager list until unregisterActivity is called for the same
        // activity.
        AppExitManager.getInstance().addActivity(mActivity);
    }

    public static void unregisterActivity(Activity mActivity) {
        AppExitManager.getInstance().removeActivity(mActivity);
    }

    //单导航栏，关闭界面
    public static void setupNavBar(final Activity activity, View view, String title) {
        TextView titleTV = (TextView) view.findViewById(R.id.navbar_title);
        titleTV.setText(title);

        ImageView leftImg = (ImageView) view.findViewById(R.id.navbar_image_left);
        ImageView rightImg = (ImageView) view.findViewById(R.id.navbar_image_right);
        rightImg.setVisibility(View.GONE);
        leftImg.setOnClickListener(new CloseClickListener(activity));
    }

    /**
     * Looks up views in the activity's own layout and leaves the right image's visibility
     * unchanged.
     */
    public static void setupNavBarTitle(Activity activity, String title) {
        TextView titleTV = (TextView) activity.findViewById(R.id.navbar_title);
        titleTV.setText(title);

        ImageView leftImg = (ImageView) activity.findViewById(R.id.navbar_image_left);
        leftImg.setOnClickListener(new BackClickListener(activity));
    }

    /**
     * id is a drawable resource shown on the right image, and listener handles taps on it.
     */
    public static void setupNavBarRightImage(Activity activity, String title, int id, View.OnClickListener listener) {
        TextView titleTV = (TextView) activity.findViewById(R.id.navbar_title);
        titleTV.setText(title);

        ImageView leftImg = (ImageView) activity.findViewById(R.id.navbar_image_left);

        ImageView rightImg = (ImageView) activity.findViewById(R.id.navbar_image_right);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(id);
        rightImg.setOnClickListener(listener);

        leftImg.setOnClickListener(new FinishClickListener(activity));
    }

    /**
     * Shows the right text view with the given label; as in the other variants, the left image
     * finishes the activity.
     */
    public static void setupNavBarRightText(Activity activity, String title, String rightText, View.OnClickListener listener) {
        TextView titleTV = (TextView) activity.findViewById(R.id.navbar_title);
        titleTV.setText(title);
        ImageView leftImg = (ImageView) activity.findViewById(R.id.navbar_image_left);
        TextView rightTV = (TextView) activity.findViewById(R.id.navbar_text_right);
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText(rightText);
        rightTV.setOnClickListener(listener);
        leftImg.setOnClickListener(new ExitClickListener(activity));
    }

    /**
     * 判断当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // With no active network the result is false; a network that is still connecting already
        // counts as available.
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.isConnectedOrConnecting()) {// 链接或者正在链接中
                return true;
            }
        }
        return false;
    }

    //判断权限是否允许
    public static boolean checkPermission(Context ctx, String perm) {
        // 检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ctx.checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches exactly 11 digits that start with 1 followed by a digit from 3 to 9; a null argument
     * throws.
     */
    public static boolean isMobile(String mobile) {
        String pattern =
                "^1[3-9]\\d{9}$";
        return Pattern.compile(pattern).matcher(mobile).matches();
    }

    public static boolean isCode(String code) {
        // Exactly six digits, with nothing else allowed.
        String pattern = "^\\d{6}$";
        return Pattern.compile(pattern).matcher(code).matches();
    }

    public static boolean isPassword(String password) {
        // Six to sixteen ASCII letters or digits; any symbol or space fails.
        String pattern = "^[A-Za-z0-9]{6,16}$";
        return Pattern.compile(pattern).matcher(password).matches();
    }

    public static boolean isEmail(String email) {
        String pattern = "^[A-Za-z0-9_.-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$";
        return Pattern.compile(pattern).matcher(email).matches();
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(String serviceName, Context ctx) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) ctx.getSystemService(ctx.ACTIVITY_SERVICE);
        // Only the first 100 running services are examined, and the match is on the fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> info = am.getRunningServices(100);
        if (info.size() == 0) {
            return false;
        }
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    /**
     * 复制内容到粘贴板
     */
    public static boolean copyToClipboard(String text, Context ctx) {
        // Uses the older text-only clipboard API.
        ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        //如果粘贴板有数据并且不等于，才覆盖
        if (clip.getText() != null) {
            // Returns false only when the clipboard already holds exactly this text; in every
            // other case the text is written and true is returned.
            if (!clip.getText().toString().equals(text)) {
                // 复制文本到剪贴板
                clip.setText(text);
                return true;
            } else {
                return false;
            }
        } else {
            // 复制文本到剪贴板
            clip.setText(text);
            return true;

        }
    }

    public static String encodeImageFile(String imagePath) {
        String picStr = "";
        // Decodes the file, turns it by the angle ImageCompressor reads from the path, then
        // encodes it; an IOException leaves the empty string.
        Bitmap bm = ImageCompressor.rotateBitmap(ImageCompressor.readRotationDegree(imagePath),
                BitmapFactory.decodeFile(imagePath));
        try {
            picStr = ImageCompressor.encodeBitmap(bm);// 编码为字符串
        } catch (IOException e) {
            e.printStackTrace();
        }
        return picStr;
    }

    /**
     * 统计自定义事件
     */
    public static void onEvent(Context ctx, String eventId) {
        // Forwards the event id unchanged to the analytics agent.
        MobclickAgent.onEvent(ctx, eventId);
    }

    /**
     * 三星手机拍的照片带旋转角度，转正后另存，返回新路径
     */
    public static String fixSamsungImagePath(String imagePath) {
        int degree = ImageCompressor.readRotationDegree(imagePath);
        // Returns the original path when no rotation is needed, when the rotated bitmap is null,
        // or when writing fails.
        if (degree == 0) {
            return imagePath;
        }
        Bitmap bm = ImageCompressor.rotateBitmap(degree, BitmapFactory.decodeFile(imagePath));
        if (bm == null) {
            return imagePath;
        }
        // The suffix is appended to the full path, so "/a/b.jpg" becomes "/a/b.jpgrotated.jpg",
        // and an existing file with that name is overwritten.
        File rotated = new File(imagePath + "rotated.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(rotated);
            // Quality 100 keeps the rewritten JPEG as close as possible to the decoded pixels.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return imagePath;
        }
        return rotated.getAbsolutePath();
    }

    /**
     * 状态栏颜色与导航栏一致
     */
    public static void setStatusBar(Activity activity) {
        // Below API 21 the window has no status-bar colour setter, so the call is skipped and the
        // bar keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.common_blue));
        }
    }

}

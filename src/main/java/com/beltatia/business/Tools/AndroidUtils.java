/*
 * Static helpers used across screens: a toast, hiding the keyboard, a camera output entry, a path
 * for a picked image, the version code, phone and email checks, and span-based text styling. No
 * state is kept apart from the two compiled patterns. uriToPath does its reading and copying on
 * the calling thread and may write a file into the cache directory. keySpan does the work for the
 * keyword colouring methods.
 */
package com.beltatia.business.Tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Android 相关的工具方法
 */
public class AndroidUtils {

    /**
     * Example: 13812345678 matches, 12812345678 fails on the second digit, and a 12-digit number
     * fails at the end anchor.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 底部提示. A plain text toast, which Android shows at the bottom of the screen.
     */
    public static void showBottomToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's token is used; it belongs to the same window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 创建拍照图片的保存位置. The camera writes the picture to this MediaStore entry.
     */
    public static Uri createImagePathUri(Activity activity) {
        // Names have one-second resolution, so two captures in the same second get the same
        // display name.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert can return null when the provider refuses the row, and that null is returned to
        // the caller unchanged.
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 图片uri转文件路径. A content uri without a readable file path is copied into the cache
     * directory, and that copy's path is returned. Returns "" when nothing can be read.
     */
    public static String uriToPath(Activity activity, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // If the provider has no DATA column, getColumnIndexOrThrow throws and the catch
            // leaves path null, so the copy below is used.
            cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A path is used only if this app can read the file; otherwise the bytes are copied
        // instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // 读不到文件路径时复制一份到缓存目录
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return "";
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The finally block still closes both streams before the caller gets this path.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // A copy that fails partway can leave a partial file in the cache.
            return "";
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当前版本号 (versionCode), compared with the version the server reports.
     */
    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    /**
     * versionCode of the installed app; 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 is below any real versionCode, so a failed lookup compares as older than whatever
            // the server reports.
            return 0;
        }
    }

    /**
     * 验证邮箱
     */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 验证手机号: 11 digits, 1 followed by 3-9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 文字加粗, from start (inclusive) to end (exclusive).
     */
    public static void setBlodTextColor(Context context, TextView textView, String content, int start, int end) {
        SpannableString span = new SpannableString(content);
        // start and end must lie within content, since setSpan throws IndexOutOfBoundsException
        // otherwise.
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * CheckBox文字中的关键字变色
     */
    public static void setCheckBoxTextColor(Context context, CheckBox checkBox, String content, String[] keys, String color) {
        checkBox.setText(keySpan(content, keys, color, false));
    }

    /**
     * 关键字变色: every occurrence of every key gets the colour.
     */
    public static void setTextColor(Context context, TextView textView, String content, String[] keys, String color) {
        textView.setText(keySpan(content, keys, color, false));
    }

    /**
     * 指定位置变色, from start (inclusive) to end (exclusive).
     */
    public static void setTextColor(Context context, TextView textView, String content, int start, int end, String color) {
        SpannableString span = new SpannableString(content);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, or a colour name, and
        // throws IllegalArgumentException for anything else; the exception reaches the caller.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 关键字变色并加粗
     */
    public static void setTextColor1(Context context, TextView textView, String content, String[] keys, String color) {
        textView.setText(keySpan(content, keys, color, true));
    }

    private static SpannableString keySpan(String content, String[] keys, String color, boolean bold) {
        SpannableString span = new SpannableString(content);
        int colorInt = Color.parseColor(color);
        // A null keys array throws here.
        for (String key : keys) {
            // An empty key must be skipped: indexOf("", end) returns end, which equals start, so
            // the loop would never advance.
            if (key == null || key.length() == 0) {
                continue;
            }
            // Example: in 我同意协议和协议补充 the key 协议 is found at 3 to 5, then the search resumes at 5
            // and finds 6 to 8. Resuming at end means overlapping matches are skipped: the key aa
            // in aaa is styled only once, at 0 to 2.
            int start = content.indexOf(key);
            while (start >= 0) {
                int end = start + key.length();
                span.setSpan(new ForegroundColorSpan(colorInt), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bold) {
                    // Bolding is a second span over the same range, so the colour and the bold
                    // stay independent.
                    span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = content.indexOf(key, end);
            }
        }
        return span;
    }
}

/*
 * Mirrors five levels of android.util.Log, forwarding each tag and message only while the static
 * LOG flag is true, so changing that one flag turns all of them on or off together.
 */
package com.beltatia.business.Tools;

public class Log {
    private static boolean LOG = true;

    public static void v(String tag, String mess) {
        if (LOG)
            android.util.Log.v(tag, mess);
    }

    public static void d(String tag, String mess) {
        if (LOG)
            android.util.Log.d(tag, mess);
    }

    public static void i(String tag, String mess) {
        if (LOG)
            android.util.Log.i(tag, mess);
    }

    public static void w(String tag, String mess) {
        if (LOG)
            android.util.Log.w(tag, mess);
    }

    public static void e(String tag, String mess) {
        if (LOG)
            android.util.Log.e(tag, mess);
    }


}

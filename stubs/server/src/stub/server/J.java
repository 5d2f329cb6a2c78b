/* Backend stand-in (not the real service): helpers for the JSON answers and their numbers and times. */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class J {
    private J() {
    }

    /** An object from key, value pairs, in that order. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Two decimals, as text: 1234.50 */
    static String money(double value) {
        return String.format("%.2f", value);
    }

    /** A number rounded to two decimals. */
    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** yyyy-MM-dd HH:mm:ss */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** Unix seconds as text, as the app's records read them. */
    static String seconds(long millis) {
        return String.valueOf(millis / 1000);
    }
}

package com.beltatia.business.Tools;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 数字, 字符串, 时间的工具方法
 */
public class JavaUtils {

    private static final Pattern NUMBER = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
    private static final Pattern AZ = Pattern.compile("^[A-Za-z][A-Za-z ]*$");
    private static final Pattern NUM_AZ = Pattern.compile("^[A-Za-z0-9]+$");

    public static void outPrint(String msg) {
        System.out.println(msg);
    }

    /**
     * 数字, 可带小数点: "12", "12.5". No sign, no separators.
     */
    public static boolean justNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 只能是字母(拼音); spaces after the first letter are allowed: "Zhang San".
     */
    public static boolean justisAz1(String str) {
        return str != null && AZ.matcher(str).matches();
    }

    /**
     * 字母和数字的组合 (SWIFT)
     */
    public static boolean justNumAz(String str) {
        return str != null && NUM_AZ.matcher(str).matches();
    }

    /**
     * 保留两位小数, without thousands separators: 1234.5 -> "1234.50".
     */
    public static String getNumberfordot2(double number) {
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 千分位, 保留两位小数: 1234.5 -> "1,234.50". Text that is not a number is returned as it is.
     */
    public static String getNumberfordot3(String number) {
        try {
            return getNumberfordot3(Double.parseDouble(number));
        } catch (Exception e) {
            return number;
        }
    }

    public static String getNumberfordot3(double number) {
        return format("#,##0.00", BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * 千分位: 50000 -> "50,000". Decimals in the text are kept (at most two).
     */
    public static String getNumberforComma(String number) {
        try {
            return format("#,##0.##", new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP));
        } catch (Exception e) {
            return number;
        }
    }

    public static String getNumberforComma(int number) {
        return format("#,##0", BigDecimal.valueOf(number));
    }

    /**
     * 涨跌幅带符号, 保留两位小数: "1.2" -> "+1.20", "-0.5" -> "-0.50", "0" -> "0.00".
     */
    public static String getNumberfordotWithSymbol(String number) {
        try {
            BigDecimal value = new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP);
            return (value.signum() > 0 ? "+" : "") + value.toPlainString();
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * 金额保留两位小数, without thousands separators (the text is parsed again).
     */
    public static String formatFloatNumber(double number) {
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 去掉小数末尾多余的0: "50.00" -> "50", "12.50" -> "12.5". A leading non-number prefix such as
     * "$" is kept: "$50.00" -> "$50".
     */
    public static String getNewdatafordotforpatten(String str) {
        if (str == null) {
            return null;
        }
        int i = 0;
        while (i < str.length() && !Character.isDigit(str.charAt(i)) && str.charAt(i) != '-') {
            i++;
        }
        String prefix = str.substring(0, i);
        try {
            BigDecimal value = new BigDecimal(str.substring(i).trim()).stripTrailingZeros();
            if (value.scale() < 0) {
                value = value.setScale(0);
            }
            return prefix + value.toPlainString();
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * true when text does not contain key, e.g. pattenKey(".", "100") is true and
     * pattenKey(".", "100.5") is false.
     */
    public static boolean pattenKey(String key, String text) {
        return !text.contains(key);
    }

    /**
     * sep前面的部分: dividePart("1.5%", "%") -> "1.5". Text without sep is returned whole.
     */
    public static String dividePart(String str, String sep) {
        int index = str.indexOf(sep);
        return index >= 0 ? str.substring(0, index) : str;
    }

    /**
     * 除法 a ÷ b, two decimals. round true rounds half up, false cuts the extra decimals off:
     * getQuotient("1000", "1.01", false) -> "990.09".
     */
    public static String getQuotient(String a, String b, boolean round) {
        BigDecimal result = new BigDecimal(a.trim()).divide(new BigDecimal(b.trim()), 2,
                round ? RoundingMode.HALF_UP : RoundingMode.DOWN);
        return result.toPlainString();
    }

    /**
     * 按sep拆分: getfloor("990.09", ".") -> {"990", "09"}.
     */
    public static String[] getfloor(String str, String sep) {
        return str.split(Pattern.quote(sep));
    }

    /**
     * 小数点后最多4位
     */
    public static boolean getdotHowleng(String str) {
        int index = str.indexOf(".");
        return index < 0 || str.length() - index - 1 <= 4;
    }

    /**
     * ids joined with ",": [1, 5, 7] -> "1,5,7".
     */
    public static String getIntegerFromListSting(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 图片转成base64字符串 (JPEG, one line).
     */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 当前时间, 按pattern格式化
     */
    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd" 日期的days天后, in the same form: ("2018-01-30", 3) -> "2018-02-02".
     */
    public static String getSpecifiedDayAfter(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return format.format(c.getTime());
    }

    /**
     * 今天之后days天, 按pattern格式化
     */
    public static String getDaysLater(String pattern, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /**
     * 隐藏手机号或邮箱的中间部分: "13812345678" -> "138****5678", "abcdef@qq.com" -> "ab****@qq.com".
     */
    public static String getPhoneHide(String account) {
        if (account == null) {
            return "";
        }
        int at = account.indexOf("@");
        if (at > 0) {
            String name = account.substring(0, at);
            String keep = name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1);
            return keep + "****" + account.substring(at);
        }
        if (account.length() >= 7) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account;
    }

    /**
     * 年月日: ("2017-05-06", "-") -> "2017年05月06日". Only the first three parts count, so a
     * time after them is dropped. Text with fewer parts is returned as it is.
     */
    public static String getTime(String time, String sep) {
        String[] parts = time.split(Pattern.quote(sep));
        if (parts.length < 3) {
            return time;
        }
        return parts[0] + "年" + parts[1] + "月" + parts[2].trim() + "日";
    }

    /**
     * 月-日: ("2017/05/06", "/") -> "05-06". Text with fewer parts is returned as it is.
     */
    public static String getTime2(String time, String sep) {
        String[] parts = time.split(Pattern.quote(sep));
        if (parts.length < 3) {
            return time;
        }
        return parts[1] + "-" + parts[2].trim();
    }

    /**
     * 把空格换成sep: ("2017-05-06 12:30:00", "-") -> "2017-05-06-12:30:00".
     */
    public static String splitSpace(String str, String sep) {
        return str.trim().replaceAll("\\s+", sep);
    }

    /**
     * 毫秒时间戳转时间: ("1494040200000", "yyyy/MM/dd") -> "2017/05/06". "" when it is not a number.
     */
    public static String getTimeFromStamp(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 时间转毫秒时间戳, read in the device time zone. "" when the time does not match the pattern.
     */
    public static String getStampFromTime(String time, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 毫秒时间戳按pattern格式化 (the counterpart of getStampFromTime).
     */
    public static String getTimeWithStamp(String stamp, String pattern) {
        return getTimeFromStamp(stamp, pattern);
    }

    private static String format(String pattern, BigDecimal value) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}

package com.beltatia.business.WWboConstant;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享的工具方法
 */
public class WXutil {

    /**
     * 图片转字节数组 (PNG), used as the share thumbnail.
     *
     * @param needRecycle 转换后回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}

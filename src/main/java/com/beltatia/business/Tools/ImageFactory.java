package com.beltatia.business.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩
 */
public class ImageFactory {

    /**
     * 按比例压缩: decodes the image at imgPath so that it fits within pixelW x pixelH, keeping its
     * proportions. Returns null when the file cannot be decoded.
     */
    public Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读取宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        if (w <= 0 || h <= 0) {
            return null;
        }
        // 先按2的幂采样, 再缩放到目标大小以内
        int sample = 1;
        while (w / (sample * 2) >= pixelW && h / (sample * 2) >= pixelH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(pixelW / bitmap.getWidth(), pixelH / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int newW = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newH = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}

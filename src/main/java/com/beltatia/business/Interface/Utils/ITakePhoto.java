package com.beltatia.business.Interface.Utils;

/**
 * 拍照或相册选图的结果
 */
public interface ITakePhoto {
    /**
     * @param path 图片文件路径, "" when nothing was taken or picked
     */
    void resultBitmapPath(String path);
}

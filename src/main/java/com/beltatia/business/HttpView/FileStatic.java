/*
 * Two external-storage directory paths, each ending in a slash, built once when the class loads.
 */
package com.beltatia.business.HttpView;

import android.os.Environment;

public class FileStatic {
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/make/file/";
    public static final String FILE_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath()+"/make/cache/";
}

/*
 * Holds two public path strings that the constructor sets to empty rather than null.
 */
package com.beltatia.business.Bean;

public class AppUploadHeadImage {
    public String filePath;
    public String picPath;
    public AppUploadHeadImage(){
        filePath = "";
        picPath = "";
    }
}

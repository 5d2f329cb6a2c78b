/*
 * A download's record: id, source url, save name, total length and bytes finished. The constructor
 * fixes url and name. length and finished have setters so progress can be updated as it changes.
 * It is Serializable, so it can travel in an Intent.
 */
package com.beltatia.business.Dbdata;

import java.io.Serializable;

/**
 * 下载的文件: the url, the name it is saved under, its length in bytes and how many bytes are done.
 */
public class FileInfo implements Serializable {
    private int id;
    private String url;
    private String fileName;
    private int length;
    private int finished;

    public FileInfo(int id, String url, String fileName, int length, int finished) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLength() {
        return length;
    }

    /**
     * An int, so a length above Integer.MAX_VALUE (2147483647 bytes) cannot be held.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    /**
     * Lists every field for logging, with url and fileName in quotes.
     */
    @Override
    public String toString() {
        return "FileInfo{id=" + id + ", url='" + url + "', fileName='" + fileName
                + "', length=" + length + ", finished=" + finished + "}";
    }
}

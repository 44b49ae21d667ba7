/*
 * Holds a local file path and an object key; subclasses supply the Parcelable code and
 * getUploadKey.
 */
package cn.ixbetec.party.support.oss.uploadservice;

import android.os.Parcelable;

import java.io.File;

public abstract class UploadFileObj implements Parcelable {
    protected String filePath;
    protected String objectKey;

    public UploadFileObj(String filePath) {
        // The key is the path with every copy of a fixed URL prefix removed; a path without that
        // prefix becomes the key unchanged.
        this(filePath, filePath.replace("http://img1.example/", ""));
    }

    public UploadFileObj(String filePath, String objectKey) {
        this.filePath = filePath;
        this.objectKey = objectKey;
    }

    public File getFile() {
        return new File(filePath);
    }

    public String getFilePath() {
        return filePath;
    }

    public abstract String getUploadKey();
}

/*
 * Describes an uploaded file. id is a primitive, so it reads 0 when nothing sets it.
 */
package com.bridatec.buyer.setting;

/**
 * 上传后的文件信息: 图片地址为 path + name
 */
public class FileInfo {

    private long id;
    private String path;
    private String name;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds the FileInfo list of an upload reply; this class only reads it and has no setter.
 */
package com.bridatec.buyer.setting;

import com.bridatec.buyer.base.BaseBean;

import java.util.List;

/**
 * 文件上传结果 (user/v1/upload_user)
 */
public class ResultFile extends BaseBean {

    private List<FileInfo> fileInfos;

    public List<FileInfo> getFileInfos() {
        return fileInfos;
    }
}

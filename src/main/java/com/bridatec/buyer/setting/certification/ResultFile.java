package com.bridatec.buyer.setting.certification;

/**
 * 文件上传结果: the same reply as setting.ResultFile, under the name this package uses.
 */
public class ResultFile extends com.bridatec.buyer.setting.ResultFile {
}

/*
 * Both fields of the server reply are boxed, so callers must allow for null before unboxing code
 * or using result.
 */
package com.bridatec.buyer.base;

import java.io.Serializable;

/**
 * 服务器命令的返回结果 {"code":1|0,"result":"..."}
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer code;
    private String result;

    public Integer getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}

/*
 * Mutable holder for what the front end receives: a result code string, a message and a data
 * object, each null until set.
 */
package com.zenronix.traffic.tafa.web;

/**
 * 返回给前端的json结果
 */
public class JsonResult {

    /**
     * 结果编码
     */
    private String code;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 数据
     */
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

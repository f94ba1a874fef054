package com.zhexinit.ov.common.bean;

/**
 * Body of every response: {reqId, code, message, result}. Code 0 is success.
 */
public class ResponseBean<T> {
    private String reqId;
    private int code;
    private String message;
    private T result;

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}

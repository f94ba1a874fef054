// TEMPORARY copy so the seed SDK builds on branch `seed`: the data-layer helper owns this class (keep theirs at merge).
package com.zhexinit.ov.common.bean;

public class ResponseBean<T> {
    private String reqId;
    private int code;
    private String message;
    private T result;

    public String getReqId() { return reqId; }
    public int getCode() { return code; }
    public String getMessage() { return message; }
    public T getResult() { return result; }
}

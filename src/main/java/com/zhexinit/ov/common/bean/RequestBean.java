package com.zhexinit.ov.common.bean;

/**
 * Body of every request: {timestamp, reqId, param}. The server echoes reqId in its ResponseBean.
 */
public class RequestBean<T> {
    private long timestamp;
    private String reqId;
    private T param;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}

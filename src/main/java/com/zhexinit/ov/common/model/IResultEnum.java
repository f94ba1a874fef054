package com.zhexinit.ov.common.model;

/**
 * A result code with its message.
 */
public interface IResultEnum {
    int getCode();

    String getMessage();
}

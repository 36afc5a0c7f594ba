package com.android.base.net;

/**
 * The server's envelope: {"code": 0, "message": "...", "data": ...}; code 0 is success.
 */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        // A code missing from the JSON stays 0 and so counts as success.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

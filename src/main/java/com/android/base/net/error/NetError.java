package com.android.base.net.error;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * The one error of the net layer: a code (the server's own, or one of the local codes below) and a
 * message.
 */
public class NetError extends RuntimeException {
    /** No usable data: unreadable answer, empty data, or an unexpected failure. */
    public static final int NO_DATA = 1000;
    /** The request failed on the way (I/O error, HTTP error status). */
    public static final int NETWORK = 1001;
    /** The host could not be reached at all. */
    public static final int OFFLINE = 1002;
    /** The server did not answer in time. */
    public static final int TIMEOUT = 1003;

    private final int code;

    public NetError(int code, String message) {
        super(message);
        this.code = code;
    }

    public NetError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String message() {
        return getMessage();
    }

    /**
     * Converts any failure of a request into a NetError; a NetError is returned as it is.
     */
    public static NetError from(Throwable t) {
        if (t instanceof NetError) {
            return (NetError) t;
        }
        // A missing message becomes the text null, never a null reference.
        String message = String.valueOf(t.getMessage());
        // UnknownHostException and SocketTimeoutException are IOExceptions, so they must be tested
        // before the general IOException check.
        if (t instanceof UnknownHostException) {
            return new NetError(OFFLINE, message, t);
        }
        if (t instanceof SocketTimeoutException) {
            return new NetError(TIMEOUT, message, t);
        }
        // retrofit2.HttpException, thrown for a non-2xx status, is not an IOException and needs
        // its own test.
        if (t instanceof IOException || t instanceof retrofit2.HttpException) {
            return new NetError(NETWORK, message, t);
        }
        // Anything else, such as a parse failure, counts as no usable data.
        return new NetError(NO_DATA, message, t);
    }
}

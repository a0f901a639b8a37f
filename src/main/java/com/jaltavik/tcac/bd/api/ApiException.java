/*
 * Turns any request failure into a numeric code and a message. build classifies the throwable, and
 * toResponse wraps the result in a ResponseResult whose isSuccessful, isTimeOut and isNetError
 * compare that code with the constants here.
 */
package com.jaltavik.tcac.bd.api;

import java.io.IOException;
import java.io.InterruptedIOException;

import retrofit2.HttpException;

/**
 * A failed request turned into a code and a message. A local request that cannot reach the
 * adapter counts as a time-out, so the caller falls back to the cloud.
 */
public class ApiException extends Exception {
    public static final int SUCCESS = 200;
    public static final int TIME_OUT = 408;
    /**
     * 1000 and 1001 lie outside the three-digit HTTP status range, so they cannot be confused with
     * a status sent by a server.
     */
    public static final int NET_ERROR = 1001;
    public static final int UNKNOWN = 1000;

    private final int code;

    public ApiException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException build(Throwable t, boolean isLocalApi) {
        // Checked first so that an HTTP error reply keeps its real status; for example, a 404 from
        // the server stays 404.
        if (t instanceof HttpException) {
            return new ApiException(((HttpException) t).code(), t.getMessage(), t);
        }
        // InterruptedIOException, which includes socket time-outs, is also an IOException, so this
        // test must stay ahead of the generic IOException branch.
        if (t instanceof InterruptedIOException || (isLocalApi && t instanceof IOException)) {
            return new ApiException(TIME_OUT, "time out", t);
        }
        if (t instanceof IOException) {
            return new ApiException(NET_ERROR, "network error", t);
        }
        // String.valueOf turns a null message into the text "null".
        return new ApiException(UNKNOWN, String.valueOf(t.getMessage()), t);
    }

    public <T> ResponseResult<T> toResponse() {
        // The payload is always null; only the code and the message carry over.
        return new ResponseResult<T>(code, getMessage(), null);
    }

    public static class ResponseResult<T> {
        private final int code;
        private final String msg;
        private final T data;

        public ResponseResult(int code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getErrorMsg() {
            return msg;
        }

        public T getData() {
            return data;
        }

        public boolean isSuccessful() {
            return code == SUCCESS;
        }

        public boolean isTimeOut() {
            return code == TIME_OUT;
        }

        public boolean isNetError() {
            return code == NET_ERROR;
        }
    }
}

// Stand-in for xUtils' HttpException: a failed request, with the HTTP status when there is one.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int mExceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        mExceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        mExceptionCode = 0;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }
}

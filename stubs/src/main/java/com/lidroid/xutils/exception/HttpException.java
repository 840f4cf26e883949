// Stand-in for xUtils 2.x (com.lidroid.xutils): the error of a failed HTTP call.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException() {
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}

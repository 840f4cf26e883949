// Stand-in for xUtils 2.x (com.lidroid.xutils): the body of a finished HTTP call.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}

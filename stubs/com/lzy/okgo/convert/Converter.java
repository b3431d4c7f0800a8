// Stand-in for OkGo 3.x's Converter (library not available here).
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Runs on the HTTP thread; what it returns becomes the Response body. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}

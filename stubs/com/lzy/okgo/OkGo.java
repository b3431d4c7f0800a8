// Stand-in for OkGo 3.x (com.lzy.okgo; not available here): only the GET entry the project uses.
// The request itself is handed on to OkHttp (see request.base.Request).
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public final class OkGo {
    private OkGo() {
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}

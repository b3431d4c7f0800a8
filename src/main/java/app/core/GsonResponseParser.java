/*
 * A base OkGo callback that turns an HTTP response body into T with Gson. It reads T from the
 * subclass's generic superclass. The start, finish and error hooks are empty, so subclasses
 * override only what they need.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * 数据解析器
 */
public abstract class GsonResponseParser<T> implements Callback<T> {
    public T convertResponse(Response response) {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // A fresh Gson is used here, not AppUtils.gson, so SongInfoLongAdapter is not applied
            // to these responses.
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(responseBody.charStream());
            // Works when the concrete class directly extends this one with a real type argument,
            // such as an anonymous subclass for a model class. If the superclass isn't
            // parameterized, or the body is null, the result is null.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType)
                return gson.fromJson(jsonReader, ((ParameterizedType) type).getActualTypeArguments()[0]);
            return null;
        }
        return null;
    }

    public void onFinish() {
    }

    public void onStart(@NotNull Request<T, ? extends Request> request) {
    }

    public void onError(@NotNull com.lzy.okgo.model.Response<T> error) {
    }
}

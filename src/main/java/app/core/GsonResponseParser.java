package app.core;

import d.g.b.H;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * 数据解析器
 */
public abstract class GsonResponseParser<T> implements d.k.a.c.a_2 {
    /**
     * The result type comes from the subclass's type argument, so instances must be parameterized
     * subclasses such as new GsonResponseParser<Foo>() {}. Returns null when there is no body or
     * no type argument.
     */
    public Object a(Response response) {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            d.g.b.q gson = new d.g.b.q(d.g.b.b.r.a, d.g.b.j.IDENTITY, Collections.emptyMap(), false, false, false, true, false, false, false, H.DEFAULT, (String) null, 2, 2, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
            d.g.b.d.b_2 jsonReader = new d.g.b.d.b_2(responseBody.charStream());
            // Reads the direct superclass only, so the type argument must be declared one level
            // down.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType)
                return gson.a(jsonReader, ((ParameterizedType) type).getActualTypeArguments()[0]);
            return null;
        }
        return null;
    }

    public void a() {
    }

    public void a(@NotNull d.k.a.i.a.b_2 model) {
    }

    public void c(@NotNull d.k.a.h.c_2 error) {
    }
}

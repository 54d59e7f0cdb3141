package com.hihonor.remotedesktop.net;

import app.util.CommonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The callback for network requests.
 *
 */
public abstract class OkHttpCallBack<T> {
    public static final String TAG = "OkHttpCallBack";

    public Type type;

    public OkHttpCallBack() {
        // Captures T at construction, so new OkHttpCallBack<Foo>() {} gets type Foo, which is used
        // to parse the JSON response.
        type = getSuperclassTypeParameter(getClass());
    }

    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A raw subclass has no type argument. This is logged, and the superclass Class itself
        // becomes the type.
        if (superclass instanceof Class) {
            CommonUtils.logErrorIfEnabled(TAG, "Missing type parameter");
        }
        if (!(superclass instanceof ParameterizedType)) {
            return superclass;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the direct superclass is read, so a deeper subclass gets its own parent's first
        // argument.
        return parameterized.getActualTypeArguments()[0];
    }

    /**
     * Callback after successful request
     *
     * @param resultData response data
     */
    public abstract void success(T resultData);

    /**
     * Callback failed request
     *
     * @param code restful response code
     * @param e    error parameter
     */
    public abstract void failure(int code, Exception e);
}

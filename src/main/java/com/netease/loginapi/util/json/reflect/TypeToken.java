package com.netease.loginapi.util.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Keeps a generic type for SJson: made as an anonymous subclass, new TypeToken<List<Foo>>() {}.
 */
public abstract class TypeToken<T> {

    private final Type type;
    private final Class<? super T> rawType;

    @SuppressWarnings("unchecked")
    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType) {
            rawType = (Class<? super T>) ((ParameterizedType) type).getRawType();
        } else {
            rawType = (Class<? super T>) type;
        }
    }

    public Type getType() {
        return type;
    }

    public Class<? super T> getRawType() {
        return rawType;
    }
}

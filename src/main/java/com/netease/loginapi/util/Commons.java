package com.netease.loginapi.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.loginapi.annotation.SerializedKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Small checks and conversions shared by the SDK.
 */
public class Commons {

    public static int asInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean notNull(Object... values) {
        if (values == null) {
            return false;
        }
        for (Object v : values) {
            if (v == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no value is null and no text value is empty.
     */
    public static boolean notEmpty(Object... values) {
        if (values == null) {
            return false;
        }
        for (Object v : values) {
            if (v == null || (v instanceof CharSequence && TextUtils.isEmpty((CharSequence) v))) {
                return false;
            }
        }
        return true;
    }

    public static String stringNotNull(String value) {
        return value == null ? "" : value;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean classInstanceOf(Class<?> cls, Class<?> parent) {
        return cls != null && parent != null && parent.isAssignableFrom(cls);
    }

    public static boolean inArray(int value, int[] array) {
        if (array != null) {
            for (int v : array) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> boolean inArray(T value, T[] array) {
        if (array != null) {
            for (T v : array) {
                if (v == null ? value == null : v.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String safeURLEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Resolves a host name, waiting at most timeoutMillis; null when it can't be resolved in time.
     */
    public static String getHostIP(final String host, long timeoutMillis) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> future = executor.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return InetAddress.getByName(host).getHostAddress();
                }
            });
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * Reads string arrays whose items are "code:message" into one code-to-message map; later
     * arrays override earlier ones.
     */
    public static SparseArray<String> errorMessageMap(Context context, int... arrayIds) {
        SparseArray<String> map = new SparseArray<>();
        for (int id : arrayIds) {
            for (String item : context.getResources().getStringArray(id)) {
                int split = item.indexOf(':');
                if (split > 0) {
                    map.put(asInt(item.substring(0, split), -1), item.substring(split + 1));
                }
            }
        }
        return map;
    }

    /**
     * Fills a new T from a url query ("a=1&b=x"): each field takes the value of its SerializedKey
     * or its own name. Returns null when the query is empty or T can't be made.
     */
    public static <T> T fromUrlQuery(String query, Class<T> cls) {
        if (TextUtils.isEmpty(query) || cls == null) {
            return null;
        }
        try {
            T result = cls.newInstance();
            for (String pair : query.split("&")) {
                int split = pair.indexOf('=');
                if (split <= 0) {
                    continue;
                }
                String key = pair.substring(0, split);
                String value = URLDecoder.decode(pair.substring(split + 1), "utf-8");
                Field field = findField(cls, key);
                if (field != null) {
                    setField(result, field, value);
                }
            }
            return result;
        } catch (Exception e) {
            Trace.pStack(Commons.class, e);
            return null;
        }
    }

    private static Field findField(Class<?> cls, String key) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                SerializedKey sk = f.getAnnotation(SerializedKey.class);
                if (key.equals(sk != null ? sk.value() : f.getName())) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void setField(Object host, Field field, String value) throws IllegalAccessException {
        field.setAccessible(true);
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(host, value);
        } else if (type == int.class || type == Integer.class) {
            field.set(host, asInt(value, 0));
        } else if (type == long.class || type == Long.class) {
            try {
                field.set(host, Long.parseLong(value));
            } catch (NumberFormatException e) {
                field.set(host, 0L);
            }
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(host, "true".equalsIgnoreCase(value) || "1".equals(value));
        }
    }
}

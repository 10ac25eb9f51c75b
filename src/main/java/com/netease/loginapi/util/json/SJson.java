/*
 * Converts Java objects to org.json text and back by reflection. Encoding recurses in toJsonObject
 * on the runtime class: basic values pass through, collections and arrays become JSON arrays, maps
 * become objects or arrays of pairs, and other objects become objects built from their own and
 * inherited fields. Decoding enters through either fromJson, and from there jsonToActualTypeObject
 * and jsonToMapOrCollection call each other through jsonToObject and resolveGenericTypeObject,
 * each choosing its path from the declared class or generic type. Both directions use skip and
 * fieldName, so a field is read back under the same key it was written with. Number and boolean
 * parsing is lenient and falls back to zero or false.
 */
package com.netease.loginapi.util.json;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.util.Reflects;
import com.netease.loginapi.util.json.reflect.TypeToken;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助序列化
 */
public class SJson implements Reserved {
    /**
     * Returns "{}" when toJsonObject yields null, which happens for a null argument or for a map
     * with no entries. Any other result is printed with toString, so a basic value comes back as
     * its own text and not wrapped in an object.
     */
    public static String toJson(Object v) {
        try {
            Object o = toJsonObject(v);
            if (o != null) {
                return o.toString();
            }
        } catch (Exception e) {
            JsonEncodeException.throwError(e);
        }
        return "{}";
    }

    /**
     * Always parses the text as a JSON object and then fills a new instance of clz. onPostParse
     * runs only on the top-level result, not on nested objects. Only JSONException from the
     * initial parse is caught here, and errors raised while mapping fields propagate as they were
     * thrown.
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            @SuppressWarnings("unchecked")
            T obj = (T) jsonToActualTypeObject(null, clz, jsonObject);
            if (obj instanceof JsonParseListener) {
                //解析完成后回调
                ((JsonParseListener) obj).onPostParse();
            }
            return obj;
        } catch (JSONException e) {
            JsonParseException.throwError(e);
        }
        return null;
    }

    /**
     * The raw type only decides whether the text is read as an array or as an object. The full
     * token type is passed on so that element and value types can come from its type arguments.
     * The unsupported-type exception is caught below and rethrown with the same message.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, TypeToken<T> clz) {
        try {
            Object obj;
            if (Collection.class.isAssignableFrom(clz.getRawType())) {
                obj = new JSONArray(json);
            } else if (Map.class.isAssignableFrom(clz.getRawType())) {
                obj = new JSONObject(json);
            } else {
                throw new JsonParseException("暂不支持除了Map和Collection之外类型的解析");
            }
            return (T) jsonToMapOrCollection(null, clz.getType(), obj);
        } catch (Exception e) {
            JsonParseException.throwError(e);
        }
        return null;
    }

    /**
     * java类型转换为json类型
     */
    private static Object toJsonObject(Object value) {
        Object jsonObject = null;

        try {
            Class<?> cls = value.getClass();

            if (Reflects.isBasicType(cls)) {
                jsonObject = value;
            } else if (Collection.class.isAssignableFrom(cls)) {
                JSONArray array = new JSONArray();
                jsonObject = array;
                // Elements are written in the collection's iteration order.
                for (Object obj : (Collection<?>) value) {
                    array.put(toJsonObject(obj));
                }
            } else if (Map.class.isAssignableFrom(cls)) {
                Object mapJson = null;
                Map<?, ?> map = (Map<?, ?>) value;
                for (Iterator<?> iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    // A null key is converted to null here but then fails at key.getClass() below.
                    // Because the map itself is not null, that failure is reported as an encode
                    // error.
                    Object keyJsonObject = toJsonObject(key);
                    Object valJsonObject = toJsonObject(val);
                    // A map whose keys are all basic types becomes a JSON object keyed by
                    // toString(); otherwise it becomes an array of [key, value] pairs. Mixing both
                    // key kinds makes the later cast fail, which is reported as an encode error.
                    if (Reflects.isBasicType(key.getClass())) {
                        if (mapJson == null) {
                            mapJson = new JSONObject();
                        }
                        ((JSONObject) mapJson).put(keyJsonObject.toString(), valJsonObject);
                    } else {
                        if (mapJson == null) {
                            mapJson = new JSONArray();
                        }
                        JSONArray pair = new JSONArray();
                        pair.put(keyJsonObject);
                        pair.put(valJsonObject);
                        ((JSONArray) mapJson).put(pair);
                    }
                }
                jsonObject = mapJson;
            } else if (cls.isArray()) {
                jsonObject = new JSONArray();
                // Array.get boxes elements of primitive arrays, so an int array {1, 2} recurses on
                // Integer 1 and then Integer 2.
                int size = Array.getLength(value);
                JSONArray array = (JSONArray) jsonObject;
                for (int i = 0; i < size; ++i) {
                    array.put(toJsonObject(Array.get(value, i)));
                }
            } else {
                JSONObject jsonObject1 = new JSONObject();
                Class<?> objectCls = cls;
                // Walks from the runtime class up to Object so that inherited fields are written
                // too. A superclass field with the same key as a subclass field is put later and
                // overwrites it.
                while (!Object.class.equals(objectCls)) {
                    Field[] fileds = objectCls.getDeclaredFields();
                    for (Field field : fileds) {
                        if (skip(field)) {
                            continue;
                        }
                        field.setAccessible(true);
                        jsonObject1.put(fieldName(field), toJsonObject(field.get(value)));
                    }
                    objectCls = objectCls.getSuperclass();
                }
                return jsonObject1;
            }
        } catch (Exception e) {
            // A null value reaches this point through the NullPointerException from getClass and
            // is returned as null. As a result, null elements, map values and fields encode as
            // null instead of raising an error.
            if (value != null) {
                JsonEncodeException.throwError(e);
            }
        }

        return jsonObject;
    }

    /**
     * Builds a value of cls from json. hostObject is an existing value to fill in place. It is
     * ignored for basic types, reused for a plain object only when its class equals cls exactly,
     * and added to, not replaced, for maps and collections.
     */
    private static Object jsonToActualTypeObject(Object hostObject, Class<?> cls, Object json) throws JsonParseException {
        Object result = null;
        try {
            if (Reflects.isBasicType(cls)) {
                // jsonToBaseType only overwrites its third argument, so hostObject has no effect
                // on basic types.
                result = jsonToBaseType(cls, json, hostObject);
            } else if (cls.isArray()) {
                if (json instanceof JSONArray) {
                    Class<?> memberCls = cls.getComponentType();
                    JSONArray array = (JSONArray) json;
                    final int length = array.length();
                    result = Array.newInstance(memberCls, array.length());
                    for (int i = 0; i < length; ++i) {
                        // JSON null becomes Java null before recursing, so element conversion
                        // treats it like a missing value.
                        Object val = array.isNull(i) ? null : array.opt(i);
                        Array.set(result, i, jsonToActualTypeObject(null, memberCls, val));
                    }
                } else {
                    throw new JsonParseException("Can not parse array with " + json);
                }
            } else if (Collection.class.isAssignableFrom(cls) || Map.class.isAssignableFrom(cls)) {
                // cls is a plain Class here, so element types can only come from its generic
                // superclass.
                result = jsonToMapOrCollection(hostObject, cls, json);
            } else {
                if (cls.isEnum()) {
                    // Enum-typed targets always decode to null.
                    result = null;
                } else if (json instanceof JSONObject) {
                    if (hostObject == null || !hostObject.getClass().equals(cls)) {
                        // The null check below skips filling the fields if no instance was
                        // produced.
                        result = Reflects.newInstance(cls);
                    } else {
                        result = hostObject;
                    }
                    if (null != result) {
                        JSONObject jsonObject = (JSONObject) json;
                        Class<?> objectCls = cls;
                        while (!Object.class.equals(objectCls)) {
                            Field[] fileds = objectCls.getDeclaredFields();
                            for (Field field : fileds) {
                                if (skip(field)) {
                                    continue;
                                }
                                field.setAccessible(true);
                                Object child = opt(jsonObject, fieldName(field));
                                // Keys that are missing or JSON null leave the field untouched, so
                                // it keeps whatever value the instance already had.
                                if (null != child) {
                                    Type type = field.getGenericType();
                                    Object value;
                                    if (Reflects.isGenericType(type)) {
                                        // The field's current value is passed as the host, so a
                                        // collection or map already assigned to the field gets the
                                        // decoded entries added to it.
                                        value = resolveGenericTypeObject(field.get(result),
                                                (ParameterizedType) field.getGenericType(), child);
                                    } else if (type instanceof Class) {
                                        value = jsonToActualTypeObject(field.get(result), field.getType(), child);
                                    } else {
                                        throw new JsonParseException("Unsupported type "
                                                + field.getType().getCanonicalName());
                                    }
                                    field.set(result, value);
                                }
                            }
                            objectCls = objectCls.getSuperclass();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Every exception, including ones thrown above, is rethrown as a parse error with its
            // original message.
            JsonParseException.throwError(e);
        }
        return result;
    }

    /**
     * Final, static and transient fields are left out of both encoding and decoding, so the set of
     * fields written matches the set read.
     */
    private static boolean skip(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers);
    }

    /**
     * Handles a parameterized type such as List<User> or Map<String, Integer>. Only Collection,
     * Map and Iterator raw types are passed on, and anything else raises an error that the catch
     * below rewraps with the same message.
     */
    private static Object resolveGenericTypeObject(Object hostObject, ParameterizedType parameterizedType,
                                                   Object json) throws JsonParseException {
        try {
            Type rawType = parameterizedType.getRawType();
            if (rawType instanceof Class<?>) {
                Class<?> clz = (Class<?>) rawType;
                if (Collection.class.isAssignableFrom(clz) || Map.class.isAssignableFrom(clz)
                        || Iterator.class.isAssignableFrom(clz)) {
                    return jsonToMapOrCollection(hostObject, parameterizedType, json);
                }
                throw new JsonParseException("Unsupported generic type");
            } else {
                throw new JsonParseException("Can not parse type " + parameterizedType
                        + " while the raw type is not a actual type");
            }
        } catch (Exception e) {
            JsonParseException.throwError(e);
        }
        return null;
    }

    /**
     * Fills a collection or map from json, using element types taken from type's arguments or, for
     * a plain Class, from its generic superclass. The container is hostObject when one is given
     * and otherwise a new instance of the raw class, and any entries it already holds are kept.
     */
    private static Object jsonToMapOrCollection(Object hostObject, Type type, Object json)
            throws Exception {
        Type[] types = null;//元素真实类型
        Class<?> rawCls = null;//map或者collection的真实类型
        if (type instanceof ParameterizedType) {
            types = ((ParameterizedType) type).getActualTypeArguments();
            rawCls = (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof Class<?>) {
            rawCls = (Class<?>) type;
            // Example: for class Names extends ArrayList<String>, findAcutalTypes returns
            // [String], so each array element is decoded as a String.
            types = findAcutalTypes(type);
        }

        Object result = null;
        if (hostObject == null) {
            result = Reflects.newInstance(rawCls);
        } else {
            result = hostObject;
        }

        // Without known element types, the container is returned as it was and json is ignored.
        if (types == null || types.length == 0) {
            return result;
        }

        // A JSON kind that does not match the container, such as an object for a List, falls
        // through both branches and leaves the container unchanged without an error.
        if ((result instanceof Collection<?>) && json instanceof JSONArray) {
            final JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); ++i) {
                Object val = array.isNull(i) ? null : array.opt(i);
                final Object obj = jsonToObject(null, types[0], val);
                // Elements that convert to null are skipped, so the collection can end up shorter
                // than the JSON array.
                if (obj != null) {
                    //noinspection unchecked
                    ((Collection<Object>) result).add(obj);
                }
            }
        } else if ((result instanceof Map) && json instanceof JSONObject) {
            final JSONObject jsonObject = (JSONObject) json;
            @SuppressWarnings({"rawtypes", "unchecked"})
            Map<Object, Object> map = (Map<Object, Object>) result;
            // Expects two type arguments, key and then value, as a Map type has.
            Type keyType = types[0];
            Type valType = types[1];
            if (keyType instanceof Class<?> && String.class.equals(keyType)) {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key != null) {
                        Object val = opt(jsonObject, key);
                        // JSON null values are stored as null entries, whereas the collection
                        // branch skips null elements.
                        Object value = val == null ? null : jsonToObject(null, valType, val);
                        map.put(key, value);
                    }
                }
            } else {
                // Only String keys can be read from a JSON object, and any other key type is
                // rejected.
                throw new JsonException("Complex map key is not supported currently");
            }
        }
        return result;
    }

    /**
     * Returns Java null for a JSON null and for a missing key alike, so callers need only one null
     * check.
     */
    private static Object opt(JSONObject jsonObject, String name) {
        Object o = null;
        if (jsonObject != null && name != null) {
            o = jsonObject.isNull(name) ? null : jsonObject.opt(name);
            return o;
        }
        return null;
    }

    /**
     * Gives the key used for a field in both directions: the SerializedKey value when the
     * annotation is present, otherwise the Java field name.
     */
    private static String fieldName(Field field) {
        SerializedKey key = field.getAnnotation(SerializedKey.class);
        if (key != null) {
            return key.value();
        }
        return field.getName();
    }

    /**
     * Dispatches on the shape of a declared type. Parameterized types go to the generic path,
     * plain classes go to jsonToActualTypeObject, and anything else, such as a type variable, is
     * rejected.
     */
    private static Object jsonToObject(Object hostObject, Type type, Object json)
            throws JsonParseException {
        Object result;
        if (type instanceof ParameterizedType) {
            result = resolveGenericTypeObject(hostObject, (ParameterizedType) type, json);
        } else if (type instanceof Class<?>) {
            result = jsonToActualTypeObject(hostObject, (Class<?>) type, json);
        } else {
            throw new JsonParseException("Unsupported generic type");
        }
        return result;
    }

    /**
     * Converts through the value's string form, so both JSON 5 and JSON "5" become 5 for an int
     * target. A null json value gives null, and the third parameter is only overwritten, never
     * read.
     */
    private static Object jsonToBaseType(Class<?> cls, Object val, Object result) {
        if (val == null) {
            return null;
        }
        String str = val.toString();
        if (int.class.equals(cls) || Integer.class.equals(cls)) {
            // A value such as 3.7 has the text "3.7", which does not parse as an integer, so it
            // becomes 0 instead of failing.
            result = strToInt(str);
        } else if (long.class.equals(cls) || Long.class.equals(cls)) {
            result = strToLong(str);
        } else if (double.class.equals(cls) || Double.class.equals(cls)) {
            result = strToDouble(str);
        } else if (float.class.equals(cls) || Float.class.equals(cls)) {
            result = strToFloat(str);
        } else if (boolean.class.equals(cls) || Boolean.class.equals(cls)) {
            // Gives true only for the text "true" in any letter case, so JSON 1 or "yes" become
            // false.
            result = strToBool(str, false);
        } else {
            // other types keep the string value
            result = str;
        }
        return result;
    }

    /**
     * Climbs the superclass chain while it yields plain classes and returns the type arguments of
     * the first parameterized superclass. If the chain ends with a null superclass, as after
     * Object or for an interface, it returns null.
     */
    private static Type[] findAcutalTypes(Type type) {
        while (type instanceof Class<?>) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments();
        }
        return null;
    }

    /**
     * Each numeric helper returns zero when the text is not a valid number of its type; for
     * example, "12.0" gives 0 from strToLong.
     */
    private static int strToInt(String str) {
        int val = 0;
        try {
            val = Integer.valueOf(str);
        } catch (Exception e) {
        }
        return val;
    }

    private static long strToLong(String str) {
        long val = 0;
        try {
            val = Long.valueOf(str);
        } catch (Exception e) {
        }
        return val;
    }

    /**
     * Decimal and exponent forms such as "1e3" parse here and give 1000.
     */
    private static float strToFloat(String str) {
        float val = 0;
        try {
            val = Float.valueOf(str);
        } catch (Exception e) {
        }
        return val;
    }

    private static double strToDouble(String str) {
        double val = 0.0;
        try {
            val = Double.valueOf(str);
        } catch (Exception e) {
        }
        return val;
    }

    private static boolean strToBool(String str, boolean def) {
        boolean v = def;
        try {
            v = Boolean.valueOf(str);
        } catch (Exception ignored) {
        }
        return v;
    }
}

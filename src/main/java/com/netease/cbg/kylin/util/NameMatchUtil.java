/*
 * Resolves fields and methods of a NameMatcher's class by registered names. The setters fill
 * static, synchronized maps: class-name mappings, real member names, and counts of methods that
 * share a name. The getters turn a matcher's class and member names into keys for those maps.
 * Method lookup builds a key, may rewrite it to a registered real name, scans the class's declared
 * methods against signature keys of the form Class#name(paramTypes), and caches the result.
 * Registrations must therefore be made before the lookups that depend on them.
 */
package com.netease.cbg.kylin.util;

import android.text.TextUtils;

import com.netease.cbg.kylin.model.NameMatcher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名字匹配工具类
 */
public class NameMatchUtil {

    /**
     * Caches the signature key built for each Method, so repeated scans don't rebuild the same
     * strings.
     */
    private static final Map<Method, String> mMethodCacheKeyMap = Collections.synchronizedMap(new HashMap<Method, String>());
    /**
     * Method results by match key; because containsKey is checked rather than the value, a stored
     * null is returned as a hit too.
     */
    private static final Map<String, Method> mMethodCacheMap = Collections.synchronizedMap(new HashMap<String, Method>());

    /**
     * Transformed class name to the name used when building keys; a name with no entry is used
     * unchanged.
     */
    private static Map<String, String> mClassNamesMap = Collections.synchronizedMap(new HashMap<String, String>());
    private static Map<String, String> mFieldNamesMap = Collections.synchronizedMap(new HashMap<String, String>());
    private static Map<String, String> mMethodNamesMap = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Number of declared methods sharing one name, keyed by Class#name without parameters; a count
     * over 1 forces callers to give a parameter list.
     */
    private static Map<String, Integer> mMethodNamesCountMap = Collections.synchronizedMap(new HashMap<String, Integer>());

    /**
     * True when the given method has the same signature key as the one the matcher resolves to; if
     * the matcher resolves to nothing, only a null method compares equal.
     */
    public static boolean matchMethod(NameMatcher executeMatcher, Method method) {
        Method executeMethod = matchMethod(executeMatcher);
        return TextUtils.equals(getMethodKey(method), getMethodKey(executeMethod));
    }

    private static String getMethodKey(Method method) {
        if (method == null) {
            return null;
        }
        if (mMethodCacheKeyMap.containsKey(method)) {
            return mMethodCacheKeyMap.get(method);
        }
        // Builds keys such as com.x.Foo#bar(int,java.lang.String) from the declaring class's
        // runtime name, the method name and the parameter type names; a no-arg method gives
        // com.x.Foo#bar().
        StringBuilder builder = new StringBuilder();
        builder.append(method.getDeclaringClass().getName());
        builder.append("#");
        builder.append(method.getName());
        builder.append("(");
        if (method.getParameterTypes() != null) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            for (int i = 0; i < parameterTypes.length; i++) {
                builder.append(parameterTypes[i].getName());
                if (i < parameterTypes.length - 1) {
                    builder.append(",");
                }
            }
        }
        builder.append(")");
        String key = builder.toString();
        mMethodCacheKeyMap.put(method, key);
        return key;
    }

    public static void setClassOriginalName(String transformedName, String name) {
        mClassNamesMap.put(transformedName, name);
    }

    public static void setMethodRealName(String matchKey, String realName) {
        mMethodNamesMap.put(matchKey, realName);
    }

    public static void setMethodCount(String countKey, int count) {
        mMethodNamesCountMap.put(countKey, count);
    }

    public static void setFieldRealName(String matchKey, String realName) {
        mFieldNamesMap.put(matchKey, realName);
    }

    public static String getOriginalClassName(String name) {
        return mClassNamesMap.containsKey(name) ? mClassNamesMap.get(name) : name;
    }

    public static String getRealFieldName(String className, String name) {
        // Type 1 selects the field form Class:name; with no registered real name the given name is
        // returned, so getDeclaredField is tried with it.
        String matcherKey = getMatcherKey(className, name, 1);
        return mFieldNamesMap.containsKey(matcherKey) ? mFieldNamesMap.get(matcherKey) : name;
    }

    /**
     * Type 1 gives Class:name for fields, and any other type gives Class#name for methods. The
     * class part is mapped first, so with a.b registered as com.x.Foo, (a.b, bar, 1) gives
     * com.x.Foo:bar.
     */
    public static String getMatcherKey(String transformedClassName, String name, int type) {
        String className = getOriginalClassName(transformedClassName);
        if (type == 1) {
            return String.format("%s:%s",
                                 className, name);
        } else {
            return String.format("%s#%s",
                                 className, name);
        }
    }

    private static String getMatchCountKey(String transformedClassName, String methodName) {
        String name = methodName;
        // Drops the parameter list so that all overloads share one count key:
        // onCreate(android.content.Context) becomes the mapped class name followed by #onCreate.
        if (!TextUtils.isEmpty(methodName) && methodName.contains("(")) {
            name = methodName.substring(0, methodName.indexOf("("));
        }
        return getMatcherKey(transformedClassName, name, 2);
    }

    public static Method matchMethod(NameMatcher executeMatcher) {
        // Only type 2 matchers describe methods; any other type returns null.
        if (executeMatcher.type == 2) {
            String countKey = getMatchCountKey(executeMatcher.className, executeMatcher.name);
            String matchKey = getMatcherKey(executeMatcher.className, executeMatcher.name, 2);
            final String sourceKey = matchKey;

            KylinLog.log("countKey=" + countKey);
            KylinLog.log("matchKey=" + matchKey);

            // The cache is checked with the key before it is rewritten to a real name.
            if (mMethodCacheMap.containsKey(matchKey)) {
                return mMethodCacheMap.get(matchKey);
            }

            if (mMethodNamesCountMap.containsKey(countKey)) {
                int count = mMethodNamesCountMap.get(countKey);
                // With several overloads and no parameter list in the name, the choice is
                // ambiguous, so null is returned before any scan.
                if (count > 1 && !matchKey.contains("(")) {
                    KylinLog.e(
                            "to much implements of this method,please edit name with params like:onCreate(android.content.Context)");
                    return null;
                }
                // The real name is applied only when a count was registered for this name.
                if (mMethodNamesMap.containsKey(matchKey)) {
                    matchKey = mMethodNamesMap.get(matchKey);
                }
            }
            List<Method> result = new ArrayList<>();
            // getDeclaredMethods covers public and non-public methods of this class only, not
            // inherited ones.
            Method[] allMethodArr = executeMatcher.cls.getDeclaredMethods();
            if (allMethodArr != null) {
                for (Method method : allMethodArr) {
                    final String methodKey = getMethodKey(method);
                    // A key with a parameter list must equal the signature exactly. A bare name
                    // matches every overload by prefix, and the added ( keeps bar from matching
                    // barX.
                    if (matchKey.contains("(")) {
                        if (TextUtils.equals(methodKey, matchKey)) {
                            result.add(method);
                        }
                    } else {
                        if (methodKey.startsWith(matchKey + "(")) {
                            result.add(method);
                        }
                    }
                }
                // A build that keeps the source names has no member under the registered real
                // name: then the method is looked up by its source name, as fields are.
                if (result.isEmpty() && !TextUtils.equals(matchKey, sourceKey)) {
                    for (Method method : allMethodArr) {
                        String methodKey = getMethodKey(method);
                        if (sourceKey.contains("(") ? TextUtils.equals(methodKey, sourceKey) : methodKey.startsWith(sourceKey + "(")) {
                            result.add(method);
                        }
                    }
                }
                Method executeMethod = null;
                // Exactly one candidate is needed; zero or several log an error and leave the
                // result null.
                if (result.size() > 1) {
                    KylinLog.e(
                            "to much implements of this method,please edit name with params like:onCreate(android.content.Context) :" + executeMatcher);
                } else if (result.size() == 0) {
                    KylinLog.e("method not match:" + executeMatcher);

                } else {
                    executeMethod = result.get(0);
                }
                if (executeMethod != null) {
                    // Lets callers invoke private or protected methods through reflection.
                    executeMethod.setAccessible(true);
                }
                // Stored even when null, under the rewritten key.
                mMethodCacheMap.put(matchKey, executeMethod);
                return executeMethod;
            }
        }
        return null;
    }

    public static Field matchField(NameMatcher executeMatcher) {
        if (executeMatcher.type == 1) {
            try {
                // On a missing field the stack trace is printed and null is returned.
                final Field field = executeMatcher.cls.getDeclaredField(
                        NameMatchUtil.getRealFieldName(executeMatcher.className,
                                                       executeMatcher.name));
                return field;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

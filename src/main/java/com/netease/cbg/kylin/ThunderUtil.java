/*
 * Runtime helpers called from hooked app methods to hand a call over to an installed Thunder.
 * `canDrop` asks the Thunder whether to take the call, and `drop` and `dropVoid` let it run the
 * call. Each of them builds a MethodInfo from the caller's class and method name, read from the
 * stack, and resolves the Method reflectively with the given parameter types. Other helpers give
 * patch code reflective field and method access through NameMatcher, and test subtype relations.
 */
package com.netease.cbg.kylin;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.util.KylinLog;
import com.netease.cbg.kylin.util.NameMatchUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ThunderUtil {

    /** Told of each hooked method that runs unpatched, by its method number. */
    public interface CanDropHook {
        boolean onMethodCalled(int methodNum);
    }

    /**
     * Read once into a local in canTrace, so a reset to null between the check and the call cannot
     * throw.
     */
    public static volatile CanDropHook sCanDropHook;

    /**
     * Only notifies the hook; its boolean result is ignored.
     */
    public static void canTrace(int methodNum) {
        CanDropHook hook = sCanDropHook;
        if (hook != null) {
            hook.onMethodCalled(methodNum);
        }
    }

    /**
     * Returns false when no Thunder is installed, when the caller cannot be resolved, or when the
     * Thunder's own canDrop throws, so the original body runs in all those cases.
     */
    public static boolean canDrop(Object[] paramArray, Class[] paramTypes, Object target, Thunder thunder, boolean isStatic, int modifiers) {
        if (thunder == null) {
            return false;
        }
        MethodInfo methodInfo = getMethodInfo(target, paramArray, paramTypes, isStatic);
        if (methodInfo == null) {
            return false;
        }
        try {
            return thunder.canDrop(methodInfo);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike canDrop, an exception thrown by thunder.drop passes straight out to the hooked
     * method.
     */
    public static Object drop(Object[] paramArray, Class[] paramTypes, Object target, Thunder thunder, boolean isStatic, int modifiers) {
        if (thunder == null) {
            return null;
        }
        MethodInfo methodInfo = getMethodInfo(target, paramArray, paramTypes, isStatic);
        if (methodInfo == null) {
            return false;
        }
        return thunder.drop(methodInfo);
    }

    public static void dropVoid(Object[] paramArray, Class[] paramTypes, Object target, Thunder thunder, boolean isStatic, int modifiers) {
        if (thunder == null) {
            return;
        }
        MethodInfo methodInfo = getMethodInfo(target, paramArray, paramTypes, isStatic);
        if (methodInfo == null) {
            return;
        }
        thunder.drop(methodInfo);
    }

    private static MethodInfo getMethodInfo(Object target, Object[] paramArray, Class[] paramTypes, boolean isStatic) {
        try {
            // Frame 0 is this method, 1 is canDrop, drop or dropVoid, and 2 is the hooked method;
            // so those three must be called directly from the hooked method, with no wrapper in
            // between.
            StackTraceElement caller = (new Throwable()).getStackTrace()[2];//方法的调用栈，取前一个
            String callerMethodName = caller.getMethodName();
            String callerClassName = caller.getClassName();
            MethodInfo methodInfo = new MethodInfo(callerClassName, callerMethodName);
            methodInfo.target = target;
            methodInfo.paramArray = paramArray;
            // Class.forName uses ThunderUtil's loader. getDeclaredMethod needs the exact parameter
            // types, which pick the right one among overloads; any mismatch ends in null.
            Class clazz = Class.forName(callerClassName);
            methodInfo.targetClass = clazz;
            Method method = clazz.getDeclaredMethod(callerMethodName, paramTypes);
            KylinLog.log("getMethodInfo:" + method);
            methodInfo.targetMethod = method;
            return methodInfo;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks the superclass chain recursively, but matches interfaces only when declared directly
     * on a class in that chain, not inherited through another interface. Example: parent Runnable
     * with child Thread gives true, since Thread lists Runnable. Reaching Object returns false, so
     * a parent of Object never matches.
     */
    public static boolean checkChildClass(Class<?> parent, Class<?> child) {
        if (parent == null || child == null) {
            return false;
        } else if (child == Object.class) {
            return false;
        } else if (parent == child) {
            return true;
        } else {
            boolean superOfChild = checkChildClass(parent, child.getSuperclass());
            if (superOfChild) {
                return true;
            }
            if (child.getInterfaces() != null) {
                for (Class<?> interfaceClass : child.getInterfaces()) {
                    if (interfaceClass == parent) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Uses the same NameMatcher mode 2 as getMethod, while the field helpers use mode 1.
     */
    public static boolean canFix(MethodInfo methodInfo, Class<?> clazz, String method) {
        NameMatcher nameMatcher = new NameMatcher(clazz, method, 2);
        return nameMatcher.matcher(methodInfo);
    }

    /**
     * Returns null both when the field is missing or unreadable and when its value is null; pass a
     * null instance for a static field.
     */
    public static Object getFieldObject(Class<?> clazz, String filedName, Object instance) {
        Object out = null;
        try {
            NameMatcher nameMatcher = new NameMatcher(clazz, filedName, 1);
            Field field = clazz.getDeclaredField(nameMatcher.getRealName());
            field.setAccessible(true);
            out = field.get(instance);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return out;
    }

    public static void setFieldObject(Class<?> clazz, String filedName, Object instance, Object object) {
        try {
            NameMatcher nameMatcher = new NameMatcher(clazz, filedName, 1);
            Field field = clazz.getDeclaredField(nameMatcher.getRealName());
            field.setAccessible(true);
            field.set(instance, object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no method matches; otherwise the method is already made accessible.
     */
    public static Method getMethod(Class<?> patchClass, String methodName) {
        Method method = NameMatchUtil.matchMethod(new NameMatcher(patchClass, methodName, 2));
        if (method != null) {
            method.setAccessible(true);
        }
        return method;
    }
}

/*
 * Static helpers that find classes, methods and fields by name through Java reflection, make them
 * accessible, and then invoke, read or write them. Failures come back as ReflectionException;
 * invokeMethodWithTypes and the callMethod overloads that use it rethrow that exception unchecked.
 * Class names are resolved through a synchronized cache shared by all callers. Methods are looked
 * up only among those declared on the given class. Fields are found either by walking declared
 * fields up the superclass chain or by public getField lookup, depending on the helper.
 */
package com.valsafen.android.internal.util.reflection;

import android.util.Pair;

import androidx.fragment.app.z0;

import strings.StringConcat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtil {
    /**
     * Cache from class name to loaded Class. Each get and put is synchronized, but the
     * check-then-load in getClassForName is not, so two threads may both load a name; the later
     * put simply overwrites the entry.
     */
    private static Map<String, Class> classMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Invokes the first declared method whose name matches and ignores parameter types, so with
     * overloads the choice follows getDeclaredMethods order, which is unspecified. Inherited
     * methods are not searched. The arguments must fit that method, or Method.invoke throws
     * IllegalArgumentException, which is not wrapped.
     */
    public static Object callFirstMethod(Object obj, String str, Object... objArr) throws ReflectionException {
        try {
            try {
                for (Method method : obj.getClass().getDeclaredMethods()) {
                    if (method.getName().equals(str)) {
                        method.setAccessible(true);
                        return method.invoke(obj, objArr);
                    }
                }
                // Reached only when no method declared on the runtime class has this name.
                throw new ReflectionException("There is no such " + str + " method in " + obj.getClass().getCanonicalName());
            } catch (InvocationTargetException e) {
                // InvocationTargetException means the target method itself threw; the wrapper
                // keeps it as the cause.
                throw new ReflectionException(z0.p("Exception happend in ", str, " method in ").append(obj.getClass().getCanonicalName()).append(". ").append(e.getMessage()).toString(), e);
            }
        } catch (IllegalAccessException e) {
            throw new ReflectionException(z0.p("Cannot get access to ", str, " method in ").append(obj.getClass().getCanonicalName()).append(". ").append(e.getMessage()).toString(), e);
        }
    }

    /**
     * Lets the caller state each parameter type explicitly as (type, value) pairs, so primitive or
     * supertype parameters can be matched. For example, Pair(int.class, 5) finds m(int), while the
     * Object... overload would look up Integer.class and miss it. A null array means a lookup with
     * no parameters.
     */
    public static Object callMethod(Object obj, String str, Pair<Class, Object>... pairArr) throws ReflectionException {
        Class[] clsArr;
        Object[] objArr;
        if (pairArr == null) {
            clsArr = null;
            objArr = null;
        } else {
            Class[] parameterTypes = new Class[pairArr.length];
            objArr = new Object[pairArr.length];
            for (int i = 0; i < pairArr.length; i++) {
                parameterTypes[i] = (Class) pairArr[i].first;
                objArr[i] = pairArr[i].second;
            }
            clsArr = parameterTypes;
        }
        return invokeMethodWithTypes(obj, str, clsArr, objArr);
    }

    /**
     * Takes each parameter type from the argument's runtime class, so only an exact declaration
     * matches. An Integer argument finds m(Integer) but not m(int) or m(Number). Every element
     * must be non-null, since getClass is called on it; a null array means no arguments.
     */
    public static Object callStaticMethod(Class cls, String str, Object... objArr) throws ReflectionException {
        Class[] clsArr;
        if (objArr == null) {
            clsArr = null;
        } else {
            Class[] parameterTypes = new Class[objArr.length];
            for (int i = 0; i < objArr.length; i++) {
                parameterTypes[i] = objArr[i].getClass();
            }
            clsArr = parameterTypes;
        }
        try {
            try {
                // Finds only methods declared on cls itself, not inherited ones.
                Method declaredMethod = cls.getDeclaredMethod(str, clsArr);
                declaredMethod.setAccessible(true);
                // The receiver is null because the method is static.
                return declaredMethod.invoke(null, objArr);
            } catch (InvocationTargetException e) {
                throw new ReflectionException(z0.p("Exception happend in ", str, " method in ").append(cls.getCanonicalName()).append(". ").append(e.getMessage()).toString(), e);
            }
        } catch (IllegalAccessException e) {
            throw new ReflectionException(z0.p("Cannot get access to ", str, " method in ").append(cls.getCanonicalName()).append(". ").append(e.getMessage()).toString(), e);
        } catch (NoSuchMethodException e) {
            throw new ReflectionException(z0.p("There is no such ", str, " method in ").append(cls.getCanonicalName()).toString());
        }
    }

    /**
     * Returns the cached Class for this name, or on a miss loads it with Class.forName and caches
     * it. A failed load is not cached, so it is tried again on the next call.
     */
    public static Class getClassForName(String str) throws ReflectionException {
        try {
            if (classMap.containsKey(str)) {
                Class cls = classMap.get(str);
                if (cls != null) {
                    return cls;
                }
            }
            // Class.forName also initializes the class, so its static initializers run on the
            // first load.
            Class<?> loaded = Class.forName(str);
            classMap.put(str, loaded);
            return loaded;
        } catch (ClassNotFoundException e) {
            throw new ReflectionException(StringConcat.concat("Cannot find class ", str), e);
        }
    }

    /**
     * Resolves the field starting at the object's runtime class and moving up through its
     * superclasses, so private fields declared in a parent class can be read.
     */
    public static Object getFieldValue(Object obj, String str) throws ReflectionException {
        return getFieldValue(obj, getFirstPrivateField(obj.getClass(), str));
    }

    /**
     * Walks from cls up through each superclass and returns the first declared field with this
     * name, made accessible. A field redeclared in a subclass therefore shadows the parent's
     * field. For example, with B extends A where only A declares x, the lookup fails on B and then
     * matches on A. Interfaces are not searched.
     */
    public static Field getFirstPrivateField(Class cls, String str) throws ReflectionException {
        Class current = cls;
        do {
            try {
                Field declaredField = current.getDeclaredField(str);
                declaredField.setAccessible(true);
                return declaredField;
            } catch (NoSuchFieldException e) {
                // The superclass of Object is null, which ends the loop.
                current = current.getSuperclass();
            }
        } while (current != null);
        throw new ReflectionException(z0.p("Cannot find private field ", str, " in class ").append(cls.getCanonicalName()).toString());
    }

    /**
     * Resolves the class through the name cache, then reads a public static field from it.
     */
    public static Object getStaticField(String str, String fieldName) throws ReflectionException {
        return getStaticField(getClassForName(str), fieldName);
    }

    /**
     * Invokes a method declared on the object's own class with exactly these parameter types. Each
     * ReflectionException built below is caught by the outer Throwable handler and rethrown
     * unchanged through sneakyThrow. For that reason this method declares no checked exception,
     * yet callers still receive ReflectionException.
     */
    public static Object invokeMethodWithTypes(Object obj, String str, Class[] clsArr, Object[] objArr) {
        try {
            try {
                try {
                    try {
                        Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
                        declaredMethod.setAccessible(true);
                        return declaredMethod.invoke(obj, objArr);
                    } catch (InvocationTargetException e) {
                        throw new ReflectionException(z0.p("Exception happend in ", str, " method in ").append(obj.getClass().getCanonicalName()).append(". ").append(e.getMessage()).toString(), e);
                    }
                } catch (IllegalAccessException e) {
                    throw new ReflectionException(z0.p("Cannot get access to ", str, " method in ").append(obj.getClass().getCanonicalName()).append(". ").append(e.getMessage()).toString(), e);
                }
            } catch (NoSuchMethodException e) {
                throw new ReflectionException(z0.p("There is no such ", str, " method in ").append(obj.getClass().getCanonicalName()).toString());
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void setFieldValue(Object obj, String str, Object value) throws ReflectionException {
        try {
            // getField matches only public fields, inherited ones included, unlike the
            // declared-field walk that getFieldValue uses.
            Field field = obj.getClass().getField(str);
            field.setAccessible(true);
            setFieldValue(obj, field, value);
        } catch (NoSuchFieldException e) {
            throw new ReflectionException(z0.p("Cannot find field  ", str, ", on object ").append(obj.getClass().getCanonicalName()).toString(), e);
        }
    }

    /**
     * A null obj reads a static field, as getStaticField relies on; a primitive field's value
     * comes back boxed.
     */
    public static Object getFieldValue(Object obj, Field field) throws ReflectionException {
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get field value " + field + ", on object " + obj.getClass().getCanonicalName(), e);
        }
    }

    public static Object getStaticField(Class cls, String str) throws ReflectionException {
        try {
            // getField finds public static fields, including those inherited from superclasses or
            // interfaces.
            return getFieldValue(null, cls.getField(str));
        } catch (NoSuchFieldException e) {
            throw new ReflectionException("Cannot get field " + str + " from class " + cls, e);
        }
    }

    /**
     * Parameter types come from each argument's runtime class, so a method taking int or an
     * interface type is not found; use the Pair overload for those. Elements must be non-null.
     */
    public static Object callMethod(Object obj, String str, Object... objArr) throws ReflectionException {
        Class[] clsArr;
        if (objArr == null) {
            clsArr = null;
        } else {
            Class[] parameterTypes = new Class[objArr.length];
            for (int i = 0; i < objArr.length; i++) {
                parameterTypes[i] = objArr[i].getClass();
            }
            clsArr = parameterTypes;
        }
        return invokeMethodWithTypes(obj, str, clsArr, objArr);
    }

    /**
     * Resolves the class through the name cache before the static call.
     */
    public static Object callStaticMethod(String str, String methodName, Object... objArr) throws ReflectionException {
        return callStaticMethod(getClassForName(str), methodName, objArr);
    }

    public static void setFieldValue(Object obj, Field field, Object value) throws ReflectionException {
        try {
            // If value does not fit the field's type, Field.set throws IllegalArgumentException,
            // which is not wrapped.
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot set field value " + field + ", on object " + obj.getClass().getCanonicalName(), e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so nothing is checked at runtime. The
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}

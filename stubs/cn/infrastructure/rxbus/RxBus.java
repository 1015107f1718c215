/*
 * Stand-in for cn.infrastructure's RxBus (an in-house library that can't be had here).
 * A tag-based event bus: post(tag, event) calls, on the main thread, every registered object's
 * public one-parameter @Subscribe method that lists the tag and whose parameter type accepts the
 * event. Posts may come from any thread.
 */
package cn.infrastructure.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import cn.infrastructure.rxbus.annotation.Subscribe;
import cn.infrastructure.rxbus.annotation.Tag;

public final class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /** Registered object -> its @Subscribe methods. */
    private final Map<Object, List<Method>> mSubscribers = new IdentityHashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public void register(Object target) {
        List<Method> methods = new ArrayList<>();
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)
                    && Modifier.isPublic(method.getModifiers())
                    && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                methods.add(method);
            }
        }
        synchronized (mSubscribers) {
            mSubscribers.put(target, methods);
        }
    }

    /** Throws IllegalArgumentException for an object that is not registered. */
    public void unregister(Object target) {
        synchronized (mSubscribers) {
            if (mSubscribers.remove(target) == null) {
                throw new IllegalArgumentException("Not registered: " + target);
            }
        }
    }

    public void post(final String tag, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(tag, event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(tag, event);
                }
            });
        }
    }

    private void deliver(String tag, Object event) {
        List<Object> targets;
        synchronized (mSubscribers) {
            targets = new ArrayList<>(mSubscribers.keySet());
        }
        for (Object target : targets) {
            List<Method> methods;
            synchronized (mSubscribers) {
                // A subscriber called earlier in this loop may have unregistered this one.
                methods = mSubscribers.get(target);
            }
            if (methods == null) {
                continue;
            }
            for (Method method : methods) {
                if (hasTag(method, tag) && accepts(method.getParameterTypes()[0], event)) {
                    invoke(target, method, event);
                }
            }
        }
    }

    private static boolean hasTag(Method method, String tag) {
        for (Tag t : method.getAnnotation(Subscribe.class).tags()) {
            if (t.value().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (event == null) {
            return !type.isPrimitive();
        }
        return box(type).isInstance(event);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == byte.class) return Byte.class;
        return Short.class;
    }

    private static void invoke(Object target, Method method, Object event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

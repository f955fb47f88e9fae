// Part of the stand-in for the Firebase SDK (firebase-database); not the real SDK and not one of
// its classes. It holds the in-memory data tree that every FirebaseDatabase stand-in instance of
// the process shares, converts values to and from the stored form, and delivers listener events
// on the main thread.
//
// Stored form: null (absent), String, Boolean, Long, Double, or a TreeMap<String, Object> of
// stored values (never empty). Integral numbers are stored as Long, as the real database does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class LocalTree {
    static final Object LOCK = new Object();

    private static Object root;
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private LocalTree() {
    }

    // ----- paths -----

    static List<String> parsePath(String path) {
        List<String> segments = new ArrayList<>();
        if (path == null) {
            return segments;
        }
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            for (int i = 0; i < segment.length(); i++) {
                char c = segment.charAt(i);
                if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                    throw new DatabaseException("Invalid Firebase Database path: " + path
                            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
                }
            }
            segments.add(segment);
        }
        return segments;
    }

    static List<String> append(List<String> base, List<String> more) {
        List<String> joined = new ArrayList<>(base.size() + more.size());
        joined.addAll(base);
        joined.addAll(more);
        return Collections.unmodifiableList(joined);
    }

    static String toPathString(List<String> path) {
        if (path.isEmpty()) {
            return "/";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : path) {
            sb.append('/').append(s);
        }
        return sb.toString();
    }

    // ----- tree access -----

    @SuppressWarnings("unchecked")
    static Object getAt(Object node, List<String> path) {
        Object current = node;
        for (String segment : path) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<String, Object>) current).get(segment);
        }
        return current;
    }

    /** Puts value at path below node (changing maps in place); returns the new node. */
    @SuppressWarnings("unchecked")
    static Object withValueAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map
                ? (Map<String, Object>) node
                : new TreeMap<String, Object>();
        String key = path.get(index);
        Object child = withValueAt(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A private copy of the stored value at path. */
    static Object read(List<String> path) {
        synchronized (LOCK) {
            return deepCopy(getAt(root, path));
        }
    }

    /** Stores an already normalized value (owned by the tree from now on) and notifies listeners. */
    static void write(List<String> path, Object normalized) {
        synchronized (LOCK) {
            root = withValueAt(root, path, 0, normalized);
            notifyChanged();
        }
    }

    @SuppressWarnings("unchecked")
    static Object deepCopy(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> copy = new TreeMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                copy.put(e.getKey(), deepCopy(e.getValue()));
            }
            return copy;
        }
        return value;
    }

    // ----- conversion into the stored form -----

    static Object normalize(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        // A Character becomes a one-letter String here, while the real mapper rejects characters
        // with a DatabaseException and asks for Strings.
        if (value instanceof Character) {
            return value.toString();
        }
        // Short and Byte are widened to Long here, while the real mapper rejects both with a
        // DatabaseException.
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)
                    && d >= Long.MIN_VALUE && d <= Long.MAX_VALUE) {
                return (long) d;
            }
            return d;
        }
        if (value instanceof Number) {
            throw new DatabaseException("Serializing " + value.getClass().getName()
                    + " is not supported; use Integer, Long, Double or Float");
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                Object child = normalize(e.getValue());
                if (child != null) {
                    map.put((String) e.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> map = new TreeMap<>();
            int index = 0;
            for (Object item : (Collection<?>) value) {
                Object child = normalize(item);
                if (child != null) {
                    map.put(Integer.toString(index), child);
                }
                index++;
            }
            return map.isEmpty() ? null : map;
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        return normalize(beanToMap(value));
    }

    /**
     * Annotations such as Exclude or PropertyName are not consulted, unlike the real mapper: every
     * public non-static, non-transient field and every get/is getter is stored under its plain
     * name.
     */
    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        Class<?> type = bean.getClass();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                try {
                    map.put(field.getName(), field.get(bean));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Could not read field " + field.getName(), e);
                }
            }
        }
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = method.getName();
            String property = null;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = name.substring(2);
            }
            if (property == null) {
                continue;
            }
            property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
            try {
                map.put(property, method.invoke(bean));
            } catch (Exception e) {
                throw new DatabaseException("Could not read property " + property, e);
            }
        }
        return map;
    }

    // ----- conversion out of the stored form -----

    /** The value as the app sees it: Map<String,Object> (HashMap), or List for array-like maps. */
    @SuppressWarnings("unchecked")
    static Object toPublic(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        Map<String, Object> map = (Map<String, Object>) stored;
        int maxIndex = -1;
        boolean arrayLike = true;
        for (String key : map.keySet()) {
            int index = arrayIndex(key);
            if (index < 0) {
                arrayLike = false;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        // Same rule as the real database: keys 0..n, with more than half of them present.
        if (arrayLike && maxIndex >= 0 && maxIndex < 2 * map.size()) {
            List<Object> list = new ArrayList<>(maxIndex + 1);
            for (int i = 0; i <= maxIndex; i++) {
                list.add(toPublic(map.get(Integer.toString(i))));
            }
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(e.getKey(), toPublic(e.getValue()));
        }
        return out;
    }

    private static int arrayIndex(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) {
            return -1;
        }
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(key);
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object stored, Class<T> type) {
        if (stored == null) {
            return null;
        }
        Object result = convertRaw(stored, type);
        return (T) result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convertRaw(Object stored, Class<?> type) {
        if (type == Object.class) {
            return toPublic(stored);
        }
        if (type == String.class) {
            if (stored instanceof String) {
                return stored;
            }
            throw failed(stored, type);
        }
        if (type == Boolean.class || type == boolean.class) {
            if (stored instanceof Boolean) {
                return stored;
            }
            throw failed(stored, type);
        }
        if (type == Integer.class || type == int.class) {
            if (stored instanceof Number) {
                double d = ((Number) stored).doubleValue();
                if (d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                    return ((Number) stored).intValue();
                }
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + stored
                        + ". Did you mean to use a long or double instead of an int?");
            }
            throw failed(stored, type);
        }
        if (type == Long.class || type == long.class) {
            if (stored instanceof Number) {
                double d = ((Number) stored).doubleValue();
                if (stored instanceof Long || (d >= Long.MIN_VALUE && d <= Long.MAX_VALUE)) {
                    return ((Number) stored).longValue();
                }
                throw new DatabaseException("Numeric value out of 64-bit long range: " + stored);
            }
            throw failed(stored, type);
        }
        if (type == Double.class || type == double.class) {
            if (stored instanceof Number) {
                return ((Number) stored).doubleValue();
            }
            throw failed(stored, type);
        }
        if (type == Float.class || type == float.class) {
            if (stored instanceof Number) {
                return ((Number) stored).floatValue();
            }
            throw failed(stored, type);
        }
        if (type == Short.class || type == short.class || type == Byte.class || type == byte.class
                || type == Character.class || type == char.class) {
            throw new DatabaseException("Deserializing values to " + type.getSimpleName()
                    + " is not supported");
        }
        if (type.isEnum()) {
            if (stored instanceof String) {
                try {
                    return Enum.valueOf((Class) type, (String) stored);
                } catch (IllegalArgumentException e) {
                    throw new DatabaseException("Could not find enum value of "
                            + type.getName() + " for value \"" + stored + "\"");
                }
            }
            throw failed(stored, type);
        }
        Object pub = toPublic(stored);
        if (type.isInstance(pub)) {
            return pub;
        }
        if (Map.class.isAssignableFrom(type) || Collection.class.isAssignableFrom(type)
                || type.isInterface() || type.isArray() || type.isPrimitive()) {
            throw failed(stored, type);
        }
        if (!(stored instanceof Map)) {
            throw failed(stored, type);
        }
        return mapToBean((Map<String, Object>) stored, type);
    }

    private static DatabaseException failed(Object stored, Class<?> type) {
        return new DatabaseException("Failed to convert value of type "
                + stored.getClass().getName() + " to " + type.getName());
    }

    private static Object mapToBean(Map<String, Object> stored, Class<?> type) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName()
                    + " does not define a no-argument constructor.");
        } catch (Exception e) {
            throw new DatabaseException("Could not create an instance of " + type.getName(), e);
        }
        for (Map.Entry<String, Object> entry : stored.entrySet()) {
            String key = entry.getKey();
            if (key.isEmpty()) {
                continue;
            }
            String setterName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            Method setter = findSetter(type, setterName);
            try {
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, convertRaw(entry.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = findField(type, key);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convertRaw(entry.getValue(), field.getType()));
                }
                // Unknown keys are ignored, as the real mapper does (it only logs a warning).
            } catch (DatabaseException e) {
                throw e;
            } catch (Exception e) {
                throw new DatabaseException("Could not set property " + key + " of " + type.getName(), e);
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 1
                        && !Modifier.isStatic(m.getModifiers())) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (f.getName().equals(name) && !Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                    return f;
                }
            }
        }
        return null;
    }

    // ----- listeners -----

    private static final class Registration {
        final DatabaseReference ref;
        final ValueEventListener listener;
        Object last;

        Registration(DatabaseReference ref, ValueEventListener listener, Object last) {
            this.ref = ref;
            this.listener = listener;
            this.last = last;
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void addValueListener(DatabaseReference ref, ValueEventListener listener) {
        synchronized (LOCK) {
            Object current = deepCopy(getAt(root, ref.path));
            Registration registration = new Registration(ref, listener, current);
            REGISTRATIONS.add(registration);
            deliver(registration, deepCopy(current));
        }
    }

    static void addSingleValueListener(final DatabaseReference ref, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(ref, read(ref.path));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    static void removeValueListener(DatabaseReference ref, ValueEventListener listener) {
        synchronized (LOCK) {
            Iterator<Registration> it = REGISTRATIONS.iterator();
            while (it.hasNext()) {
                Registration registration = it.next();
                if (registration.listener == listener && registration.ref.path.equals(ref.path)) {
                    it.remove();
                }
            }
        }
    }

    private static void notifyChanged() {
        for (Registration registration : new ArrayList<>(REGISTRATIONS)) {
            Object now = getAt(root, registration.ref.path);
            if (!Objects.equals(now, registration.last)) {
                registration.last = deepCopy(now);
                deliver(registration, deepCopy(now));
            }
        }
    }

    private static void deliver(final Registration registration, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(registration.ref, value);
        post(new Runnable() {
            @Override
            public void run() {
                boolean stillRegistered;
                synchronized (LOCK) {
                    stillRegistered = REGISTRATIONS.contains(registration);
                }
                if (stillRegistered) {
                    registration.listener.onDataChange(snapshot);
                }
            }
        });
    }
}

// Small working replacement for Realm (io.realm), whose native code runs only on Android: model objects kept in memory per class, for the process only.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every instance is a handle on one process-wide store. Saved objects are kept per class, one per
 * primary key value where the class has a @PrimaryKey field, and queries hand back those stored
 * objects, so changes made to them stay. Writes take effect at once: a transaction only brackets
 * them, and nothing is rolled back.
 */
public class Realm implements Closeable {
    /** Stored objects per class, in the order they were first saved. Guarded by itself. */
    static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final Set<RealmObject> MANAGED = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /** Nothing to load: the store lives in memory. */
    public static void init(Context context) {
    }

    /** The one in-memory store serves every configuration. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** A new object of a class without primary key, stored at once. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object = newInstance(clazz);
        synchronized (STORE) {
            add(object);
        }
        return object;
    }

    /** A new object with the given primary key value, stored at once; the value must be free. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
        }
        E object = newInstance(clazz);
        write(object, key, primaryKeyValue);
        synchronized (STORE) {
            if (find(clazz, key, primaryKeyValue) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
            add(object);
        }
        return object;
    }

    /**
     * Saves a copy of the object, and of the objects it links to, replacing the stored values of
     * an object with the same primary key in place. Returns the stored object.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (STORE) {
            return save(object, new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        synchronized (STORE) {
            Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
            for (E object : objects) {
                stored.add(save(object, done));
            }
        }
        return stored;
    }

    /** A deep copy that is not in the store: changing it changes nothing stored. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        synchronized (STORE) {
            return detach(object, new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (STORE) {
            Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
            for (E object : objects) {
                copies.add(detach(object, done));
            }
        }
        return copies;
    }

    public void deleteAll() {
        synchronized (STORE) {
            STORE.clear();
            MANAGED.clear();
        }
    }

    /** Instances share the store, so there is nothing to release. */
    @Override
    public void close() {
    }

    /** Removes the objects from the store, from the lists holding them and from links to them. */
    static void delete(Collection<? extends RealmObject> objects) {
        synchronized (STORE) {
            Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
            for (RealmObject object : objects) {
                if (MANAGED.remove(object)) {
                    gone.add(object);
                    removeIdentical(STORE.get(object.getClass()), object);
                }
            }
            for (List<RealmObject> stored : STORE.values()) {
                for (RealmObject object : stored) {
                    for (Field field : fields(object.getClass())) {
                        Object value = read(object, field);
                        if (value instanceof RealmObject && gone.contains(value)) {
                            write(object, field, null);
                        } else if (value instanceof RealmList) {
                            for (Iterator<?> it = ((RealmList<?>) value).iterator(); it.hasNext(); ) {
                                if (gone.contains(it.next())) {
                                    it.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E save(E object, Map<RealmObject, RealmObject> done) {
        if (MANAGED.contains(object)) {
            return object;
        }
        RealmObject saved = done.get(object);
        if (saved != null) {
            return (E) saved;
        }
        Class<? extends RealmObject> clazz = object.getClass();
        Field key = primaryKey(clazz);
        saved = key == null ? null : find(clazz, key, read(object, key));
        if (saved == null) {
            saved = newInstance(clazz);
            add(saved);
        }
        done.put(object, saved);
        for (Field field : fields(clazz)) {
            write(saved, field, copy(read(object, field), done, true));
        }
        return (E) saved;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E detach(E object, Map<RealmObject, RealmObject> done) {
        RealmObject copy = done.get(object);
        if (copy != null) {
            return (E) copy;
        }
        copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : fields(object.getClass())) {
            write(copy, field, copy(read(object, field), done, false));
        }
        return (E) copy;
    }

    /** A field value as saved (store) or detached (copy from the store). */
    private static Object copy(Object value, Map<RealmObject, RealmObject> done, boolean store) {
        if (value instanceof RealmObject) {
            return store ? save((RealmObject) value, done) : detach((RealmObject) value, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copy(element, done, store));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    private static void add(RealmObject object) {
        List<RealmObject> stored = STORE.get(object.getClass());
        if (stored == null) {
            stored = new ArrayList<>();
            STORE.put(object.getClass(), stored);
        }
        stored.add(object);
        MANAGED.add(object);
    }

    private static RealmObject find(Class<?> clazz, Field key, Object value) {
        List<RealmObject> stored = STORE.get(clazz);
        if (stored != null && value != null) {
            for (RealmObject object : stored) {
                if (value.equals(read(object, key))) {
                    return object;
                }
            }
        }
        return null;
    }

    private static void removeIdentical(List<RealmObject> list, RealmObject object) {
        for (Iterator<RealmObject> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
                return;
            }
        }
    }

    /** The persisted fields of a model class: its own and its superclasses' below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }
}

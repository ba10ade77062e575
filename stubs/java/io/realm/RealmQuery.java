// Small working replacement for Realm's RealmQuery (io.realm): filters and sorts the stored objects of one class by reading their fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Conditions are joined with AND and name the model's Java fields. Numbers compare by value
 * whatever their boxed type; a null field matches no range condition and sorts first.
 */
public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean matches(Object fieldValue);
    }

    private final Class<E> clazz;
    private final List<Field> conditionFields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return isEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return isEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return isEqual(fieldName, value);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, final String[] values, final Case casing) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                for (String value : values) {
                    if (casing == Case.INSENSITIVE ? value.equalsIgnoreCase((String) fieldValue) : compare(fieldValue, value) == 0) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, final Date value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                return fieldValue != null && compare(fieldValue, value) > 0;
            }
        });
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, final Date value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                return fieldValue != null && compare(fieldValue, value) >= 0;
            }
        });
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = Realm.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    /** The matching stored objects, in save order unless sorted. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        synchronized (Realm.STORE) {
            List<RealmObject> stored = Realm.STORE.get(clazz);
            if (stored != null) {
                for (RealmObject object : stored) {
                    if (matches(object)) {
                        matches.add((E) object);
                    }
                }
            }
            if (sortField != null) {
                Comparator<E> order = new Comparator<E>() {
                    @Override
                    public int compare(E a, E b) {
                        return RealmQuery.compare(Realm.read(a, sortField), Realm.read(b, sortField));
                    }
                };
                Collections.sort(matches, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(order) : order);
            }
        }
        // The results are a snapshot of the matches at this moment, unlike Realm, whose
        // RealmResults update themselves as stored objects change, so objects saved or deleted
        // later do not show up in them.
        return new RealmResults<>(matches);
    }

    public E findFirst() {
        List<E> matches = findAll();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> isEqual(String fieldName, final Object value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                return compare(fieldValue, value) == 0;
            }
        });
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        // Conditions and sort look up only the model's own field names, so a dotted path through a
        // link throws IllegalArgumentException here, unlike Realm, which queries across links that
        // way.
        conditionFields.add(Realm.field(clazz, fieldName));
        conditions.add(condition);
        return this;
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).matches(Realm.read(object, conditionFields.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /** Nulls first, numbers by value, everything else by its natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}

/*
 * Generic interface for adding, querying, removing and updating items of one stored type.
 */
package com.me.snorefree.repository;

import java.util.List;

public interface Repository<T> {
    void add(T item);
    void add(Iterable<T> items);
    List<T> query();
    void remove();
    void remove(T item);
    void update(T item);
}

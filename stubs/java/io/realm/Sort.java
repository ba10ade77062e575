// Stand-in for Realm's Sort (small working replacement of io.realm): the order RealmQuery.sort uses.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

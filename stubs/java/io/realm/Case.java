// Stand-in for Realm's Case (small working replacement of io.realm): whether a string condition heeds letter case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}

// Stand-in for Realm's FieldAttribute (small working replacement of io.realm): a type for schema migrations, which the in-memory store never runs.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}

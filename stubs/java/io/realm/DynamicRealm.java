// Stand-in for Realm's DynamicRealm (small working replacement of io.realm): the schema a migration would edit; the in-memory store never creates one.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}

// Stand-in for Realm's RealmMigration (small working replacement of io.realm): the in-memory store keeps no file, so no migration is ever run.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

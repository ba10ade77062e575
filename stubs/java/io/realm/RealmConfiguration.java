// Stand-in for Realm's RealmConfiguration (small working replacement of io.realm): the in-memory store has no file to version or delete, so these settings change nothing.
package io.realm;

public class RealmConfiguration {
    RealmConfiguration() {
    }

    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}

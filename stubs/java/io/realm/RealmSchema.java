// Stand-in for Realm's RealmSchema (small working replacement of io.realm): class schemas by name, as a migration edits them.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            schema = new RealmObjectSchema();
            classes.put(className, schema);
        }
        return schema;
    }
}

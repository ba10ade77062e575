// Stand-in for Realm's RealmObject (small working replacement of io.realm): base class of the stored models.
package io.realm;

import java.util.Collections;

public abstract class RealmObject {
    /** Removes this object from the in-memory store and from the links and lists that point at it. */
    public final void deleteFromRealm() {
        Realm.delete(Collections.singletonList(this));
    }
}

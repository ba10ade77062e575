// Stand-in for Realm's RealmResults (small working replacement of io.realm): the stored objects a query matched, as a list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(Collection<E> matches) {
        super(matches);
    }

    /** Deletes every matched object from the store and empties these results; false when there was none. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        Realm.delete(this);
        clear();
        return true;
    }
}

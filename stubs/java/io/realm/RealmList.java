// Stand-in for Realm's RealmList (small working replacement of io.realm): a plain list; the store copies it when an object is saved.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}

// Stand-in for Realm's generated-proxy marker (small working replacement of io.realm): the in-memory store makes no proxies, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

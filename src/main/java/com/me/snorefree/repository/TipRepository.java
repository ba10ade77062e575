/*
 * Reads tips from the default Realm and hands them out as Tip models inside MutableLiveData, and
 * writes a fixed set of three sample tips. The static getTips, add(Iterable) and query share one
 * Realm instance held in a static field, while createTips opens and closes its own instance.
 */
package com.me.snorefree.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.me.snorefree.R;
import com.me.snorefree.converter.TipConverter;
import com.me.snorefree.model.Tip;
import com.me.snorefree.realm.TipRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class TipRepository implements Repository<TipRealm> {
    /**
     * Opened once when the class is first used and never closed here. Realm instances belong to
     * the thread that opened them, so the methods using this field must run on that thread.
     */
    private final static Realm realm = Realm.getDefaultInstance();

    /**
     * Converts every stored TipRealm into a new list and wraps it in a fresh LiveData; setValue
     * must run on the main thread.
     */
    public static MutableLiveData<List<Tip>> getTips() {
        RealmResults tipRealms = realm.where(TipRealm.class).findAll();
        MutableLiveData<List<Tip>> tipsLiveData = new MutableLiveData<>();
        tipsLiveData.setValue(TipConverter.convertRealmListToTipModelList(tipRealms));
        return tipsLiveData;
    }

    public LiveData<List<Tip>> getTips(String firebaseUserId) {
        return new MutableLiveData();
    }

    // Creates placeholder tips
    public static void createTips() {
        // Each call adds three more rows without checking for existing ones, so two calls leave
        // six tips stored.
        Realm defaultInstance = Realm.getDefaultInstance();
        defaultInstance.beginTransaction();
        defaultInstance.commitTransaction();
        defaultInstance.beginTransaction();

        // createObject must run inside the open transaction; the fields set afterwards are written
        // on commit.
        TipRealm tipRealm = defaultInstance.createObject(TipRealm.class);
        tipRealm.setSmallImageId(R.drawable.tips_body);
        tipRealm.setLargeImageId(R.drawable.tips_body);
        tipRealm.setTitle("Fitness Title");
        tipRealm.setSubtitle("Fitness Subtitle");
        tipRealm.setDescription("Fitness Description");

        tipRealm = defaultInstance.createObject(TipRealm.class);
        tipRealm.setSmallImageId(R.drawable.tips_home);
        tipRealm.setLargeImageId(R.drawable.tips_home);
        tipRealm.setTitle("Home Title");
        tipRealm.setSubtitle("Home Subtitle");
        tipRealm.setDescription("Home Description");

        tipRealm = defaultInstance.createObject(TipRealm.class);
        tipRealm.setSmallImageId(R.drawable.tips_cooking);
        tipRealm.setLargeImageId(R.drawable.tips_cooking);
        tipRealm.setTitle("Food Title");
        tipRealm.setSubtitle("Food Subtitle");
        tipRealm.setDescription("Food Description");

        defaultInstance.commitTransaction();
        // Only this local instance is closed; the shared static instance stays open.
        defaultInstance.close();
    }

    // Creates placeholder tips, the given items are ignored
    @Override
    public void add(Iterable<TipRealm> items) {
        // Runs on the shared static instance, which stays open afterwards; like createTips, each
        // call adds three more rows.
        realm.beginTransaction();
        realm.commitTransaction();
        realm.beginTransaction();

        TipRealm tipRealm = realm.createObject(TipRealm.class);
        tipRealm.setSmallImageId(R.drawable.tips_body);
        tipRealm.setLargeImageId(R.drawable.tips_body);
        tipRealm.setTitle("Fitness Title");
        tipRealm.setSubtitle("Fitness Subtitle");
        tipRealm.setDescription("Fitness Description");

        tipRealm = realm.createObject(TipRealm.class);
        tipRealm.setSmallImageId(R.drawable.tips_home);
        tipRealm.setLargeImageId(R.drawable.tips_home);
        tipRealm.setTitle("Home Title");
        tipRealm.setSubtitle("Home Subtitle");
        tipRealm.setDescription("Home Description");

        tipRealm = realm.createObject(TipRealm.class);
        tipRealm.setSmallImageId(R.drawable.tips_cooking);
        tipRealm.setLargeImageId(R.drawable.tips_cooking);
        tipRealm.setTitle("Food Title");
        tipRealm.setSubtitle("Food Subtitle");
        tipRealm.setDescription("Food Description");

        realm.commitTransaction();
    }

    @Override
    public RealmResults<TipRealm> query() {
        // Returns live RealmResults of every stored TipRealm, tied to the shared instance and its
        // thread.
        return realm.where(TipRealm.class).findAll();
    }

    @Override
    public void add(TipRealm item) {

    }

    @Override
    public void remove() {

    }

    @Override
    public void remove(TipRealm item) {

    }

    @Override
    public void update(TipRealm item) {

    }
}

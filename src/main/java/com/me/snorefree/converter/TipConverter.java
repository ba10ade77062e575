/*
 * Converts tips between the model class Tip and the storage class TipRealm by copying the same
 * seven fields, in the same constructor order, in each direction. The list methods apply the
 * single-item conversions to each element and return a new ArrayList in the input's order.
 */
package com.me.snorefree.converter;

import com.me.snorefree.model.Tip;
import com.me.snorefree.realm.TipRealm;

import java.util.ArrayList;
import java.util.List;

public class TipConverter {
    public static Tip convertRealmToModel(TipRealm tipRealm){
        return new Tip(tipRealm.getSmallImageId(), tipRealm.getLargeImageId(), tipRealm.getTitle(),
                tipRealm.getSubtitle(), tipRealm.getTitleCaps(), tipRealm.getSubtitleCaps(), tipRealm.getDescription());
    }

    public static TipRealm convertTipModelToRealm(Tip tip){
        return new TipRealm(tip.getSmallImageId(), tip.getLargeImageId(),tip.getTitle(),
                tip.getSubtitle(), tip.getTitleCaps(), tip.getSubtitleCaps(), tip.getDescription());
    }

    /**
     * An empty input gives an empty list; a null list throws a NullPointerException in the
     * for-each loop.
     */
    public static List<Tip> convertRealmListToTipModelList(List<TipRealm> tipRealmList){
        List<Tip> tipList = new ArrayList<>();
        for(TipRealm tipRealm: tipRealmList){
            tipList.add(TipConverter.convertRealmToModel(tipRealm));
        }
        return tipList;
    }

    public static List<TipRealm> convertTipModelListToRealmList(List<Tip> tipList){
        List<TipRealm> tipRealmList = new ArrayList<>();
        for(Tip tip: tipList){
            tipRealmList.add(TipConverter.convertTipModelToRealm(tip));
        }
        return tipRealmList;

    }
}

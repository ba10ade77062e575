/*
 * Chooses the next goodie to hand out. A pending level-up permission takes priority and is cleared
 * on use, returning a goodie keyed from the user's level. Otherwise the first entry of the parsed
 * goodie order that no stored workout event already carries is returned, or null once every entry
 * has been given.
 */
package com.me.snorefree;

import android.content.Context;

import com.me.snorefree.model.Event;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

public class GoodieAlgorithm {

    public static Goodie releaseGoodie(Context context) {

        if (StorageService.getLevelUpGoodiePermission()) {
            StorageService.saveLevelUpGoodiePermission(false);
            // The ID is built by plain concatenation: at level 3 this asks for "good-1002". The
            // permission is cleared first, so the next call falls through to the ordered list.
            return StorageService.getGoodie("good-100" + (UserService.getLevel() - 1));
        }

        List<String> alreadyReceivedGoodies = getUIDsOfReceivedGoodies();
        List<String> goodieList = JSONParser.parseGoodies(context).getGoodieOrder();
        // removeAll drops every matching occurrence, so repeated IDs in the order are also
        // excluded once received.
        goodieList.removeAll(alreadyReceivedGoodies);

        if (goodieList.isEmpty()) {
            return null;
        } else {
            return StorageService.getGoodie(goodieList.get(0));
        }
    }

    private static List<String> getUIDsOfReceivedGoodies() {
        List<String> uids = new ArrayList<>();
        for (Event event : StorageService.getWorkoutEvents()) {
            if (event.getGoodie() != null) {
                uids.add(event.getGoodie().getUid());
            }
        }
        return uids;
    }
}

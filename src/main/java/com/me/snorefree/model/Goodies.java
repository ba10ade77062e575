/*
 * Gson container for the goodie catalogue: a list of JSONGoodie entries and a separate list of
 * strings under "goodie_order".
 */
package com.me.snorefree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Goodies {
    /**
     * Kept apart from the goodies list; the code here does not apply it to that list.
     */
    @SerializedName("goodie_order")
    @Expose
    private List<String> goodieOrder;

    @SerializedName("goodies")
    @Expose
    private List<JSONGoodie> goodies = null;

    public List<JSONGoodie> getGoodies() {
        return goodies;
    }
    public void setGoodies(List<JSONGoodie> goodies) {
        this.goodies = goodies;
    }
    public List<String> getGoodieOrder() { return goodieOrder; }
    public void setGoodieOrder(List<String> goodieOrder) { this.goodieOrder = goodieOrder; }

}

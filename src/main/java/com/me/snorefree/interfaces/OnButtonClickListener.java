/*
 * Callback through which intro pages report a click, passing their position.
 */
package com.me.snorefree.interfaces;

public interface OnButtonClickListener {
    void onButtonClicked(int clickSource);
}

package com.me.snorefree;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardHelper {

    public static void show(Activity activity) {
        // Flags are passed as (show, hide): 0 and HIDE_IMPLICIT_ONLY.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hide(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags are passed as (show, hide): SHOW_IMPLICIT and 0.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void toggle(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Branches on isActive(), which reports whether the input method is active for a view, not
        // whether the keyboard is visible.
        if (imm.isActive()) {
            hide(activity);
        } else {
            show(activity);
        }
    }
}

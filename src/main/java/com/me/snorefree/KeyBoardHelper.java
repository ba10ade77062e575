package com.me.snorefree;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardHelper {

    public static void show(Activity activity) {
        // Shows the keyboard for the focused view; a keyboard already shown stays.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.getCurrentFocus(), 0);
    }

    public static void hide(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the activity's window; a keyboard already hidden stays hidden.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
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

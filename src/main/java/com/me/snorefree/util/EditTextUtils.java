package com.me.snorefree.util;

import android.text.InputFilter;
import android.text.Spanned;

public class EditTextUtils {

    /**
     * Keeps only letters and digits of the typed or pasted text.
     */
    public static class AlphaNumericInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    kept.append(c);
                }
            }
            // Null accepts the input unchanged.
            return kept.length() == end - start ? null : kept;
        }
    }
}

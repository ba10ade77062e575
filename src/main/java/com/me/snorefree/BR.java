/*
 * Holds a single constant, _all, with the value 0.
 */
package com.me.snorefree;

public class BR {
    public static final int _all = 0;
}

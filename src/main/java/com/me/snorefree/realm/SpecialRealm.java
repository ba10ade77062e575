/*
 * Declares an empty class with no fields or methods.
 */
package com.me.snorefree.realm;

public class SpecialRealm {
}

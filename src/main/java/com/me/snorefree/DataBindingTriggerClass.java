/*
 * Declares a public class with no fields or methods.
 */
package com.me.snorefree;

public class DataBindingTriggerClass {
}

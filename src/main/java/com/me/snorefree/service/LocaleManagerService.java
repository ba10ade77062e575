/*
 * Declares a public class in the service package with no members.
 */
package com.me.snorefree.service;

public class LocaleManagerService
{
}

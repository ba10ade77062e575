/*
 * Callbacks UserService uses to report the next screen or a failed sync.
 */
package com.me.snorefree.service;

public interface UserServiceSyncListener
{
    void showPurchase();
    void showJourney();
    void showJourneyDescription();
    void syncDidFail();
}

/*
 * Passes reads and writes of the flag for whether the intro screens were seen straight to
 * StorageService.
 */
package com.me.snorefree.service;

public class IntroScreenService
{
	//region Public Methods
	public static void saveHasSeenIntroScreens()
	{
		StorageService.saveHasSeenIntroScreens();
	}

	public static boolean getHasSeenIntroScreens()
	{
		return StorageService.getHasSeenIntroScreens();
	}
	//endregion
}

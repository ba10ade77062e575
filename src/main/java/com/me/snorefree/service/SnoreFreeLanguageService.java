/*
 * Tracks the device language in default shared preferences and reacts when it changes between
 * runs. On a change, it clears downloaded content and re-imports data through StorageService,
 * depending on which SnoreFreeLanguageType values follow the system language. It also builds a
 * string key from the display language codes.
 */
package com.me.snorefree.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.model.SnoreFreeLanguageType;

import java.util.Locale;

public class SnoreFreeLanguageService
{
	//region Static Variables
	private static final String LOGTAG = "LanguageService";
	//endregion

	//region Public Methods
	public static boolean checkForSystemLanguageChange( Context context)
	{
		// Preferences come from the application instance; the context argument is used only for
		// StorageService.importData.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SnorefreeApplication.instance);
		String oldSystemLanguage = sharedPreferences.getString("SYSTEM_LANGUAGE", null);
		String newSystemLanguage = getSystemLanguage();

		// The new language is stored whenever it differs from the stored one, including on first
		// run, so a change is reported only once.
		if(oldSystemLanguage == null || !oldSystemLanguage.equals(newSystemLanguage))
		{
			PreferenceManager.getDefaultSharedPreferences(SnorefreeApplication.instance).edit().putString("SYSTEM_LANGUAGE", newSystemLanguage).apply();

			//First run: only remember the current system language
			if(oldSystemLanguage == null)
				return false;

			//The rest is the case where there was an actual system change, so we reload content
			Log.d(LOGTAG, "System Language change: " + oldSystemLanguage + " -> " + newSystemLanguage);
			// Downloaded audio is removed only if audio follows the system language. Import runs
			// if either audio or content follows it, so that removal always comes before its
			// re-import.
			if(SnoreFreeLanguageType.AUDIO.followsSystemLanguage())
				StorageService.removeAllDownloadedContent();
			if(SnoreFreeLanguageType.AUDIO.followsSystemLanguage() || SnoreFreeLanguageType.CONTENT.followsSystemLanguage())
				StorageService.importData(context);

			return true;
		}

		return false;
	}

	public static String getSystemLanguage()
	{
		// Returns the lower-case language part of the default locale, so a locale of en_US gives
		// "en".
		return Locale.getDefault().getLanguage().toLowerCase();
	}

	public static String getLanguageSettingsHash()
	{
		// Concatenates each type's display code in enum declaration order, so codes "en" and "de"
		// give "ende". Any change in any type's code changes the result.
		StringBuilder hashBuilder = new StringBuilder();
		for (SnoreFreeLanguageType languageType : SnoreFreeLanguageType.values()) {
			hashBuilder.append(languageType.getDisplayLanguageCode());
		}

		return hashBuilder.toString();

	}



	//endregion
}

/*
 * Connects the language settings layout to typed view references rooted at a ScrollView. It holds
 * a toolbar plus three rows, each made of a RelativeLayout container and a TextView for audio,
 * content and subtitles. Both inflate methods end in bind. bind checks all seven views by id
 * before the private constructor stores them, so no field is ever left null. Callers use the
 * public final fields to fill in the text and react to the rows, and use getRoot to show the
 * screen.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityLanguageSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView languageAudio;

  @NonNull
  public final TextView languageContent;

  @NonNull
  public final TextView languageSubtitles;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final RelativeLayout settingsLanguageAudio;

  @NonNull
  public final RelativeLayout settingsLanguageContent;

  @NonNull
  public final RelativeLayout settingsLanguageSubtitles;

  private ActivityLanguageSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView languageAudio, @NonNull TextView languageContent,
      @NonNull TextView languageSubtitles, @NonNull Toolbar myToolbar,
      @NonNull RelativeLayout settingsLanguageAudio,
      @NonNull RelativeLayout settingsLanguageContent,
      @NonNull RelativeLayout settingsLanguageSubtitles) {
    this.rootView = rootView;
    this.languageAudio = languageAudio;
    this.languageContent = languageContent;
    this.languageSubtitles = languageSubtitles;
    this.myToolbar = myToolbar;
    this.settingsLanguageAudio = settingsLanguageAudio;
    this.settingsLanguageContent = settingsLanguageContent;
    this.settingsLanguageSubtitles = settingsLanguageSubtitles;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent skips any parent layout parameters, so the ScrollView's own size
    // attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the ScrollView root itself rather than
    // the parent. Attaching, when asked for, is done on the next lines.
    View root = inflater.inflate(R.layout.activity_language_settings, parent, false);
    // A true attachToParent with a null parent fails at parent.addView, so callers must pair
    // attaching with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only one absent view is
    // reported even if several are gone.
    missingId: {
      id = R.id.language_audio;
      TextView languageAudio = ViewBindings.findChildViewById(rootView, id);
      if (languageAudio == null) {
        break missingId;
      }

      id = R.id.language_content;
      TextView languageContent = ViewBindings.findChildViewById(rootView, id);
      if (languageContent == null) {
        break missingId;
      }

      id = R.id.language_subtitles;
      TextView languageSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (languageSubtitles == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.settings_language_audio;
      RelativeLayout settingsLanguageAudio = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageAudio == null) {
        break missingId;
      }

      id = R.id.settings_language_content;
      RelativeLayout settingsLanguageContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageContent == null) {
        break missingId;
      }

      id = R.id.settings_language_subtitles;
      RelativeLayout settingsLanguageSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageSubtitles == null) {
        break missingId;
      }

      // Casting to ScrollView assumes the layout's top view is a ScrollView; a different root type
      // throws ClassCastException even when all seven children were found.
      return new ActivityLanguageSettingsBinding((ScrollView) rootView, languageAudio,
          languageContent, languageSubtitles, myToolbar, settingsLanguageAudio,
          settingsLanguageContent, settingsLanguageSubtitles);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if only
    // my_toolbar is absent, the three text views pass, id holds the toolbar's id at the break, and
    // the message ends with id/my_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the settings screen, a scroll view holding rows of relative
 * layouts, text views, an image, a switch and a separator line. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or call bind on a view tree
 * they already hold. bind looks up every required child by resource id. It calls the private
 * constructor only when all of them are found, so every instance has every field set. A binding
 * holds references to the views and nothing else; it neither owns nor releases them.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

/**
 * Instances come only from bind, since the constructor is private. Each field is final and refers
 * to a view inside the tree whose top is rootView.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which gives callers the ScrollView type instead of
   * the plain View of the ViewBinding contract.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as a plain View rather than a widget, so only generic View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View downloadSeparatorLine;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView logout;

  @NonNull
  public final RelativeLayout scheduleNotification;

  @NonNull
  public final RelativeLayout settingsAudioFeedback;

  /**
   * The only toggle held here; the other settings rows are RelativeLayout containers whose own
   * children are not bound.
   */
  @NonNull
  public final Switch settingsAudioFeedbackSwitch;

  @NonNull
  public final ImageView settingsAvatar;

  @NonNull
  public final RelativeLayout settingsDataProtection;

  @NonNull
  public final RelativeLayout settingsDeleteAccount;

  @NonNull
  public final RelativeLayout settingsDownload;

  @NonNull
  public final RelativeLayout settingsFaq;

  @NonNull
  public final RelativeLayout settingsLanguage;

  @NonNull
  public final RelativeLayout settingsLogout;

  @NonNull
  public final RelativeLayout settingsRateApp;

  @NonNull
  public final RelativeLayout settingsRestorePurchases;

  @NonNull
  public final RelativeLayout settingsScience;

  @NonNull
  public final RelativeLayout settingsSendFeedback;

  @NonNull
  public final RelativeLayout settingsSnorefreeMethod;

  @NonNull
  public final RelativeLayout settingsSubscription;

  @NonNull
  public final RelativeLayout settingsTellAFriend;

  @NonNull
  public final RelativeLayout settingsTerms;

  @NonNull
  public final RelativeLayout settingsTipsAndTrick;

  @NonNull
  public final RelativeLayout settingsTrainingExplanation;

  @NonNull
  public final TextView settingsUserName;

  @NonNull
  public final RelativeLayout settingsUtilityPack;

  @NonNull
  public final TextView settingsVersion;

  @NonNull
  public final RelativeLayout settingsWebsite;

  @NonNull
  public final TextView userEmailTv;

  @NonNull
  public final TextView workoutReminderSetting;

  /**
   * Receives the views that bind has already found and checked, in the same order as the fields.
   * No null check is made here, so it relies on bind having done that.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull View downloadSeparatorLine, @NonNull TextView language, @NonNull TextView logout,
      @NonNull RelativeLayout scheduleNotification,
      @NonNull RelativeLayout settingsAudioFeedback, @NonNull Switch settingsAudioFeedbackSwitch,
      @NonNull ImageView settingsAvatar, @NonNull RelativeLayout settingsDataProtection,
      @NonNull RelativeLayout settingsDeleteAccount, @NonNull RelativeLayout settingsDownload,
      @NonNull RelativeLayout settingsFaq, @NonNull RelativeLayout settingsLanguage,
      @NonNull RelativeLayout settingsLogout, @NonNull RelativeLayout settingsRateApp,
      @NonNull RelativeLayout settingsRestorePurchases, @NonNull RelativeLayout settingsScience,
      @NonNull RelativeLayout settingsSendFeedback, @NonNull RelativeLayout settingsSnorefreeMethod,
      @NonNull RelativeLayout settingsSubscription, @NonNull RelativeLayout settingsTellAFriend,
      @NonNull RelativeLayout settingsTerms, @NonNull RelativeLayout settingsTipsAndTrick,
      @NonNull RelativeLayout settingsTrainingExplanation, @NonNull TextView settingsUserName,
      @NonNull RelativeLayout settingsUtilityPack, @NonNull TextView settingsVersion,
      @NonNull RelativeLayout settingsWebsite, @NonNull TextView userEmailTv,
      @NonNull TextView workoutReminderSetting) {
    this.rootView = rootView;
    this.downloadSeparatorLine = downloadSeparatorLine;
    this.language = language;
    this.logout = logout;
    this.scheduleNotification = scheduleNotification;
    this.settingsAudioFeedback = settingsAudioFeedback;
    this.settingsAudioFeedbackSwitch = settingsAudioFeedbackSwitch;
    this.settingsAvatar = settingsAvatar;
    this.settingsDataProtection = settingsDataProtection;
    this.settingsDeleteAccount = settingsDeleteAccount;
    this.settingsDownload = settingsDownload;
    this.settingsFaq = settingsFaq;
    this.settingsLanguage = settingsLanguage;
    this.settingsLogout = settingsLogout;
    this.settingsRateApp = settingsRateApp;
    this.settingsRestorePurchases = settingsRestorePurchases;
    this.settingsScience = settingsScience;
    this.settingsSendFeedback = settingsSendFeedback;
    this.settingsSnorefreeMethod = settingsSnorefreeMethod;
    this.settingsSubscription = settingsSubscription;
    this.settingsTellAFriend = settingsTellAFriend;
    this.settingsTerms = settingsTerms;
    this.settingsTipsAndTrick = settingsTipsAndTrick;
    this.settingsTrainingExplanation = settingsTrainingExplanation;
    this.settingsUserName = settingsUserName;
    this.settingsUtilityPack = settingsUtilityPack;
    this.settingsVersion = settingsVersion;
    this.settingsWebsite = settingsWebsite;
    this.userEmailTv = userEmailTv;
    this.workoutReminderSetting = workoutReminderSetting;
  }

  /**
   * Returns the same ScrollView object that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container; that suits a root that other code attaches later.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout parameters while the returned view stays
    // the layout's own root. Passing true would return the parent instead, and the ScrollView cast
    // in bind would then fail; addView below attaches the view by hand.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Looks the views up one by one in a fixed order and stops at the first id not found. For
   * example, if both language and logout are absent, the exception names language because it is
   * checked first. The root itself must be a ScrollView, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path, with id holding
    // the failing resource id, instead of repeating the throw after each check.
    missingId: {
      // findChildViewById searches only beneath rootView, so the root itself never matches any of
      // these ids.
      id = R.id.download_separator_line;
      View downloadSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (downloadSeparatorLine == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.schedule_notification;
      RelativeLayout scheduleNotification = ViewBindings.findChildViewById(rootView, id);
      if (scheduleNotification == null) {
        break missingId;
      }

      id = R.id.settings_audio_feedback;
      RelativeLayout settingsAudioFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingsAudioFeedback == null) {
        break missingId;
      }

      // The switch is looked up separately from its surrounding row, because finding the row does
      // not guarantee that the switch exists.
      id = R.id.settings_audio_feedback_switch;
      Switch settingsAudioFeedbackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsAudioFeedbackSwitch == null) {
        break missingId;
      }

      id = R.id.settings_avatar;
      ImageView settingsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (settingsAvatar == null) {
        break missingId;
      }

      id = R.id.settings_data_protection;
      RelativeLayout settingsDataProtection = ViewBindings.findChildViewById(rootView, id);
      if (settingsDataProtection == null) {
        break missingId;
      }

      id = R.id.settings_delete_account;
      RelativeLayout settingsDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteAccount == null) {
        break missingId;
      }

      id = R.id.settings_download;
      RelativeLayout settingsDownload = ViewBindings.findChildViewById(rootView, id);
      if (settingsDownload == null) {
        break missingId;
      }

      id = R.id.settings_faq;
      RelativeLayout settingsFaq = ViewBindings.findChildViewById(rootView, id);
      if (settingsFaq == null) {
        break missingId;
      }

      id = R.id.settings_language;
      RelativeLayout settingsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguage == null) {
        break missingId;
      }

      id = R.id.settings_logout;
      RelativeLayout settingsLogout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLogout == null) {
        break missingId;
      }

      id = R.id.settings_rate_app;
      RelativeLayout settingsRateApp = ViewBindings.findChildViewById(rootView, id);
      if (settingsRateApp == null) {
        break missingId;
      }

      id = R.id.settings_restore_purchases;
      RelativeLayout settingsRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (settingsRestorePurchases == null) {
        break missingId;
      }

      id = R.id.settings_science;
      RelativeLayout settingsScience = ViewBindings.findChildViewById(rootView, id);
      if (settingsScience == null) {
        break missingId;
      }

      id = R.id.settings_send_feedback;
      RelativeLayout settingsSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingsSendFeedback == null) {
        break missingId;
      }

      id = R.id.settings_snorefree_method;
      RelativeLayout settingsSnorefreeMethod = ViewBindings.findChildViewById(rootView, id);
      if (settingsSnorefreeMethod == null) {
        break missingId;
      }

      id = R.id.settings_subscription;
      RelativeLayout settingsSubscription = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscription == null) {
        break missingId;
      }

      id = R.id.settings_tell_a_friend;
      RelativeLayout settingsTellAFriend = ViewBindings.findChildViewById(rootView, id);
      if (settingsTellAFriend == null) {
        break missingId;
      }

      id = R.id.settings_terms;
      RelativeLayout settingsTerms = ViewBindings.findChildViewById(rootView, id);
      if (settingsTerms == null) {
        break missingId;
      }

      id = R.id.settings_tips_and_trick;
      RelativeLayout settingsTipsAndTrick = ViewBindings.findChildViewById(rootView, id);
      if (settingsTipsAndTrick == null) {
        break missingId;
      }

      id = R.id.settings_training_explanation;
      RelativeLayout settingsTrainingExplanation = ViewBindings.findChildViewById(rootView, id);
      if (settingsTrainingExplanation == null) {
        break missingId;
      }

      id = R.id.settings_user_name;
      TextView settingsUserName = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserName == null) {
        break missingId;
      }

      id = R.id.settings_utility_pack;
      RelativeLayout settingsUtilityPack = ViewBindings.findChildViewById(rootView, id);
      if (settingsUtilityPack == null) {
        break missingId;
      }

      id = R.id.settings_version;
      TextView settingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersion == null) {
        break missingId;
      }

      id = R.id.settings_website;
      RelativeLayout settingsWebsite = ViewBindings.findChildViewById(rootView, id);
      if (settingsWebsite == null) {
        break missingId;
      }

      id = R.id.userEmailTv;
      TextView userEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTv == null) {
        break missingId;
      }

      id = R.id.workoutReminderSetting;
      TextView workoutReminderSetting = ViewBindings.findChildViewById(rootView, id);
      if (workoutReminderSetting == null) {
        break missingId;
      }

      // Reached only when all of the lookups above returned non-null. The cast assumes the layout
      // root is a ScrollView.
      return new FragmentSettingsBinding((ScrollView) rootView, downloadSeparatorLine, language,
          logout, scheduleNotification, settingsAudioFeedback, settingsAudioFeedbackSwitch,
          settingsAvatar, settingsDataProtection, settingsDeleteAccount, settingsDownload,
          settingsFaq, settingsLanguage, settingsLogout, settingsRateApp, settingsRestorePurchases,
          settingsScience, settingsSendFeedback, settingsSnorefreeMethod, settingsSubscription,
          settingsTellAFriend, settingsTerms, settingsTipsAndTrick, settingsTrainingExplanation,
          settingsUserName, settingsUtilityPack, settingsVersion, settingsWebsite, userEmailTv,
          workoutReminderSetting);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the view. getResourceName throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException, in line with the non-null promise on every
    // field. Callers therefore see the failure at bind time rather than at the first use of the
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

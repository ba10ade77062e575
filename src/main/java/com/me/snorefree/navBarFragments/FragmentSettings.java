/*
 * Builds the settings screen: after the layout is inflated, onActivityCreated fills in the
 * signed-in user's name, email, avatar and version label, then wires every menu row to its action.
 * Most rows either open another activity, open a web page in a Custom Tab, or start a share
 * chooser whose result comes back through a self-unregistering broadcast receiver. The daily
 * workout reminder runs through showDateTimePicker, showTimePicker, setScheduleNotification and
 * cancelNotifications; these keep the stored reminder, the alarm, the restart receiver's enabled
 * state and the on-screen label in step. Logout relies on the Google client that onActivityCreated
 * builds, and it wipes all local state before opening the login screen.
 */
package com.me.snorefree.navBarFragments;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.me.snorefree.AlarmReceiver;
import com.me.snorefree.BuildConfig;
import com.me.snorefree.DownloadManagerActivity;
import com.me.snorefree.LanguageSettingsActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.RestartAlarmReceiver;
import com.me.snorefree.SnorefreeMethodActivity;
import com.me.snorefree.TrainingExplanationActivity;
import com.me.snorefree.analytics.AnalyticsApp;
import com.me.snorefree.analytics.AnalyticsSettings;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.review.ReviewService;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.AndroidUtilsKt;
import com.me.snorefree.util.IapUtils;
import com.me.snorefree.util.TrainingReminderUtils;
import com.me.snorefree.util.Util;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Fragment representing the Settings page
 */
public class FragmentSettings extends Fragment {
    /**
     * Set to the hosting activity in onActivityCreated. The reminder, dialog, receiver and alarm
     * code all use it, so it is null until that callback has run.
     */
    Context context;
    public static final String ARG_TITLE = "arg_title";
    Calendar date;
    /**
     * Bound in initMenuLinks to the logout row so its click handler can be attached.
     */
    RelativeLayout logout;
    /**
     * Built by initializeGoogleSignInOptions at the end of onActivityCreated and used by logout()
     * to sign out of Google. It is null before then.
     */
    GoogleSignInClient googleSignInClient;

    /**
     * Set while a restore request is in flight so repeated taps do not start a second request.
     * Both restore callbacks clear it.
     */
    private boolean isRestoringPurchases = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, parent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen analytics are only sent while the fragment is attached, since getContext() is
        // null otherwise.
        if (getContext() != null) {
            AnalyticsSettings.screenSettings(getContext());
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before initMenuLinks because the reminder label code there and several click
        // handlers read this field.
        context = getActivity();
        // set onClickListeners for menu items in Settings
        initMenuLinks();
        TextView userName = getActivity().findViewById(R.id.settings_user_name);
        // Shows only the first word of the Firebase display name. For example, "Jane Doe" becomes
        // "Jane", a name with no space is shown whole, and a missing user, a null name or an empty
        // name gives "".
        String displayname = FirebaseAuth.getInstance().getCurrentUser() != null &&
                FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null
                && !FirebaseAuth.getInstance().getCurrentUser().getDisplayName().isEmpty() ?
                FirebaseAuth.getInstance().getCurrentUser().getDisplayName().contains(" ") ?
                FirebaseAuth.getInstance().getCurrentUser().getDisplayName()
                        .substring(0, FirebaseAuth.getInstance().getCurrentUser().getDisplayName()
                                .indexOf(" ")) :
                        FirebaseAuth.getInstance().getCurrentUser().getDisplayName() : "";

        userName.setText(displayname);
        TextView userEmailTextView = getActivity().findViewById(R.id.userEmailTv);
        // The email line is shown only when a user is signed in and has an email. Otherwise it is
        // removed from the layout with GONE.
        if (FirebaseAuth.getInstance().getCurrentUser() != null
                && FirebaseAuth.getInstance().getCurrentUser().getEmail() != null) {
            userEmailTextView.setVisibility(View.VISIBLE);
            userEmailTextView.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        } else {
            userEmailTextView.setVisibility(View.GONE);
        }

        ImageView avatar = getActivity().findViewById(R.id.settings_avatar);
        // The avatar is loaded with Glide only for a non-empty profile URL. Otherwise the image
        // defined in the layout stays.
        if (UserService.getUser().getProfilePhotoURL() != null && !UserService.getUser().getProfilePhotoURL().isEmpty()) {
            Glide.with(FragmentSettings.this)
                    .load(Uri.parse(UserService.getUser().getProfilePhotoURL()))
                    .into(avatar);
        }

        final TextView versionNumber = getActivity().findViewById(R.id.settings_version);

        // When Util.loggedInUserIsSnorefreeDotComUser() is true, the version label also shows the
        // FCM token and becomes tappable to copy it.
        if (Util.loggedInUserIsSnorefreeDotComUser()) {
            String fcmToken = FirebaseInstanceId.getInstance().getToken();
            versionNumber.setText("FCM-Token:\n\n" + fcmToken + "\n\nsnorefree V " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");

            versionNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() != null) {
                        // The token is read again on each tap so that a token not yet available
                        // when the screen opened can appear and be copied later.
                        String fcmToken = FirebaseInstanceId.getInstance().getToken();
                        versionNumber.setText("FCM-Token:\n\n" + fcmToken + "\n\nsnorefree V " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copy and its confirmation toast happen only if the clipboard service
                        // is available.
                        if (clipboard != null) {
                            ClipData clip = ClipData.newPlainText("FCM-Token", fcmToken);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getContext(), "FCM Token in Zwischenablage kopiert", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            // Shows the version name followed by the version code in parentheses; for example,
            // name 1.2 and code 34 give "V 1.2 (34)" after the app label.
            versionNumber.setText("snorefree V " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
        }

        // Must run so that googleSignInClient exists before the logout handler can call logout().
        initializeGoogleSignInOptions();
    }

    /**
     * Set onClickListeners for menu items
     */
    private void initMenuLinks() {
        // Every lookup here uses getActivity().findViewById, so the fragment's views must already
        // be attached to the activity when this runs.
        RelativeLayout trainingExplanation = getActivity().findViewById(R.id.settings_training_explanation);
        trainingExplanation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent trainingExplanationActivity = new Intent(getContext(), TrainingExplanationActivity.class);
                startActivity(trainingExplanationActivity);
            }
        });

        RelativeLayout snorefreeMethod = getActivity().findViewById(R.id.settings_snorefree_method);
        snorefreeMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent snorefreeMethodActivity = new Intent(getContext(), SnorefreeMethodActivity.class);
                startActivity(snorefreeMethodActivity);
            }
        });

        Switch audioFeedbackToggle = getActivity().findViewById(R.id.settings_audio_feedback_switch);
        // The switch starts from the stored preference, so the screen reflects the saved state
        // each time it is created.
        audioFeedbackToggle.setChecked(StorageService.getIsAudioFeedbackOn());
        audioFeedbackToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    // The click arrives after the switch has toggled, so isChecked() is already
                    // the new value that gets logged.
                    AnalyticsSettings.actionSettingAudioFeedbackChanged(getContext(), ((Switch) v).isChecked());
                }
                Switch s = (Switch) v;
                // The stored audio feedback flag is kept equal to the switch's new state.
                if (s.isChecked()) {
                    s.setChecked(true);
                    StorageService.saveIsAudioFeedbackOn(true);
                } else {
                    s.setChecked(false);
                    StorageService.saveIsAudioFeedbackOn(false);
                }
            }
        });

        RelativeLayout utilityPack = getActivity().findViewById(R.id.settings_utility_pack);
        utilityPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    // The attachment check uses getContext(), but the analytics call receives the
                    // context field set in onActivityCreated.
                    AnalyticsSettings.actionUtilityPack(context);
                }
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                // Opens the page in a Chrome Custom Tab rather than a separate browser task.
                customTabsIntent.launchUrl(getContext(), Uri.parse("https://www.app-site.example/utilitypack/"));
            }
        });

        RelativeLayout tipsAndTricks = getActivity().findViewById(R.id.settings_tips_and_trick);
        // Works like the utility pack row, except that the link comes from a string resource.
        tipsAndTricks.setOnClickListener(v -> {
            //Do the same as in utility pack onClick
            if (getContext() != null) {
                AnalyticsSettings.actionTipsAndTricks(context);
            }
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(getContext(), Uri.parse(getString(R.string.tips_and_tricks_link)));
        });

        RelativeLayout science = getActivity().findViewById(R.id.settings_science);
        // Works like the utility pack row, with the science link taken from a string resource.
        science.setOnClickListener(v -> {
            //Do the same as in utility pack onClick
            if (getContext() != null) {
                AnalyticsSettings.actionScience(context);
            }
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(getContext(), Uri.parse(getString(R.string.science_link)));
        });


        RelativeLayout scheduleNotification = getActivity().findViewById(R.id.schedule_notification);
        scheduleNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows either the edit/delete dialog for an existing reminder or a new time
                // picker.
                showDateTimePicker();
            }
        });

        RelativeLayout sendFeedback =  getActivity().findViewById(R.id.settings_send_feedback);
        sendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    AnalyticsSettings.actionSendFeedback(getContext());
                }

                // The feedback intent may be null, and the activity is started only when one was
                // built.
                Intent intent = AndroidUtilsKt.app_composeFeedbackIntent(getContext());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        RelativeLayout rateApp =  getActivity().findViewById(R.id.settings_rate_app);
        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    AnalyticsSettings.actionRateApp(getContext());
                }
                // Passes the activity so the store page can be launched from it.
                ReviewService.launchPlayStore(getActivity());
            }
        });

        RelativeLayout terms =  getActivity().findViewById(R.id.settings_terms);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    AnalyticsSettings.actionShowTerms(getContext());
                }
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(getContext(), Uri.parse("https://www.app-site.example/gta/"));
            }
        });

        RelativeLayout tellAFriend = getActivity().findViewById(R.id.settings_tell_a_friend);
        tellAFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text share with a subject and body from resources; the user picks the
                // target app in the chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tell_a_friend_mail_subject));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.tell_a_friend_mail_body));

                // On API 23 and above, the chooser is given an IntentSender, so the chosen app is
                // reported back by broadcast. The PendingIntent is mutable so the system can add
                // EXTRA_CHOSEN_COMPONENT to it, and request code 0 with FLAG_UPDATE_CURRENT reuses
                // the same PendingIntent on every tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Create intent to be sent with the result
                    // Mutable, so the chooser can add the chosen component to it.
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                    Intent broadcastedIntent = new Intent("com.snorefree.TELL_A_FRIEND_RESULT");
                    PendingIntent pendingResult = PendingIntent.getBroadcast(getContext(), 0, broadcastedIntent, flags);
                    // The receiver is registered just before the chooser opens so it is already
                    // listening when the result broadcast arrives.
                    context.registerReceiver(chooserResultReceiver, new IntentFilter(broadcastedIntent.getAction()));
                    startActivity(Intent.createChooser(intent, getString(R.string.settings_tell_a_friend), pendingResult.getIntentSender()));
                } else {
                    // The chosen app is not reported before API 23.
                    AnalyticsSettings.actionTellAFriend(getContext(), "");
                    // The older branch logs the share straight away with an empty package name,
                    // because no chooser result comes back.
                    startActivity(Intent.createChooser(intent, getString(R.string.settings_tell_a_friend)));
                }
            }

            /*
                Broadcast receiver to retrieve component chosen by the user
             */
            final BroadcastReceiver chooserResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregisters first so that each registration handles exactly one result, even
                    // if reading the extra fails.
                    context.unregisterReceiver(this);
                    try {// retrieve chosen component
                        // The catch also covers a missing chosen component, in which case no
                        // analytics event is sent.
                        ComponentName chosenComponent = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                        AnalyticsSettings.actionTellAFriend(getContext(), chosenComponent.getPackageName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        });

        RelativeLayout website =  getActivity().findViewById(R.id.settings_website);
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    AnalyticsSettings.actionShowWebsite(getContext());
                }
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(getContext(), Uri.parse("https://www.app-site.example/"));
            }
        });

        RelativeLayout dataProtection =  getActivity().findViewById(R.id.settings_data_protection);
        dataProtection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    AnalyticsSettings.actionShowPrivacyPolicy(getContext());
                }
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(getContext(), Uri.parse("https://www.app-site.example/privacy-policy/"));
            }
        });

        RelativeLayout faq =  getActivity().findViewById(R.id.settings_faq);
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    AnalyticsSettings.actionShowFaq(getContext());
                }
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(getContext(), Uri.parse("https://www.app-site.example/faq/"));
            }
        });

        // Opens a mail-style share prefilled with a deletion request that includes the signed-in
        // user's email.
        RelativeLayout deleteAccount =  getActivity().findViewById(R.id.settings_delete_account);
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_delete_account_mail_title));
                intent.putExtra(Intent.EXTRA_HTML_TEXT,
                        getString(R.string.settings_delete_account_mail_message,
                                FirebaseAuth.getInstance().getCurrentUser().getEmail()));
                // The plain-text body turns each "<br/>" into a newline; for example, "a<br/>b"
                // becomes "a", a newline, then "b".
                intent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.settings_delete_account_mail_message_plain,
                                FirebaseAuth.getInstance().getCurrentUser().getEmail())
                                .replaceAll("<br/>","\n"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Create intent to be sent with the result
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                    Intent broadcastedIntent = new Intent("com.snorefree.DELETE_ACCOUNT_RESULT");
                    PendingIntent pendingResult = PendingIntent.getBroadcast(getContext(), 0, broadcastedIntent, flags);
                    // Registered before the chooser starts; the receiver removes itself when the
                    // result broadcast arrives.
                    context.registerReceiver(chooserResultReceiver, new IntentFilter(broadcastedIntent.getAction()));
                    startActivity(Intent.createChooser(intent, getString(R.string.settings_delete_account), pendingResult.getIntentSender()));
                } else {
                    AnalyticsSettings.actionTellAFriend(requireContext(), "");
                    startActivity(Intent.createChooser(intent, getString(R.string.settings_delete_account)));
                }
            }

            // unregisters itself once the chooser result arrives
            final BroadcastReceiver chooserResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Removing itself on the first broadcast keeps one registration per tap from
                    // piling up on the context.
                    context.unregisterReceiver(this);
                }
            };
        });

        RelativeLayout restorePurchases =  getActivity().findViewById(R.id.settings_restore_purchases);
        restorePurchases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    AnalyticsSettings.actionRestorePurchases(context);
                }
                // restorePurchases() itself ignores taps while a restore is already running.
                restorePurchases();
            }
        });

        RelativeLayout subscription =  getActivity().findViewById(R.id.settings_subscription);
        // A test user needs a signed-in Firebase user with an email that IapUtils.isTestUser
        // accepts. Test users always see both the subscription row and the download row.
        boolean isTestUser = FirebaseAuth.getInstance().getCurrentUser() != null
                && FirebaseAuth.getInstance().getCurrentUser().getEmail() != null
                && IapUtils.isTestUser(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // Non-test users who have bought any package no longer see the subscription row.
        if (!isTestUser && StorageService.getHasPurchasedAnyPackage()) {
            subscription.setVisibility(View.GONE);
        }

        subscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscription();
            }
        });

        RelativeLayout download =  getActivity().findViewById(R.id.settings_download);
        View downloadSeparatorLine = getActivity().findViewById(R.id.download_separator_line);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DownloadManagerActivity.class);
                startActivity(intent);
            }
        });

        // Non-test users who have bought nothing do not see the download row or its separator
        // line.
        if (!isTestUser && !StorageService.getHasPurchasedAnyPackage()) {
            download.setVisibility(View.GONE);
            downloadSeparatorLine.setVisibility(View.GONE);
        }

        RelativeLayout language =  getActivity().findViewById(R.id.settings_language);
        language.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), LanguageSettingsActivity.class));
        });

        // The label shows the stored reminder time in the device's time format, using today's date
        // with the saved hour and minute. For example, 7:05 may show as "07:05" or "7:05 AM".
        if (TrainingReminderUtils.isReminderSet(context)) {
            TrainingReminderUtils.TrainingReminder tr = TrainingReminderUtils.get(context);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, tr.hourOfDay);
            c.set(Calendar.MINUTE, tr.minute);
            DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(getContext());
            ((TextView) getView().findViewById(R.id.workoutReminderSetting))
                    .setText(timeFormatter.format(c.getTime()));
        } else {
            ((TextView) getView().findViewById(R.id.workoutReminderSetting))
                    .setText(R.string.settings_workout_reminder_off_label);
        }

        // onClickListener on App and server logout
        logout = getActivity().findViewById(R.id.settings_logout);
        // Logs the logout and then clears all session and local data through logout().
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    AnalyticsSettings.actionLogout(context);
                }
                logout();
            }
        });
    }

    private void removeVideos() {
        // Removes all content that was downloaded for offline use. Only logout() calls this.
        StorageService.removeAllDownloadedContent();
    }


    /**
     * Saves the reminder, then shows it on the label in the same locale format that initMenuLinks
     * uses. getView() must be non-null, so this is only safe while the fragment's view exists.
     */
    private void saveSelectedTime(int hourOfDay, int minute) {
        TrainingReminderUtils.setReminder(hourOfDay, minute, context);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(getContext());
        ((TextView) getView().findViewById(R.id.workoutReminderSetting))
                .setText(timeFormatter.format(c.getTime()));
        if (getContext() != null) {
            AnalyticsSettings.actionSetWorkoutReminder(getContext());
        }
    }

    private void showDateTimePicker() {
        // With a reminder already set, an alert offers Change, Delete or Cancel. Without one, the
        // time picker opens directly at the current time.
        if (TrainingReminderUtils.isReminderSet(context)) {
            final TrainingReminderUtils.TrainingReminder tr = TrainingReminderUtils.get(context);
            // Cancel does nothing extra, because AlertDialog buttons dismiss the dialog anyway.
            // Change reopens the picker at the stored time, and Delete clears the reminder and its
            // alarm.
            DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                switch (which) {
                    case Dialog.BUTTON_NEGATIVE:
                        //CANCEL BUTTON

                        break;
                    case Dialog.BUTTON_NEUTRAL:
                        //EDIT TIME BUTTON
                        showTimePicker(false, tr.hourOfDay, tr.minute);
                        break;
                    case Dialog.BUTTON_POSITIVE:
                        //DELETE BUTTON
                        cancelNotifications();
                        dialog.dismiss();
                        break;
                }
            };
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

            // Both parts are zero-padded to two digits, so hour 7 and minute 5 appear in the
            // message as "07:05".
            String formattedHour = String.format("%02d", tr.hourOfDay);
            String formattedMinute = String.format("%02d", tr.minute);

            dialogBuilder.setMessage(getResources().getString(R.string.edit_daily_notification_alert_title) + " " + formattedHour + ":" + formattedMinute + ".\n\n"
                    + getResources().getString(R.string.edit_daily_notification_alert_message))
                    .setNeutralButton(getResources().getString(R.string.edit_daily_notification_alert_change_button), clickListener)
                    .setPositiveButton(getResources().getString(R.string.edit_daily_notification_alert_delete_button), clickListener)
                    .setNegativeButton(getResources().getString(R.string.edit_daily_notification_alert_cancel_button), clickListener)
                    .show();
        } else {
            // The -1 values are ignored, because defaultTime=true keeps the picker at the current
            // time.
            showTimePicker(true, -1, -1);
        }
    }

    private void showTimePicker(boolean defaultTime, int editHour, int editMinute)
    {
        // The calendar starts at now. When editing, its hour and minute are overwritten with the
        // stored reminder time so the picker opens there.
        Calendar c = Calendar.getInstance();
        if(!defaultTime){
            c.set(Calendar.HOUR_OF_DAY, editHour);
            c.set(Calendar.MINUTE, editMinute);
        }

        // date is reset to the current time each time the picker opens.
        date = Calendar.getInstance();

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.timepicker_dialog);

        final TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(c.get(Calendar.MINUTE));
        // Follows the device's 12/24-hour setting, matching the format used for the reminder
        // label.
        picker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(context));

        // dialog cancel button listener
        Button cancel = dialog.findViewById(R.id.time_picker_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // dialog save button listener
        Button save = dialog.findViewById(R.id.time_picker_dialog_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving schedules the reminder at the picked time. Cancel and back leave any
                // existing reminder unchanged.
                setScheduleNotification(picker.getCurrentHour(), picker.getCurrentMinute());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Undoes setScheduleNotification in order: it clears the stored reminder, disables the restart
     * receiver, cancels the alarm, then resets the label to its off text.
     */
    private void cancelNotifications() {
        TrainingReminderUtils.clearReminder(context);
        ComponentName receiver = new ComponentName(context, RestartAlarmReceiver.class);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP changes the component state without stopping the running app process.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        AlarmReceiver.cancelAlarm(context);
        ((TextView) getView().findViewById(R.id.workoutReminderSetting))
                .setText(R.string.settings_workout_reminder_off_label);
        if (getContext() != null) {
            AnalyticsSettings.actionRemoveWorkoutReminder(getContext());
        }
    }

    /**
     * Enables the restart receiver, stores and displays the time, and only then arms the alarm.
     * setAlarm receives only the context, so the time has to be saved before it runs.
     */
    private void setScheduleNotification(int hours, int minutes){
        ComponentName receiver = new ComponentName(context, RestartAlarmReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        saveSelectedTime(hours, minutes);
        AlarmReceiver.setAlarm(context);
    }


    private void subscription() {
        // The "settings" extra tells PurchaseActivity that it was opened from this screen.
        Intent intent = new Intent(getActivity(), PurchaseActivity.class);
        intent.putExtra("settings", true);
        startActivity(intent);
    }

    private void restorePurchases() {
        // A second tap during a running restore returns here without starting another request.
        if (isRestoringPurchases) {
            return;
        }

        isRestoringPurchases = true;

        // Each result shows a toast and clears the flag, so another restore can start after either
        // success or error.
        IapUtils.restorePurchases(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                Toast.makeText(getActivity(), R.string.purchases_restored_alert_title, Toast.LENGTH_SHORT).show();
                isRestoringPurchases = false;
            }

            @Override
            public void onError(PurchasesError purchasesError) {
                Toast.makeText(getActivity(), R.string.purchases_restored_error_title, Toast.LENGTH_SHORT).show();
                isRestoringPurchases = false;
            }
        });
    }

    private void initializeGoogleSignInOptions() {
        // Asks for an ID token for the web client ID from resources, plus the email, matching the
        // options used to build a client that can sign out.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);

    }


    /**
     * Needs googleSignInClient from onActivityCreated. It ends the session with every provider
     * before wiping local data.
     */
    private void logout() {
        // reset analytics and sign out of Firebase
        AnalyticsApp.Companion.reset(getActivity());
        // Firebase, Google and Facebook sessions are all ended, and the purchases user is reset,
        // so no provider stays signed in.
        FirebaseAuth.getInstance().signOut();

        googleSignInClient.signOut();

        // disconnect Facebook Session

        LoginManager.getInstance().logOut();
        IapUtils.resetUser();
        // delete application meta data (currently saved on smartphone)
        StorageService.deleteAllSharedPreferences();
        // After preferences and Realm data are deleted, importData reloads data into the emptied
        // storage before the cached user is cleared.
        StorageService.removeDataFromRealm();
        StorageService.importData(getContext());
        UserService.clearUser();
        removeVideos();
        // move user to login screen
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Finishing the host activity keeps the back button from returning to the settings of the
        // signed-out user.
        startActivity(intent);
        getActivity().finish();
    }
}

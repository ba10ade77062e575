/*
 * Lets the user choose a language for each of three categories (content, audio and subtitles) from
 * a bottom-sheet list, and asks for an app restart on leaving if anything changed. Tapping a
 * settings row opens showLanguageSelectionDialog. Picking a different language there calls
 * changeLang, which saves the choice and reimports stored data behind a short progress dialog. For
 * audio it first deletes downloaded content. A hash of the language settings is taken when the
 * activity is built. onBackPressed compares it with the current hash and shows the restart dialog
 * instead of closing when they differ.
 */
package com.me.snorefree;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.me.snorefree.analytics.AnalyticsSettings;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.model.SnoreFreeLanguageType;
import com.me.snorefree.service.SnoreFreeLanguageService;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LanguageSettingsActivity extends BaseActivity {
    private static final String LOGTAG = "LanguageSettings";
    /**
     * Sentinel key appended after the real language codes, so the extra Cancel row has a matching
     * entry in the parallel key list. It is filtered out before any save.
     */
    private static final String LANGUAGE_CODE_DIALOG_CANCEL = "_cancel_";

    /**
     * Captured when the activity is constructed, before any change on this screen, so
     * onBackPressed can tell whether a language was saved during this visit.
     */
    private String settingsHash = SnoreFreeLanguageService.getLanguageSettingsHash();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language_settings);
        // initialize toolbar
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle(R.string.language_settings_title);

        initMenuLinks();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing Up through onBackPressed gives the toolbar arrow the same changed-settings check
        // as the system Back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsSettings.screenLanguageSettings(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        // If any language was saved since this activity was created, the hashes differ. The screen
        // then stays open and the restart dialog is shown instead of the normal back.
        if (!this.settingsHash.equals(SnoreFreeLanguageService.getLanguageSettingsHash())) {
            Log.d(LOGTAG, "Settings changed, need restart");
            confirmAppRestart();
        }
        else {
            super.onBackPressed();
        }
    }

    private void initMenuLinks() {
        View content = this.findViewById(R.id.settings_language_content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageSelectionDialog(SnoreFreeLanguageType.CONTENT);
            }
        });

        View audio = this.findViewById(R.id.settings_language_audio);
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageSelectionDialog(SnoreFreeLanguageType.AUDIO);
            }
        });

        View subs = this.findViewById(R.id.settings_language_subtitles);
        subs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageSelectionDialog(SnoreFreeLanguageType.SUBTITLES);
            }

        });
    }

    /**
     * Marks exactly one row as the current choice with a visible check image and the semibold
     * font. Every other row gets an invisible image, which still keeps its layout space, and the
     * regular font. A selectionPosition of -1 marks no row.
     */
    static class LanguagesArrayAdapter extends ArrayAdapter<String> {
        private LayoutInflater inflater;
        private List<String> languages;
        private int selectionPosition;

        LanguagesArrayAdapter(Context context, LayoutInflater inflater, List<String> languages, int selectionPosition) {
            super(context, 0, languages);
            this.inflater = inflater;
            this.languages = languages;
            this.selectionPosition = selectionPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so no check mark
            // or font from a recycled row carries over.
            View rowView = this.inflater.inflate( R.layout.row_language, null);

            TextView txtLanguageName = rowView.findViewById(R.id.nameTv);
            ImageView imgSelected = rowView.findViewById(R.id.selectedIv);

            txtLanguageName.setText(languages.get(position));
            if (position == selectionPosition) {
                imgSelected.setVisibility(View.VISIBLE);
                txtLanguageName.setTypeface(ResourcesCompat.getFont(getContext(), R.font.calibre_semibold));
            }
            else {
                imgSelected.setVisibility(View.INVISIBLE);
                txtLanguageName.setTypeface(ResourcesCompat.getFont(getContext(), R.font.calibre_regular));
            }
            return rowView;
        }
    }

    private void showLanguageSelectionDialog(final SnoreFreeLanguageType languageType) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_language_change, null);
        switch(languageType) {
            case CONTENT:
                ((TextView)sheetView.findViewById(R.id.titleTv)).setText(
                        R.string.language_settings_change_content_alert_title);
                break;

            case AUDIO:
                ((TextView)sheetView.findViewById(R.id.titleTv)).setText(
                        R.string.language_settings_change_audio_alert_title);
                break;

            case SUBTITLES:
                ((TextView)sheetView.findViewById(R.id.titleTv)).setText(
                        R.string.language_settings_change_subtitle_alert_title);
                break;
        }
        dialog.setContentView(sheetView);

        // The display list and the key list are built in parallel, so index i means the same entry
        // in both, and each gets one trailing entry for Cancel. Example: with two languages, rows
        // 0 and 1 are languages and row 2 is Cancel, whose key is the sentinel.
        ArrayList<String> list = new ArrayList<String>(languageType.getLanguageDisplayValues());
        list.add(getString(R.string.language_settings_change_cancel_button));
        final List<String> languageKeys = new ArrayList<String>(languageType.getSupportedLanguageCodes());
        languageKeys.add(LANGUAGE_CODE_DIALOG_CANCEL);

        // indexOf gives -1 when the stored preference is not among the supported codes, and the
        // adapter then highlights no row.
        int selectedIndex = languageKeys.indexOf(languageType.getUserPreference());

        ListView listView = dialog.findViewById(R.id.languagesLv);
        listView.setAdapter(new LanguagesArrayAdapter(this, getLayoutInflater(), list, selectedIndex));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int which, long id) {
                // The sheet closes on every tap, including Cancel and re-tapping the current
                // language. Only a different real language goes on to changeLang.
                dialog.cancel();

                String languageCode = languageKeys.get(which);
                if (languageType.getUserPreference().equals(languageCode)) {
                    return;
                }
                else if (!LANGUAGE_CODE_DIALOG_CANCEL.equals(languageCode)) {
                    changeLang(languageType, languageKeys.get(which));
                }
            }
        });

        dialog.show();
    }

    private void changeLang(SnoreFreeLanguageType languageType, String languageCode) {
        AnalyticsSettings.actionChangeLanguage(this);

        // Nothing else happens unless saveSelectedLanguage reports success.
        if (languageType.saveSelectedLanguage(this, languageCode)) {
            // show loading
            final ProgressDialog progressDialog = new ProgressDialog(this);
            // The progress dialog cannot be dismissed by the user while data is being reimported.
            progressDialog.setCancelable(false);
            progressDialog.show();
            if (languageType == SnoreFreeLanguageType.AUDIO) {
                // An audio change deletes all downloaded content before importData runs.
                removeVideos();
            }
            StorageService.importData(this);

            // Hide loading animation after 1000 ms
            int delay = 1000;
            Handler handler = new Handler();
            // The dialog is dismissed on a fixed one-second timer, not when importData completes.
            handler.postDelayed(progressDialog::dismiss, delay);
        }
    }

    private void removeVideos() {
        StorageService.removeAllDownloadedContent();
    }

    /**
     * The last setCancelable(false) call is the one that takes effect. The dialog therefore cannot
     * be dismissed, and its only button restarts the app.
     */
    private void confirmAppRestart() {
        (new AlertDialog.Builder(this)).setTitle(R.string.change_language_restart_confirmation_title)
                .setCancelable(true)
                .setPositiveButton(R.string.change_language_restart_confirmation_ok_button,
                        (DialogInterface dialog, int which) -> Util.restartApp(this))
                .setCancelable(false)
                .show();
    }
}

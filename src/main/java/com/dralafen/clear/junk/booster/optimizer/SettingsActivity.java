/*
 * Inflates R.xml.preferences, whose checkboxes persist to the default shared preferences that
 * cleanStorage reads on the next Clear. Nothing here deletes files.
 */
package com.dralafen.clear.junk.booster.optimizer;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Writes the MyPreferencesConstants keys that cleanStorage reads: which kinds of files in
 * Downloads a Clear also deletes.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}

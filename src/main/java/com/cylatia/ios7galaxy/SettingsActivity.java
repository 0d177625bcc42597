/*
 * Builds the settings screen from R.xml.settings, then has AppRecommender fill its
 * recommend_category with Node-mode recommendations; the XML must define that category.
 */
package com.cylatia.ios7galaxy;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

/** The wallpaper's settings, and the recommended apps. */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        AppRecommender.init(this, (PreferenceCategory) findPreference("recommend_category"), RecommendMode.Node);
    }
}

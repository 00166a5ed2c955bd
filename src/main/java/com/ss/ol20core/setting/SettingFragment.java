/*
 * Fills the preference screen from the prefs XML resource, rooted at the key the framework passes
 * in. onCreate adds nothing beyond the superclass.
 */
package com.ss.ol20core.setting;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.ss.ol20core.R;

public class SettingFragment extends PreferenceFragmentCompat{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.prefs, rootKey);
    }
}

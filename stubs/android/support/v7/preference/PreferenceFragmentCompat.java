// Stand-in for the support library's android.support.v7.preference.PreferenceFragmentCompat, built
// on the framework's android.preference.PreferenceFragment: the preferences show in its list and
// changes are kept in the default SharedPreferences.
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

public abstract class PreferenceFragmentCompat extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    /** onCreate: sets up the framework's preference manager, then asks for the preferences. */
    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support fragment takes its root key from an argument that nothing here sets.
        onCreatePreferences(savedInstanceState, null);
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    /** Shows the preferences of the resource, or only the screen under rootKey when one is given. */
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        addPreferencesFromResource(preferencesResId);
        if (rootKey != null) {
            setPreferenceScreen((PreferenceScreen) findPreference(rootKey));
        }
    }
}

/*
 * Hosts the settings screen: onCreate puts a SettingsFragment into the activity's content view on
 * first creation only, and the fragment builds its switches from R.xml.preferences. The tests show
 * the switches' values landing in the default shared preferences, and the calculator picking them
 * up when it restarts and resumes.
 */
package me.selnelor.retherm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

/* === ExtrasActivity.java =======================================================================

Activity that hosts the settings view.

============================================================================ */

public class ExtrasActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity gets its fragment back from the saved state
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * Switches stored in the default shared preferences, where CalculatorActivity reads them.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // A null rootKey shows the whole preference screen from the resource; a key would show
            // only the nested screen with that key.
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}

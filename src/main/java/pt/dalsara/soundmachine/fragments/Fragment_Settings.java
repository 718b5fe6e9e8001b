/*
 * Shows the preferences from R.xml.settings and reacts to changes through the default
 * SharedPreferences. When a list preference changes, its summary is set to the label of the chosen
 * entry. Summaries are updated only on change, not when the screen first opens.
 */
package pt.dalsara.soundmachine.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import pt.dalsara.soundmachine.R;

public class Fragment_Settings extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    Context context;
    SharedPreferences sharedPreferences;

    /**
     * The context is set directly on the new instance, not passed through fragment arguments.
     */
    public static Fragment_Settings newInstance(Context context){

        Fragment_Settings fragment_settings = new Fragment_Settings();
        fragment_settings.context = context;
        return fragment_settings;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Registered once the preferences are loaded, so changes made on this screen trigger
        // onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String s) {
        Preference p= findPreference(s);
        if(p instanceof ListPreference){
            ListPreference listPreference = (ListPreference)p;
            // findIndexOfValue returns -1 when the stored value is not one of the entries, for
            // example the "" default when the key is missing. In that case the summary is left
            // unchanged.
            int index = listPreference.findIndexOfValue(prefs.getString(s,""));
            if(index >=0){
                p.setSummary(listPreference.getEntries()[index]);
            }
        }else{
            // The click listener returns false, which leaves the click to the preference's default
            // handling.
            if(p.getKey().equals("btn_remove_ad")){
                p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference p) {

                        return false;
                    }
                });
            }

        }
    }

}

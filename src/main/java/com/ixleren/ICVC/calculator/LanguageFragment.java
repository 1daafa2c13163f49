/*
 * Lets the user switch the app between English and Spanish. A click compares the chosen language
 * name with the one stored in the default shared preferences under the ref_language key. A
 * different choice is saved and the app restarted through GlobalApplication, while the same choice
 * only shows a toast.
 */
package com.ixleren.ICVC.calculator;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.core.ToastHelper;

public class LanguageFragment extends Fragment implements View.OnClickListener {
    private static final String LOG_TAG = ("sampleuser" + LanguageFragment.class.toString());
    private GlobalApplication application;
    private HomeActivity activity;
    private Button englishButton;
    private Button spanishButton;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
        if (id == R.id.language_english) {
            // The stored value is compared with the localized name string, so the preference holds
            // that text rather than a language code.
            if (!this.activity.getString(R.string.english).equals(pref.getString(this.activity.getString(R.string.ref_language), ""))) {
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                pref.edit().putString(this.activity.getString(R.string.ref_language), this.activity.getString(R.string.english)).apply();
                this.application.restartApp(this.activity, this.activity.getString(R.string.application_restart));
            } else {
                ToastHelper.show(this.activity, this.activity.getString(R.string.language_alert), Toast.LENGTH_LONG);
            }
        } else if (id == R.id.language_spanish) {
            if (!this.activity.getString(R.string.spanish).equals(pref.getString(this.activity.getString(R.string.ref_language), ""))) {
                pref.edit().putString(this.activity.getString(R.string.ref_language), this.activity.getString(R.string.spanish)).apply();
                this.application.restartApp(this.activity, this.activity.getString(R.string.application_restart));
            } else {
                ToastHelper.show(this.activity, this.activity.getString(R.string.language_alert), Toast.LENGTH_LONG);
            }
        }
    }


    /**
     * Activity and application are cached here for use in onClick.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (HomeActivity) getActivity();
        this.application = (GlobalApplication) this.activity.getApplication();
        // Inflated with no parent, so the layout's root gets no layout parameters from a
        // container.
        View view = inflater.inflate(R.layout.layout_language, null);
        this.englishButton = (Button) view.findViewById(R.id.language_english);
        this.spanishButton = (Button) view.findViewById(R.id.language_spanish);
        this.englishButton.setOnClickListener(this);
        this.spanishButton.setOnClickListener(this);
        return view;
    }
}

package com.ixleren.ICVC.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;

import java.util.List;
import java.util.Locale;

/**
 * The launch activity: applies the stored language, shows the splash while SplashLoadTask loads
 * the topics, and the task then opens HomeActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage();
        setContentView(R.layout.activity_splash);
        new SplashLoadTask(this, this).execute();
    }

    /**
     * Sets the language that LanguageFragment stored, if any, on the application's resources, so
     * every screen opened from here on shows it.
     */
    private void applyLanguage() {
        String language = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.ref_language), "");
        if (language.length() > 0) {
            Locale locale = getString(R.string.spanish).equals(language) ? new Locale("es") : Locale.ENGLISH;
            Locale.setDefault(locale);
            Configuration config = new Configuration(getResources().getConfiguration());
            config.setLocale(locale);
            getApplicationContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    public List<String> getInstallerInfo() {
        return ((GlobalApplication) getApplication()).getInstallerInfo();
    }
}

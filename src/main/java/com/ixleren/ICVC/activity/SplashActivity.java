package com.ixleren.ICVC.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;

import java.util.List;

/**
 * The launch activity: applies the stored language, shows the splash while SplashLoadTask loads
 * the topics, and the task then opens HomeActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GlobalApplication) getApplication()).applyLanguage(this);
        setContentView(R.layout.activity_splash);
        new SplashLoadTask(this, this).execute();
    }

    public List<String> getInstallerInfo() {
        return ((GlobalApplication) getApplication()).getInstallerInfo();
    }
}

/*
 * Shows a tutorial page in a WebView, with its URL taken from the fragment's arguments. Each
 * resume installs a TutorialWebViewClient, opens a spinner dialog and loads the URL. The client
 * closes the dialog when the page finishes, and onPause closes it if the user leaves first.
 */
package com.ixleren.ICVC.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;

public class TutorialFragment extends Fragment {

    /**
     * Package-visible so TutorialWebViewClient can dismiss it.
     */
    ProgressDialog progressDialog;
    private WebView webView;
    private String tutorialTopic;
    /**
     * Package-visible so TutorialWebViewClient can reset the orientation; the host must be a
     * HomeActivity or the cast below throws.
     */
    HomeActivity activity;

    public TutorialFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subneting_tutorial, container,
                false);
        webView = (WebView) rootView.findViewById(R.id.subnetting_tutorial);
        // The arguments must contain "tutorialTopic", which is later used as the URL to load.
        tutorialTopic = (String) this.getArguments().get("tutorialTopic");
        activity = (HomeActivity) getActivity();
        return rootView;


    }

    @Override
    public void onResume() {
        super.onResume();
        // The client is set before loadUrl so it sees this load finish.
        webView.setWebViewClient(new TutorialWebViewClient(this));
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading..Please wait.");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        webView.loadUrl(tutorialTopic);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume shows a new dialog and loads the page again.
        progressDialog.dismiss();
    }
}

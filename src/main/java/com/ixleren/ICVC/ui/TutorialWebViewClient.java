/*
 * Closes the fragment's loading dialog when a page finishes and hands the activity's screen
 * orientation back to the system.
 */
package com.ixleren.ICVC.ui;

import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TutorialWebViewClient extends WebViewClient {

	final TutorialFragment fragment;

	TutorialWebViewClient(TutorialFragment fragment) {
		this.fragment = fragment;
	}

    @Override
	public void onPageFinished(WebView view, String url) {
    	// onPause may already have dismissed the dialog, so it is checked first.
    	if (fragment.progressDialog.isShowing()) {
    		fragment.progressDialog.dismiss();
    	}
    	fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

}

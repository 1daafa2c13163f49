/*
 * Loads topics off the main thread, then sets up billing on the main thread and loads commands.
 * onPreExecute shows a spinner dialog, and doInBackground fills the application's topic list only
 * when that list is null or empty. onPostExecute gets the billing gateway and helper and loads
 * commands, either at once if setup is done or after a successful setup. It then closes the
 * dialog.
 */
package com.ixleren.ICVC.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ixleren.ICVC.api.impl.BillingGatewayImpl;
import com.ixleren.ICVC.api.impl.CommandRepositoryImpl;

class LoadDataTask extends AsyncTask< String, String, String > {

	ProgressDialog progressDialog;

	final HomeActivity activity;

	LoadDataTask( final HomeActivity activity ) {
		this.activity = activity;
	}

	protected String loadData( String... params ) {

		if ( activity.application.getTopics() == null || activity.application.getTopics().size() == 0 ) {
			activity.application.setTopics( CommandRepositoryImpl.getInstance().getTopics( activity.getInstallerInfo() ) );
		}
		return "SUCCESS";
	}

	protected void handleResult( String result ) {

		super.onPostExecute( result );

		// billingGateway must be assigned before startSetup, because LoadDataCallback reads it
		// from the activity when setup finishes.
		activity.billingGateway = BillingGatewayImpl.getInstance();

		activity.billingHelper = activity.billingGateway.getHelper( activity );

		if ( activity.billingHelper.isSetupDone() ) {
			activity.loadCommands( activity.billingGateway );
		}
		else {
			activity.billingHelper.startSetup( new LoadDataCallback( this ) );
		}

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected String doInBackground( String... params ) {
		return loadData( params );
	}

	@Override
	protected void onPostExecute( String result ) {
		handleResult( result );
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// initialize the progressDialog
		progressDialog = new ProgressDialog(activity);
		// set progressDialog message
		progressDialog.setMessage("Loading...");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// show progressDialog
		progressDialog.show();
	}
}

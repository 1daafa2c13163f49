/*
 * Listener passed to the billing helper's setup. Once setup succeeds, it asks the task's activity
 * to load commands through the activity's billing gateway; on failure it does nothing.
 */
package com.ixleren.ICVC.activity;

import com.ixleren.ICVC.core.BillingResult;
import com.ixleren.ICVC.core.LoadListener;

class LoadDataCallback implements LoadListener {

	final LoadDataTask loadTask;

	LoadDataCallback( LoadDataTask loadDataTask ) {
		this.loadTask = loadDataTask;
	}

	@Override
	public void onSetupFinished( BillingResult result ) {

		if ( result.isSuccess() ) {
			loadTask.activity.loadCommands( loadTask.activity.billingGateway );
		}
	}
}

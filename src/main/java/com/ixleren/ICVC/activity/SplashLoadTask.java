/*
 * Splash-screen loader. In the background it fills the application's topic list only when that
 * list is null or empty, then on the main thread it starts HomeActivity. The result string is
 * always "SUCCESS" and is not checked.
 */
package com.ixleren.ICVC.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.api.impl.CommandRepositoryImpl;

class SplashLoadTask extends AsyncTask< String, String, String > {

    private GlobalApplication app;

    private SplashActivity context;

    final SplashActivity activity;

    public SplashLoadTask( final SplashActivity activity, SplashActivity context ) {
        this.activity = activity;
        this.context = context;
        // The application comes from the context argument, while the installer info and
        // startActivity go through activity. Both arguments are SplashActivity instances.
        app = (GlobalApplication)context.getApplication();
    }

    protected String loadData( String... params ) {

        if ( app.getTopics() == null || app.getTopics().size() == 0 ) {
            app.setTopics( CommandRepositoryImpl.getInstance().getTopics( activity.getInstallerInfo() ) );
        }
        return "SUCCESS";
    }

    protected void openHome( String result ) {

        super.onPostExecute( result );

        Intent intent = new Intent( context, HomeActivity.class );
        activity.startActivity( intent );
    }

    @Override
    protected String doInBackground( String... params ) {

        return loadData( params );
    }

    @Override
    protected void onPostExecute( String result ) {
        openHome( result );
    }
}

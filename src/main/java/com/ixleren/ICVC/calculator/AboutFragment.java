/*
 * About screen: it shows the app's version and sends taps on four views to outside apps. These
 * open the contact page, the store listing, the disclaimer URL from resources, or a share chooser.
 * onCreateView must run before any tap, because it sets activity, which onClick uses for the
 * package name.
 */
package com.ixleren.ICVC.calculator;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;

public class AboutFragment extends Fragment implements View.OnClickListener {

	private HomeActivity activity;

	@Override
	public void onClick( View v ) {
		// Taps are told apart by view id. Only these four views get this listener, and any other
		// id falls through with no action.
		switch ( v.getId() ) {
			case R.id.contact_us: {

				String url = "http://app-support.example/contacts";
				Intent i = new Intent( Intent.ACTION_VIEW );
				i.setData( Uri.parse( url ) );
				startActivity( i );
				break;
			}
			case R.id.rate_us: {
				// market: URIs open in a store app; without one, the store's web link opens instead.
				Uri uri = Uri.parse( "market://details?id=" + activity.getPackageName() );
				try {
					startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
				}
				catch ( ActivityNotFoundException e ) {
					startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=" + activity.getPackageName() ) ) );
				}
				break;
			}
			case R.id.user_agreement: {
				Uri uri = Uri.parse( getString( R.string.disclaimer_url ) );
				startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
				break;
			}
			// The share text is the share_message string, then a CRLF line break, then the store
			// web link for this package. createChooser lets the user pick the sending app each
			// time.
			case R.id.share: {
				Intent sendIntent = new Intent();
				sendIntent.setAction( Intent.ACTION_SEND );
				sendIntent.setType( "text/plain" );
				sendIntent.putExtra( Intent.EXTRA_TEXT, getString( R.string.share_message ) +
						"\r\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() );
				startActivity( Intent.createChooser( sendIntent, "Share" ) );
				break;
			}

		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View rootView = inflater.inflate( R.layout.about, container, false );

		activity = (HomeActivity)getActivity();

		TextView appVersion = (TextView)rootView.findViewById( R.id.tv_id );

		// Set version in About screen
		try {
			// Reads versionName for this package from PackageManager. If the lookup throws
			// NameNotFoundException, the trace is printed and the label keeps its text from the
			// layout.
			String version = activity.getPackageManager().getPackageInfo( activity.getPackageName(), 0 ).versionName;
			appVersion.setText( "Version " + version );
		}
		catch ( PackageManager.NameNotFoundException e ) {
			e.printStackTrace();
		}

		rootView.findViewById( R.id.contact_us ).setOnClickListener( this );
		rootView.findViewById( R.id.rate_us ).setOnClickListener( this );
		rootView.findViewById( R.id.user_agreement ).setOnClickListener( this );
		rootView.findViewById( R.id.share ).setOnClickListener( this );
		return rootView;
	}
}

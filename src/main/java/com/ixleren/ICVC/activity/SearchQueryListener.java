/*
 * Handles submitted search text from the action bar. Short queries get a toast; other queries are
 * saved to the default shared preferences and a new CommandListFragment is shown. Typing alone
 * does nothing.
 */
package com.ixleren.ICVC.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.Toast;

import com.ixleren.ICVC.a.CommandListFragment;

class SearchQueryListener implements SearchView.OnQueryTextListener {

	final SearchView searchView;
	final MenuItem menuItem;
	final HomeActivity activity;

	SearchQueryListener( HomeActivity activity, SearchView searchView, MenuItem menuItem ) {
		this.activity = activity;
		this.searchView = searchView;
		this.menuItem = menuItem;
	}


	@Override
	public boolean onQueryTextSubmit( String query ) {

		if ( !searchView.isIconified() ) {
			searchView.setIconified( true );
		}

		// Length is checked after trimming, so " a " counts as one character and is rejected. The
		// search view is already iconified in either branch.
		if ( query.trim().length() < 2 ) {
			Toast
					.makeText( activity.getApplicationContext(), "Please search with at-least 2 characters.",
							Toast.LENGTH_SHORT ).show();
		}
		else {
			menuItem.collapseActionView();
			searchView.setIconified( true );

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( activity.getApplicationContext() );

			// Each write uses apply, which updates the in-memory preferences at once. So the
			// query, the flag and the cleared position are all in place before showFragment runs.
			preferences
					.edit()
					.putString( "com.ixleren.ICVC.commandSearchQuery", query )
					.apply();

			preferences
					.edit()
					.putString( "com.ixleren.ICVC.searchActivityCall", "com.ixleren.ICVC.searchActivityCall" )
					.apply();

			preferences
					.edit()
					.remove( "com.ixleren.ICVC.lastCommandPosition" )
					.apply();

			activity.showFragment( new CommandListFragment(), 0 );
		}
		return false;
	}

	@Override
	public boolean onQueryTextChange( String query ) {
		return false;
	}
}

/*
 * Builds the category screen: it inflates the layout, binds an expandable list to a
 * CategoryListAdapter built from the host activity's navigation menu, and opens the first group.
 * The host must be a HomeActivity whose navigationView is set before this view is created.
 */
package com.ixleren.ICVC.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;
import com.ixleren.ICVC.a.CategoryListAdapter;
import com.ixleren.ICVC.views.AnimatedExpandableListView;

public class CategoryFragment extends Fragment implements View.OnClickListener {

	private AnimatedExpandableListView categoryList;
	private DrawerLayout drawerLayout;
	private CategoryListAdapter adapter;
	private HomeActivity activity;
	private GlobalApplication app;
	private Menu menu;

	@Override
	public void onClick( View v ) {

	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		View rootView = inflater.inflate( R.layout.layout_ip_home, container, false );

		categoryList = (AnimatedExpandableListView)rootView.findViewById( R.id.category_expandable_list );

		activity = (HomeActivity)getActivity();
		app = (GlobalApplication)activity.getApplication();
		drawerLayout = (DrawerLayout)activity.findViewById( R.id.drawer_layout );

		menu = activity.navigationView.getMenu();

		// The adapter is created only the first time this fragment instance creates its view.
		// Later calls reuse it, along with the menu it was built with.
		if ( adapter == null ) {
			adapter = new CategoryListAdapter( activity, menu );
		}

		categoryList.setAdapter( adapter );
		categoryList.expandGroup( 0 );

		return rootView;
	}
}

/*
 * The final getChildrenCount and getChildView forward to the abstract getChildItemCount and
 * getChildItemView. A subclass therefore supplies its children only through those two methods and
 * cannot override the framework's own. The group methods and the rest of BaseExpandableListAdapter
 * are left to subclasses.
 */
package com.ixleren.ICVC.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter base whose subclasses give their children through getChildItemCount and
 * getChildItemView.
 */
public abstract class ExpandableAdapterBase extends BaseExpandableListAdapter {

    public abstract int getChildItemCount(int groupPosition);

    public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public final int getChildrenCount(int groupPosition) {
        return getChildItemCount(groupPosition);
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
    }
}

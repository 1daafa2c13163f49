/*
 * Builds an expandable two-level topic list from the drawer Menu. Each counted top-level menu item
 * becomes a Category, and each of its submenu items becomes a CategoryItem that keeps the item's
 * id, title and icon. Group and child rows are inflated on demand from the stored inflater, and
 * each child row gets a ChildClickListener that reads this adapter's categories, menu, app and
 * activity fields directly. The constructor ends by calling init, which must have run before any
 * row view is built.
 */
package com.ixleren.ICVC.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.model.Category;
import com.ixleren.ICVC.model.CategoryItem;
import com.ixleren.ICVC.views.ExpandableAdapterBase;

import java.util.ArrayList;

public class CategoryListAdapter extends ExpandableAdapterBase {

    /**
     * Filled once in the constructor; row views and ChildClickListener both index into it by group
     * and child position.
     */
    ArrayList<Category> categories;
    Menu menu;
    GlobalApplication app;
    HomeActivity activity;
    private LayoutInflater inflater;


    public CategoryListAdapter(HomeActivity activity, Menu menu) {
        this.activity = activity;
        this.app = (GlobalApplication)activity.getApplication();
        this.menu = menu;

        // With seven top-level menu items, groups come from indices 0 to 3; with three items or
        // fewer, the loop never runs and the list stays empty.
        categories = new ArrayList<>();

        // the last three menu entries are not topic groups
        for (int i = 0; i < menu.size() -3 ; i++) {
            MenuItem item = menu.getItem(i);
            Category category = new Category();
            category.setName(item.getTitle().toString());
            ArrayList<CategoryItem> items = new ArrayList<>();
            // Every item in the counted range must carry a submenu, because size() is called on it
            // without a check.
            SubMenu subMenu = item.getSubMenu();
            for (int j = 0; j < subMenu.size(); j++) {
                CategoryItem cat = new CategoryItem();
                MenuItem menuItem = subMenu.getItem(j );
                // The item keeps the topic's menu item id. Click handling uses it to find
                // and check the menu item and as the topic id for navigation.
                cat.setId(menuItem.getItemId());
                cat.setName(menuItem.getTitle().toString());
                cat.setIcon(menuItem.getIcon());
                items.add(cat);
                // The group icon is taken from the first child whose icon is not null; a group
                // whose children all lack icons keeps a null icon.
                if(category.getIcon() == null) {
                    category.setIcon(menuItem.getIcon());
                }
            }
            category.setItems(items);
            categories.add(category);
        }

        // Sets the inflater that getGroupView and getChildItemView depend on; they would throw if
        // no inflater had been stored.
        this.init((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), activity);
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        return categories.get(groupPosition).getItems().size();
    }

    @Override
    public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row is reused, and its text, icon and listener are all overwritten below, so
        // no stale data is left from an earlier position.
        if (v == null) {
            v = inflater.inflate(R.layout.category_child_item, null);
        }

        TextView cName = (TextView) v.findViewById(R.id.categoryChildName);
        ImageView imageView = (ImageView) v.findViewById(R.id.topic_icon);
        imageView.setImageDrawable(((CategoryItem) categories.get(groupPosition).getItems().get(childPosition)).getIcon());
        cName.setText(((CategoryItem) categories.get(groupPosition).getItems().get(childPosition)).getName());
        // A new listener is attached on every bind, so a recycled view always carries the
        // positions it is showing now.
        v.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));

        return v;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null; callers in this package read categories directly instead of going through
        // the adapter.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child id is 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.category_parent_item, null);
        }
        TextView cName = (TextView) v.findViewById(R.id.categoryParentName);
        cName.setText(categories.get(groupPosition).getName());
        ImageView imageView = (ImageView) v.findViewById(R.id.parent_topic_icon);
        imageView.setImageDrawable(categories.get(groupPosition).getIcon());
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child taps are handled by the listener set on each child view rather than through
        // selection.
        return false;
    }



    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Also called from the constructor; calling it again swaps the inflater and activity used for
     * later rows.
     */
    public void init(LayoutInflater inflater, HomeActivity activity) {
        this.inflater = inflater;
        this.activity = activity;
    }

}

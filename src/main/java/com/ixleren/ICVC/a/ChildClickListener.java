/*
 * Handles a tap on a topic row in the drawer list. It unchecks the menu item whose id the
 * application has stored, stores and checks the tapped topic's id, then asks HomeActivity to
 * navigate to that topic with an empty second argument. Unchecking comes first because the old id
 * is overwritten on the next line.
 */
package com.ixleren.ICVC.a;

import android.view.View;

import com.ixleren.ICVC.model.CategoryItem;

class ChildClickListener implements View.OnClickListener {

    final CategoryListAdapter adapter;
    final int groupPosition;
    final int childPosition;

    ChildClickListener(CategoryListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.menu.findItem(adapter.app.getCheckedItemId()).setChecked(false);
        adapter.app.setCheckedItemId(((CategoryItem) adapter.categories.get(groupPosition).getItems().get(childPosition)).getId());
        adapter.menu.findItem(((CategoryItem) adapter.categories.get(groupPosition).getItems().get(childPosition)).getId()).setChecked(true);
        adapter.activity.navigateToTopic(((CategoryItem) adapter.categories.get(groupPosition).getItems().get(childPosition)).getId(), "");
    }

}

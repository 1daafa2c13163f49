/*
 * Handles taps in the command list. When the tapped command's code is marked "NP" in the
 * purchase-status map, it shows a toast asking for that purchase; otherwise it saves the command
 * name and list position to the default preferences and opens a CommandDetailFragment.
 * CommandDetailFragment reads the saved name as its lookup id, and CommandSearchTask reads the
 * saved position to scroll back.
 */
package com.ixleren.ICVC.a;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.core.ItemClickListener;
import com.ixleren.ICVC.model.Item;

class CommandItemClickListener implements ItemClickListener{

    final CommandListFragment fragment;

    CommandItemClickListener(final CommandListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter's current list decides which command a position means.
        Item item = fragment.adapter.getItem(position);

        // "NP": the topic of this command has not been purchased
        if(item.getCode() != null && "NP".equals(fragment.app.getPurchaseStatus().get(item.getCode()))) {
            // The message is the purchase_request string, then the item code, then the commands
            // string, joined with no separators.
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.purchase_request) + item.getCode() + fragment.activity.getString(R.string.commands), Toast.LENGTH_SHORT).show();
        }else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
            // The command name is saved as the id that CommandDetailFragment.onResume looks up.
            preferences.edit().putString("com.ixleren.ICVC.commandSearchById", item.getName()).apply();
            // Saved so the list can scroll back to this row after the detail view returns.
            preferences.edit().putInt("com.ixleren.ICVC.lastCommandPosition", position).apply();
            fragment.activity.showFragment(new CommandDetailFragment(), 53);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}

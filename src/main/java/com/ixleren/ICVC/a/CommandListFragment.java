/*
 * Lists commands in a RecyclerView, loading them either from a search query or from a topic.
 * onCreateView sets up the list with an empty adapter and routes taps to CommandItemClickListener.
 * Each onResume pops one back-stack entry if there is any, then reads preferences to choose the
 * mode and starts a CommandSearchTask with the query or topic plus the preference key that names
 * the mode. The adapter and layout manager are package-private so the task and click listener can
 * reach them.
 */
package com.ixleren.ICVC.a;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.core.RecyclerItemClickListener;
import com.ixleren.ICVC.model.CategoryItem;

import java.util.ArrayList;

public class CommandListFragment extends Fragment {

    private View rootView;
    HomeActivity activity;
    GlobalApplication app;
    LinearLayoutManager layoutManager;
    CommandListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (HomeActivity)this.getActivity();
        this.app = (GlobalApplication)activity.getApplication();
        rootView = inflater.inflate(R.layout.layout_command_list, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        this.layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty, so the list shows no rows until a CommandSearchTask supplies results.
        this.adapter = new CommandListAdapter(new ArrayList());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this.activity, recyclerView ,new CommandItemClickListener(this)));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        int fragmentBackStackEntryCount = this.activity.getFragmentManager().getBackStackEntryCount();
        // At most one entry is popped on each resume.
        if(fragmentBackStackEntryCount > 0){
            this.activity.getFragmentManager().popBackStack();
        }
        // Search mode is chosen only when the flag's stored value equals the key string itself;
        // any other value or an absent flag means topic mode.
        if("com.ixleren.ICVC.searchActivityCall".equals(this.activity.getPreference("com.ixleren.ICVC.searchActivityCall"))) {
            String query = this.activity.getPreference("com.ixleren.ICVC.commandSearchQuery");
            if (query != null && query.length() > 0) {
                this.activity.setTitle("Command: " + query);
                // The second element tells CommandSearchTask which repository call to make.
                new CommandSearchTask(this).execute(new String[]{query, "com.ixleren.ICVC.commandSearchQuery"});
            }
        }else{
            String topic = this.activity.getPreference("com.ixleren.ICVC.commandTopicQuery");
            // Topic mode clears the search flag, so a later resume stays in topic mode until the
            // flag is set again.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().remove("com.ixleren.ICVC.searchActivityCall").apply();
            if (topic != null && topic.length() > 0) {
                try {
                    // For example, "12" becomes 12 and is boxed to look up the topic map; a
                    // non-numeric topic or a missing topic entry throws, the catch swallows it,
                    // and nothing is loaded.
                    int topicId = Integer.parseInt(topic);
                    this.activity.setTitle(((CategoryItem) app.getTopics().get(topicId)).getName());
                    new CommandSearchTask(this).execute(new String[]{topic, "com.ixleren.ICVC.commandTopicQuery"});
                }
                catch (Exception ex){

                }
            }
        }
    }
}

/*
 * Loads the command list for a CommandListFragment. doInBackground calls loadResults, which either
 * searches by query or, in topic mode, checks the activity's cache first and falls back to the
 * repository, caching only non-empty results. onPostExecute calls showResults, which hands any
 * results to the adapter and scrolls to the last tapped position, or else clears the search flag
 * and shows a no-data toast. The results field carries data between the two threads and stays null
 * when nothing was found.
 */
package com.ixleren.ICVC.a;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ixleren.ICVC.api.impl.CommandRepositoryImpl;
import com.ixleren.ICVC.core.ToastHelper;
import com.ixleren.ICVC.model.Item;

import java.util.List;

class CommandSearchTask extends AsyncTask{
    final CommandListFragment fragment;
    private List results;
    ProgressDialog progressDialog;

    CommandSearchTask(CommandListFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadResults(String... params){
        CommandRepositoryImpl repository =  CommandRepositoryImpl.getInstance();
        // params[1] is the preference key that names the mode, and params[0] is the query or the
        // topic id string.
        if("com.ixleren.ICVC.commandSearchQuery".equals(params[1])){
            List<Item> list = repository.searchCommands(this.fragment.activity.getInstallerInfo(), params[0]);
            // An empty list leaves results null, so showResults reports no data instead of showing
            // an empty list.
            if(list.size() > 0){
                results = list;
            }
        }else {
            // A cached list is used as it is, with no repository call.
            results = this.fragment.activity.getCachedList(params[0]);
            if (results == null) {
                List<Item> list = repository.findCommandsByTopic(this.fragment.activity.getInstallerInfo(), params[0]);
                if (list.size() > 0) {
                    results = list;
                    // Only non-empty lists are cached, so a topic with no commands is queried
                    // again on every visit.
                    this.fragment.activity.putCachedList(params[0], results);
                }
            }
        }
        // Always "SUCCESS"; showResults decides what to show from results alone.
        return "SUCCESS";
    }

    protected void showResults(String result){
        super.onPostExecute(result);
        if(this.results != null) {
            this.fragment.adapter.setCommands(this.results);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.fragment.activity);
            // Falls back to 0 when no row has been tapped yet; the position comes from
            // CommandItemClickListener.
            int position = preferences.getInt("com.ixleren.ICVC.lastCommandPosition", 0);
            this.fragment.layoutManager.scrollToPosition(position);
        }else{
            // Clearing the flag sends the next resume back to topic mode after a search that found
            // nothing.
            PreferenceManager.getDefaultSharedPreferences(this.fragment.activity).edit().remove("com.ixleren.ICVC.searchActivityCall").apply();
            ToastHelper.show(this.fragment.activity, "No data found, matching your search criteria.", Toast.LENGTH_LONG);
        }
        if(this.progressDialog.isShowing()){
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Like CommandDetailTask, the String[] given to execute arrives as this array, so the cast
        // holds.
        return loadResults((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResults((String)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog= new ProgressDialog(this.fragment.getActivity());
        this.progressDialog.setMessage("Loading..Please wait.");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.show();
    }
}

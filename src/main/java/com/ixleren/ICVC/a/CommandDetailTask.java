/*
 * Loads one command and shows it in a CommandDetailFragment. onPreExecute shows a spinner dialog
 * on the UI thread; doInBackground calls loadDetail, which fetches the command from the repository
 * singleton using the installer info and the id; onPostExecute calls showDetail, which fills the
 * fragment's views and dismisses the dialog. The loaded command is passed through the detail field
 * rather than through the result.
 */
package com.ixleren.ICVC.a;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.ixleren.ICVC.api.impl.CommandRepositoryImpl;
import com.ixleren.ICVC.model.Command;
import com.ixleren.ICVC.model.CategoryItem;

class CommandDetailTask extends AsyncTask {
    final CommandDetailFragment fragment;
    /**
     * Written on the background thread and read in showDetail after it, which AsyncTask orders.
     */
    Command detail = null;
    ProgressDialog progressDialog;

    CommandDetailTask(CommandDetailFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadDetail(String... params){
        CommandRepositoryImpl repository =  CommandRepositoryImpl.getInstance();
        detail = repository.findCommand(fragment.activity.getInstallerInfo(), params[0]);
        // The result is always "SUCCESS" and is never checked, so a null detail would only show up
        // when showDetail reads it.
        return "SUCCESS";
    }

    protected void showDetail(String result){
        // This calls AsyncTask's own onPostExecute, not the override below, so no recursion
        // occurs.
        super.onPostExecute(result);
        fragment.titleView.setText(detail.getTitle());
        // The topic label is found by looking up the command's topic id in the application's topic
        // map.
        fragment.topicView.setText(((CategoryItem) fragment.app.getTopics().get(detail.getTopicId())).getName());
        fragment.modeView.setText(detail.getMode());
        fragment.syntaxView.setText(detail.getSyntax());
        String description = detail.getDescription();
        // The description is hidden when it is null, empty, or the text "NULL" in any letter case.
        if(description == null || description.length() <= 0 || "NULL".equalsIgnoreCase(description)){
            fragment.descriptionView.setVisibility(View.GONE);
        }else{
            fragment.descriptionView.setText(detail.getDescription());
        }
        String example = detail.getExample();
        // The example is hidden only when it is the text "null" in any case. A Java null or an empty
        // example leaves the view visible with no text.
        if("null".equalsIgnoreCase(example)){
            fragment.exampleView.setVisibility(View.GONE);
        }else{
            fragment.exampleView.setText(example);
        }

        // Dismissed only while it is still showing, which skips a dialog that is already gone.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute was given a String[], which Java passes straight through as the varargs array,
        // so this cast holds.
        return loadDetail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showDetail((String)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the fragment's activity and shown before any background work starts.
        progressDialog= new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }
}

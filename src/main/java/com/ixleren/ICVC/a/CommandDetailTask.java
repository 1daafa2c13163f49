package com.ixleren.ICVC.a;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.ixleren.ICVC.api.impl.CommandRepositoryImpl;
import com.ixleren.ICVC.model.Command;
import com.ixleren.ICVC.model.CategoryItem;

/**
 * Loads one command off the main thread and fills the detail fragment's views. The progress dialog
 * is shown before loading and dismissed after binding.
 */
class CommandDetailTask extends AsyncTask {
    final CommandDetailFragment fragment;
    Command detail = null;
    ProgressDialog progressDialog;

    CommandDetailTask(CommandDetailFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadDetail(String... params){
        CommandRepositoryImpl repository =  CommandRepositoryImpl.getInstance();
        // Runs on a worker thread and only stores the result. View updates wait for onPostExecute.
        detail = repository.findCommand(fragment.activity.getInstallerInfo(), params[0]);
        return "SUCCESS";
    }

    protected void showDetail(String result){
        super.onPostExecute(result);
        fragment.descriptionView.setText(detail.getTitle());
        // The topic name comes from the app's topics map, keyed by the command's position, so
        // topics must be loaded before this runs.
        fragment.topicView.setText(((CategoryItem) fragment.app.getTopics().get(detail.getPosition())).getName());
        fragment.modeView.setText(detail.getDescription());
        fragment.syntaxView.setText(detail.getSyntax());
        String example = detail.getExample();
        // The example is hidden when it is null, empty, or the text "NULL" in any letter case.
        if(example == null || example.length() <= 0 || "NULL".equalsIgnoreCase(example)){
            fragment.titleView.setVisibility(View.GONE);
        }else{
            fragment.titleView.setText(detail.getExample());
        }
        String info = detail.getNote();
        // The note is hidden only when it is the text "null" in any case. A Java null or an empty
        // note leaves the view visible with no text.
        if("null".equalsIgnoreCase(info)){
            fragment.exampleView.setVisibility(View.GONE);
        }else{
            fragment.exampleView.setText(info);
        }

        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadDetail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showDetail((String)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog= new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }
}

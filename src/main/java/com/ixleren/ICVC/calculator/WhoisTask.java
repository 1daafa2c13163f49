/*
 * Fetches a whois record over HTTP for the fragment's input and shows it in the fragment's output
 * view. onPreExecute shows a spinner dialog on the UI thread, and doInBackground runs fetchWhois
 * off that thread, keeping the raw body in responseBody. onPostExecute hands off to showResult,
 * which cuts the body down to one field, writes it or shows a toast, and then dismisses the
 * dialog.
 */
package com.ixleren.ICVC.calculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.ixleren.ICVC.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class WhoisTask extends AsyncTask
{
    String responseBody;

    final WhoisFragment whoisFragment;

    WhoisTask(WhoisFragment whoisFragment) {
        this.whoisFragment = whoisFragment;
    }

    /**
     * Encodes the query as UTF-8 for the URL path and joins the response lines with no separators.
     * Both paths return the same string, so showResult decides success from responseBody, which
     * stays null when the request fails.
     */
    protected String fetchWhois(String... params)
    {
        BufferedReader bufferedReader;
        String line;
        StringBuilder stringBuilder = new StringBuilder();

        try
        {
            URL url = new URL("http://dotnul.com/api/whois/" + URLEncoder.encode(params[0], "UTF-8"));

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-type", "application/json");
            connection.connect();

            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            while ((line = bufferedReader.readLine()) != null){
                stringBuilder.append(line);
            }
            bufferedReader.close();
            connection.disconnect();

            responseBody = stringBuilder.toString();
            return "SUCCESS";
        }
        catch (Exception e)
        {
            System.out.println("Exception :"+ e );
        }

        return "SUCCESS";
    }

    protected void showResult(String result)
    {
        super.onPostExecute(result);

        // Turns HTML line breaks into CRLF; a null body becomes empty and falls through to the
        // toast.
        String text = responseBody == null ? "" : responseBody.replaceAll("<br />", "\r\n").trim();
        // A body shorter than 10 characters counts as no response.
        if (text.length() >= 10)
        {
            // Drops the first 10 characters and keeps the text before the first quote-comma pair.
            text = text.substring(10);
            String[] fields = text.split("\",");
            whoisFragment.outputText.setTextSize(14);
            whoisFragment.outputText.setText(fields[0].trim());
        }

        else
        {
            Toast toast = Toast.makeText(whoisFragment.getActivity(), whoisFragment.getString(R.string.NO_RESPONSE), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        // Dismissed in both outcomes, since onPreExecute always creates and shows it.
        if (whoisFragment.progressDialog.isShowing())
            whoisFragment.progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // execute received the String[] itself as the varargs array, so this cast holds.
        return fetchWhois((String[]) params);
    }
    @Override
    protected void onPostExecute(Object result)
    {
        showResult((String) result);
    }
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // The dialog is stored on the fragment so showResult can dismiss it later.
        whoisFragment.progressDialog = new ProgressDialog(whoisFragment.homeActivity);
        whoisFragment.progressDialog.setMessage("Loading..Please wait.");
        whoisFragment.progressDialog.setIndeterminate(false);
        whoisFragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        whoisFragment.progressDialog.show();

    }
}

/*
 * Runs one IPv6 lookup off the main thread for an Ipv6Fragment. onPreExecute shows a spinner
 * dialog on the owner, and doInBackground posts the address and prefix length as a form with Jsoup
 * and flattens the reply into one string. onPostExecute then splits that string and fills the
 * owner's result views. The text travels in the result field rather than in the return value,
 * which is a fixed marker.
 */
package com.ixleren.ICVC.calculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.core.ToastHelper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

class Ipv6LookupTask extends AsyncTask {
    /**
     * Written on the background thread and read in showResult, which runs after it on the main
     * thread.
     */
    private String result;
    final Ipv6Fragment owner;


    Ipv6LookupTask(Ipv6Fragment ipv6Fragment) {
        this.owner = ipv6Fragment;
    }

    // Posts the address and prefix length to the online calculator and collects
    // the value cell of each row of the third result table, separated by "<br />"
    protected String fetchResult(String... params) {
        StringBuilder asText = new StringBuilder();
        try {
            // Index 2 selects the third table of the returned page. A page with fewer tables
            // throws, and the catch below handles it.
            for (Element tr : Jsoup.connect("http://www.gestioip.net/cgi-bin/subnet_calculator.cgi").data("ip_version", "v6").data("red", params[0]).data("BM", params[1]).post().select("table").get(2).select("tr")) {
                // Cells are taken in pairs, skipping the first and keeping the second. A row
                // [label, value] adds "value<br />", and a row with a single cell adds nothing.
                Iterator<Element> it = tr.select("td").iterator();
                while (it.hasNext()) {
                    it.next();
                    if (it.hasNext()) {
                        asText.append(it.next().text() + "<br />");
                    }
                }
            }
        } catch (Exception e) {
            // The exception's text is appended after any values already collected.
            asText.append(e);
        }
        this.result = asText.toString();
        return "result";
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        List<String> parts = Arrays.asList(this.result.split("<br />"));
        // Success needs at least 13 parts, indices 0..12, and part 0 is never shown. Fewer parts,
        // such as the single part of a failure, lead to the error toast.
        if (parts.size() > 12) {
            this.owner.type.setText(parts.get(1));
            // Parts 2 and 3 are shown together as network address and prefix length.
            this.owner.network.setText(parts.get(2) + "   /" + parts.get(3));
            this.owner.range.setText(parts.get(4));
            this.owner.totalIp.setText(parts.get(5));
            this.owner.fullIp.setText(parts.get(6));
            this.owner.integerId.setText(parts.get(7));
            this.owner.hexaId.setText(parts.get(8));
            this.owner.dottedDecimalId.setText(parts.get(9));
            this.owner.base85Id.setText(parts.get(10));
            this.owner.binaryId.setText(parts.get(11));
            this.owner.arpaFormat.setText(parts.get(12));
            this.owner.rootView.findViewById(R.id.ipv6_statusBox).setVisibility(View.VISIBLE);
        } else {
            ToastHelper.show(this.owner.getActivity(), this.owner.getString(R.string.IPv6_ERROR_1), Toast.LENGTH_SHORT);
        }
        if (this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast works because Ipv6Fragment passes a String[] to execute, and that array arrives
        // here.
        return fetchResult((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.owner.dialog = new ProgressDialog(this.owner.activity);
        this.owner.dialog.setMessage("Loading...Please wait.");
        this.owner.dialog.setIndeterminate(false);
        this.owner.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.owner.dialog.show();
    }
}

/*
 * Collects an IPv6 address and a network prefix length, then starts an Ipv6LookupTask that fetches
 * the details online. Its fields are package-visible because the task writes into the result
 * views, the progress dialog and rootView directly. A click checks connectivity, then that both
 * fields are non-empty, and otherwise shows a toast. The text itself is not validated here.
 */
package com.ixleren.ICVC.calculator;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.core.IpCalculator;
import com.ixleren.ICVC.core.ToastHelper;

public class Ipv6Fragment extends Fragment implements View.OnClickListener {
    Button calcBtn;
    EditText ipv6;
    EditText ipv6Length;
    InputMethodManager imm;
    TextView range;
    TextView totalIp;
    TextView dottedDecimalId;
    TextView hexaId;
    TextView integerId;
    TextView fullIp;
    TextView network;
    TextView type;
    TextView binaryId;
    TextView base85Id;
    TextView arpaFormat;
    HomeActivity activity;
    View rootView;
    /**
     * The lookup task creates and shows this dialog before it runs and dismisses it when it
     * finishes. It is null until the first lookup.
     */
    ProgressDialog dialog;

    private void initViews() {
        this.ipv6 = (EditText) this.rootView.findViewById(R.id.ipv6);
        this.ipv6Length = (EditText) this.rootView.findViewById(R.id.ipv6_network_length);
        this.calcBtn = (Button) this.rootView.findViewById(R.id.calc_ipv6);
        this.type = (TextView) this.rootView.findViewById(R.id.ipv6_type);
        this.network = (TextView) this.rootView.findViewById(R.id.ipv6_network);
        this.range = (TextView) this.rootView.findViewById(R.id.ipv6_range);
        this.totalIp = (TextView) this.rootView.findViewById(R.id.ipv6_total_ip);
        this.fullIp = (TextView) this.rootView.findViewById(R.id.ipv6_full_ip);
        this.integerId = (TextView) this.rootView.findViewById(R.id.ipv6_integer_id);
        this.hexaId = (TextView) this.rootView.findViewById(R.id.ipv6_hexa_id);
        this.dottedDecimalId = (TextView) this.rootView.findViewById(R.id.ipv6_dotted_decimal_id);
        this.binaryId = (TextView) this.rootView.findViewById(R.id.ipv6_binary_id);
        this.base85Id = (TextView) this.rootView.findViewById(R.id.ipv6_base85_id);
        this.arpaFormat = (TextView) this.rootView.findViewById(R.id.ipv6_arpa_format);
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked first because the lookup needs the network.
        if (!IpCalculator.isNetworkAvailable(this.activity)) {
            ToastHelper.show(this.activity, getString(R.string.INTERNET_ERROR), Toast.LENGTH_SHORT);
        } else if (this.ipv6.getText().length() != 0 && this.ipv6Length.getText().length() != 0) {
            String[] parameters = new String[2];
            parameters[0] = this.ipv6.getText().toString();
            parameters[1] = this.ipv6Length.getText().toString();
            try {
                // imm is set in onCreateView, which has run before any click.
                this.imm.hideSoftInputFromWindow(this.calcBtn.getWindowToken(), 0);
                // A new task is made per click because an AsyncTask instance can run only once.
                // The String[] becomes the task's params array.
                new Ipv6LookupTask(this).execute(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.show(getActivity(), getString(R.string.IPv6_ERROR_2), Toast.LENGTH_SHORT);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_ipv6, container, false);
        initViews();
        this.activity = (HomeActivity) getActivity();
        this.calcBtn.setOnClickListener(this);
        // Kept in a field for onClick, which uses it to hide the keyboard.
        this.imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return this.rootView;
    }
}

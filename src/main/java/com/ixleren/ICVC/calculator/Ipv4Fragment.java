package com.ixleren.ICVC.calculator;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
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
import com.ixleren.ICVC.core.IpValidator;
import com.ixleren.ICVC.core.ToastHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * IPv4 calculator. The user enters four address octets and either a prefix length or a four-octet
 * mask. When the prefix is given, the mask fields are filled from it. When the prefix is blank, it
 * is derived from the mask.
 */
public class Ipv4Fragment extends Fragment implements View.OnClickListener {
    EditText Oct1;
    EditText Oct2;
    EditText Oct3;
    EditText Oct4;
    EditText Oct5;
    EditText C_Oct1;
    EditText C_Oct2;
    EditText C_Oct3;
    EditText C_Oct4;
    Button cBtn;
    TextView nwBits;
    TextView hBits;
    TextView sMask;
    TextView wMask;
    TextView nwAdd;
    TextView bdAdd;
    TextView hosts;
    TextView usableHosts;
    TextView subnets;
    InetAddress inetAddOct;
    IpCalculator calc;
    InetAddress cidrAddOct;
    HomeActivity activity;
    byte[] inetAdd;
    byte[] cidrAdd;
    int preFixLength;
    View rootView;
    CardView statusBox;

    /**
     * Shows the results only for a prefix below 32, a valid address and a valid mask. Otherwise it
     * shows a toast and hides the result card.
     */
    private void updateResults() throws UnknownHostException {
        // All three checks are evaluated on purpose (non-short-circuit)
        if (this.preFixLength >= 32 | !IpValidator.isValidIpAddress(this.inetAddOct.getHostAddress()) | !this.calc.isValidSubnetMask(this.cidrAddOct)) {
            ToastHelper.show(getActivity(), getString(R.string.PROVIDE_PROPER_DATA), Toast.LENGTH_SHORT);
            this.statusBox.setVisibility(View.GONE);
        } else {
            int H = this.calc.getHostBits(this.cidrAddOct);
            this.statusBox.setVisibility(View.VISIBLE);
            int N = 32 - H;
            this.nwBits.setText(N + "");
            this.hBits.setText(H + "");
            this.sMask.setText(this.cidrAddOct.getHostAddress());
            this.wMask.setText(this.calc.getWildcardMask(this.cidrAddOct).getHostAddress());
            this.nwAdd.setText(this.calc.getNetworkAddress(this.inetAddOct, this.cidrAddOct).getHostAddress());
            this.bdAdd.setText(this.calc.getBroadcastAddress(this.inetAddOct, this.cidrAddOct).getHostAddress());
            // Total addresses 2^H and usable 2^H-2; for example 8 host bits give 256 and 254.
            this.hosts.setText(((int) Math.pow(2.0d, H)) + "");
            this.usableHosts.setText((((int) Math.pow(2.0d, H)) - 2) + "");
            this.subnets.setText(((long) Math.pow(2.0d, this.preFixLength)) + "");
        }
    }

    public void initViews() {
        this.Oct1 = (EditText) this.rootView.findViewById(R.id.fOct);
        this.Oct2 = (EditText) this.rootView.findViewById(R.id.sOct);
        this.Oct3 = (EditText) this.rootView.findViewById(R.id.tOct);
        this.Oct4 = (EditText) this.rootView.findViewById(R.id.lOct);
        this.Oct5 = (EditText) this.rootView.findViewById(R.id.cidrOct);
        this.cBtn = (Button) this.rootView.findViewById(R.id.cidrBtn);
        this.nwBits = (TextView) this.rootView.findViewById(R.id.cnBits);
        this.hBits = (TextView) this.rootView.findViewById(R.id.chBits);
        this.sMask = (TextView) this.rootView.findViewById(R.id.csMask1);
        this.wMask = (TextView) this.rootView.findViewById(R.id.cwMask1);
        this.nwAdd = (TextView) this.rootView.findViewById(R.id.cnAdd1);
        this.bdAdd = (TextView) this.rootView.findViewById(R.id.cbAdd1);
        this.hosts = (TextView) this.rootView.findViewById(R.id.total_host);
        this.usableHosts = (TextView) this.rootView.findViewById(R.id.cHost1);
        this.subnets = (TextView) this.rootView.findViewById(R.id.cSubnet1);
        this.C_Oct1 = (EditText) this.rootView.findViewById(R.id.csfOct);
        this.C_Oct2 = (EditText) this.rootView.findViewById(R.id.cssOct);
        this.C_Oct3 = (EditText) this.rootView.findViewById(R.id.cstOct);
        this.C_Oct4 = (EditText) this.rootView.findViewById(R.id.cslOct);
        this.statusBox = (CardView) this.rootView.findViewById(R.id.statusBox);
    }

    @Override
    public void onClick(View v) {
        // Any failure in parsing, lookup or calculation ends in the same toast, and the result
        // card is hidden.
        try {
            this.calc = IpCalculator.getInstance();
            this.inetAddOct = InetAddress.getByName(this.Oct1.getText().toString() + "." + this.Oct2.getText().toString() + "." + this.Oct3.getText().toString() + "." + this.Oct4.getText().toString());
            this.inetAdd = this.inetAddOct.getAddress();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.cBtn.getWindowToken(), 0);
            if (this.Oct5.getText().toString().equals("")) {
                // No prefix length given: derive it from the entered subnet mask
                try {
                    this.cidrAddOct = InetAddress.getByName(this.C_Oct1.getText().toString() + "." + this.C_Oct2.getText().toString() + "." + this.C_Oct3.getText().toString() + "." + this.C_Oct4.getText().toString());
                    this.cidrAdd = this.inetAddOct.getAddress();
                    if (this.calc.isValidSubnetMask(this.cidrAddOct)) {
                        // The prefix is 32 minus the host bits, for example 6 host bits give /26.
                        // It is written back to the field, so the next click takes the prefix
                        // branch.
                        this.preFixLength = 32 - this.calc.getHostBits(this.cidrAddOct);
                        this.Oct5.setText(this.preFixLength + "");
                    } else {
                        ToastHelper.show(getActivity(), getString(R.string.PROVIDE_PROPER_DATA), Toast.LENGTH_SHORT);
                        this.statusBox.setVisibility(View.GONE);
                        return;
                    }
                } catch (Exception e) {
                    ToastHelper.show(getActivity(), getString(R.string.PROVIDE_PROPER_DATA), Toast.LENGTH_SHORT);
                    this.statusBox.setVisibility(View.GONE);
                    return;
                }
            } else {
                // Input that is not a number throws here and is caught by the outer handler.
                this.preFixLength = Integer.parseInt(this.Oct5.getText().toString());
                // The mask is requested by usable host count, 2^(32-p)-2; for example /20 gives
                // 4094.
                this.cidrAddOct = this.calc.getSubnetMask(((int) Math.pow(2.0d, 32 - this.preFixLength)) - 2);
                this.cidrAdd = this.cidrAddOct.getAddress();
                // The mask fields are only filled below /32; /32 is then rejected in
                // updateResults. & 255 turns a signed byte into 0..255, so byte -1 shows as 255.
                if (this.preFixLength < 32) {
                    this.C_Oct1.setText((this.cidrAdd[0] & 255) + "");
                    this.C_Oct2.setText((this.cidrAdd[1] & 255) + "");
                    this.C_Oct3.setText((this.cidrAdd[2] & 255) + "");
                    this.C_Oct4.setText((this.cidrAdd[3] & 255) + "");
                }
            }
            updateResults();
        } catch (Exception ex) {
            ToastHelper.show(getActivity(), getString(R.string.PROVIDE_PROPER_DATA), Toast.LENGTH_SHORT);
            this.statusBox.setVisibility(View.GONE);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_ipv4, container, false);
        initViews();
        this.activity = (HomeActivity) getActivity();
        this.cBtn.setOnClickListener(this);
        return this.rootView;
    }
}

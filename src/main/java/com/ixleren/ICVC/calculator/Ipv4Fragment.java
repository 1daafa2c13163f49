/*
 * Computes IPv4 subnet details from an address entered in four octet fields plus either a prefix
 * length or a four-field subnet mask. A click reads the address and fills whichever of prefix or
 * mask was left out from the other. updateResults then validates the input and writes bit counts,
 * masks, network and broadcast addresses, and host and subnet counts into a result card.
 * IpCalculator does the arithmetic, and any failure shows a toast and hides the card.
 */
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

public class Ipv4Fragment extends Fragment implements View.OnClickListener {
    EditText firstOctet;
    EditText secondOctet;
    EditText thirdOctet;
    EditText lastOctet;
    EditText cidrInput;
    EditText firstMaskOctet;
    EditText secondMaskOctet;
    EditText thirdMaskOctet;
    EditText lastMaskOctet;
    Button calcButton;
    TextView nwBits;
    TextView hBits;
    TextView sMask;
    TextView wMask;
    TextView nwAdd;
    TextView bdAdd;
    TextView hosts;
    TextView usableHosts;
    TextView subnets;
    /**
     * ipAddress, subnetMask and prefixLength are set by onClick and read by updateResults, which
     * runs after them.
     */
    InetAddress ipAddress;
    IpCalculator calc;
    InetAddress subnetMask;
    HomeActivity activity;
    byte[] ipBytes;
    byte[] maskBytes;
    int prefixLength;
    View rootView;
    CardView statusBox;

    /**
     * A prefix of 32 or more, an invalid address or an invalid mask gets a toast and a hidden
     * card. Otherwise every result view is filled from subnetMask and ipAddress.
     */
    private void updateResults() throws UnknownHostException {
        // All three checks are evaluated on purpose (non-short-circuit)
        if (this.prefixLength >= 32 | !IpValidator.isValidIpAddress(this.ipAddress.getHostAddress()) | !this.calc.isValidSubnetMask(this.subnetMask)) {
            ToastHelper.show(getActivity(), getString(R.string.PROVIDE_PROPER_DATA), Toast.LENGTH_SHORT);
            this.statusBox.setVisibility(View.GONE);
        } else {
            // Bit counts come from the mask rather than prefixLength, so the two must agree.
            // onClick builds one from the other.
            int hostBits = this.calc.getHostBits(this.subnetMask);
            this.statusBox.setVisibility(View.VISIBLE);
            int networkBits = 32 - hostBits;
            this.nwBits.setText(networkBits + "");
            this.hBits.setText(hostBits + "");
            this.sMask.setText(this.subnetMask.getHostAddress());
            this.wMask.setText(this.calc.getWildcardMask(this.subnetMask).getHostAddress());
            this.nwAdd.setText(this.calc.getNetworkAddress(this.ipAddress, this.subnetMask).getHostAddress());
            this.bdAdd.setText(this.calc.getBroadcastAddress(this.ipAddress, this.subnetMask).getHostAddress());
            // Total addresses 2^hostBits and usable 2^hostBits-2; for example 8 host bits give 256
            // and 254.
            this.hosts.setText(((int) Math.pow(2.0d, hostBits)) + "");
            this.usableHosts.setText((((int) Math.pow(2.0d, hostBits)) - 2) + "");
            // Kept as a long because 2^prefixLength leaves the int range at /31, giving
            // 2147483648. For example, /24 gives 16777216.
            this.subnets.setText(((long) Math.pow(2.0d, this.prefixLength)) + "");
        }
    }

    /**
     * Binds the address, prefix, mask and result widgets. It must run before any click.
     */
    public void initViews() {
        this.firstOctet = (EditText) this.rootView.findViewById(R.id.fOct);
        this.secondOctet = (EditText) this.rootView.findViewById(R.id.sOct);
        this.thirdOctet = (EditText) this.rootView.findViewById(R.id.tOct);
        this.lastOctet = (EditText) this.rootView.findViewById(R.id.lOct);
        this.cidrInput = (EditText) this.rootView.findViewById(R.id.cidrOct);
        this.calcButton = (Button) this.rootView.findViewById(R.id.cidrBtn);
        this.nwBits = (TextView) this.rootView.findViewById(R.id.cnBits);
        this.hBits = (TextView) this.rootView.findViewById(R.id.chBits);
        this.sMask = (TextView) this.rootView.findViewById(R.id.csMask1);
        this.wMask = (TextView) this.rootView.findViewById(R.id.cwMask1);
        this.nwAdd = (TextView) this.rootView.findViewById(R.id.cnAdd1);
        this.bdAdd = (TextView) this.rootView.findViewById(R.id.cbAdd1);
        this.hosts = (TextView) this.rootView.findViewById(R.id.total_host);
        this.usableHosts = (TextView) this.rootView.findViewById(R.id.cHost1);
        this.subnets = (TextView) this.rootView.findViewById(R.id.cSubnet1);
        this.firstMaskOctet = (EditText) this.rootView.findViewById(R.id.csfOct);
        this.secondMaskOctet = (EditText) this.rootView.findViewById(R.id.cssOct);
        this.thirdMaskOctet = (EditText) this.rootView.findViewById(R.id.cstOct);
        this.lastMaskOctet = (EditText) this.rootView.findViewById(R.id.cslOct);
        this.statusBox = (CardView) this.rootView.findViewById(R.id.statusBox);
    }

    @Override
    public void onClick(View v) {
        try {
            this.calc = IpCalculator.getInstance();
            // The four octet fields are joined with dots and parsed. Input that getByName rejects
            // goes to the outer catch.
            this.ipAddress = InetAddress.getByName(this.firstOctet.getText().toString() + "." + this.secondOctet.getText().toString() + "." + this.thirdOctet.getText().toString() + "." + this.lastOctet.getText().toString());
            this.ipBytes = this.ipAddress.getAddress();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.calcButton.getWindowToken(), 0);
            if (this.cidrInput.getText().toString().equals("")) {
                // No prefix length given: derive it from the entered subnet mask
                try {
                    this.subnetMask = InetAddress.getByName(this.firstMaskOctet.getText().toString() + "." + this.secondMaskOctet.getText().toString() + "." + this.thirdMaskOctet.getText().toString() + "." + this.lastMaskOctet.getText().toString());
                    this.maskBytes = this.ipAddress.getAddress();
                    if (this.calc.isValidSubnetMask(this.subnetMask)) {
                        // For example, a mask with 8 host bits gives prefix 24.
                        this.prefixLength = 32 - this.calc.getHostBits(this.subnetMask);
                        // Writing the derived prefix back means the next click takes the prefix
                        // branch below.
                        this.cidrInput.setText(this.prefixLength + "");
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
                // Non-numeric text throws NumberFormatException into the outer catch.
                this.prefixLength = Integer.parseInt(this.cidrInput.getText().toString());
                // The usable host count 2^(32-p)-2 is passed to the calculator, e.g. 254 for /24.
                this.subnetMask = this.calc.getSubnetMask(((int) Math.pow(2.0d, 32 - this.prefixLength)) - 2);
                this.maskBytes = this.subnetMask.getAddress();
                // At /32 the mask fields are left as they are, and updateResults then rejects that
                // prefix.
                if (this.prefixLength < 32) {
                    // & 255 turns the signed byte into 0..255, so (byte)-1 shows as 255.
                    this.firstMaskOctet.setText((this.maskBytes[0] & 255) + "");
                    this.secondMaskOctet.setText((this.maskBytes[1] & 255) + "");
                    this.thirdMaskOctet.setText((this.maskBytes[2] & 255) + "");
                    this.lastMaskOctet.setText((this.maskBytes[3] & 255) + "");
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
        // Only the calculate button gets a listener. All work happens on its click.
        this.calcButton.setOnClickListener(this);
        return this.rootView;
    }
}

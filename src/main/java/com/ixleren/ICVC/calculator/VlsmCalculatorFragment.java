/*
 * Collects a base IPv4 address and a list of named subnets with host counts, then lays them out
 * back to back as VLSM blocks and shows each block's addresses. The Calc click parses and checks
 * the base address and subnet count, and each Next click stores one host count and name in the
 * sorted map. After the last entry, renderResults walks the map, asks IpCalculator for each mask,
 * network and broadcast, builds a card of views per subnet through buildSubnetViews, and appends
 * the same text to output. Share sends output through an email chooser, and Reset empties the map
 * to start entering again.
 */
package com.ixleren.ICVC.calculator;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.core.IpCalculator;
import com.ixleren.ICVC.core.IpValidator;
import com.ixleren.ICVC.core.ToastHelper;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("ALL")
public class VlsmCalculatorFragment extends Fragment implements View.OnClickListener {

    EditText firstOctet, secondOctet, thirdOctet, lastOctet, departmentCountInput , hostsInput , nameInput;

    TextView infoText, subnetTitle, detailLabels, detailValues;

    LinearLayout outputLayout , subnetLayout, detailLayout;

    Button calcButton, nextButton, resetButton;

    InputMethodManager inputMethodManager;

    ImageButton shareButton;

    HomeActivity activity;

    View rootView;

    IpCalculator calculator;

    /**
     * networkAddress starts as the typed base address and, during rendering, moves to the first
     * address after each block's broadcast.
     */
    InetAddress networkAddress, broadcastAddress, subnetMask;

    /**
     * subnetCount is the number of subnets the user asked for; subnetIndex counts the entries
     * stored so far and becomes the suffix after X in each map key.
     */
    int subnetCount, subnetIndex = 0;

    /**
     * Plain-text copy of every rendered card plus the disclaimer, used as the share body.
     */
    StringBuilder output;

    /**
     * Keys are host count, X, then entry index; values are the names typed for each subnet.
     */
    Map subnets;

    byte addressBytes[];


    /**
     * Walks the map from the largest host count down, so each block starts at the address right
     * after the previous block's broadcast; any exception stops the walk and shows a toast, and
     * cards already added stay in place.
     */
    private void renderResults(){
        outputLayout = (LinearLayout) rootView.findViewById(R.id.mainOut);
        // Local counter used only for the 1-based numbers in the titles; it shadows the field that
        // counts entries.
        int subnetIndex = 0;
        String hostCountStr;
        int hostCount;
        try {

            for (Object o : subnets.entrySet()) {

                Map.Entry entry = (Map.Entry) o;
                subnetIndex += 1;

                // Fresh views on each pass, since a view added to one card cannot be added to
                // another.
                buildSubnetViews();

                // Drops the X and the index suffix, e.g. "50X0" gives 50.
                hostCountStr = ((String) entry.getKey()).split("X")[0];
                hostCount = Integer.parseInt(hostCountStr);

                subnetMask = calculator.getSubnetMask(hostCount);

                // Applies this block's mask to the running address to get its network address.
                networkAddress = calculator.getNetworkAddress(networkAddress, subnetMask);

                broadcastAddress = calculator.getBroadcastAddress(networkAddress, subnetMask);

                // 2 ^ host bits allocated addresses, so 6 host bits show 64.
                subnetTitle.setText(
                    subnetIndex + "]  " + entry.getValue() + " :\n" +
                    getString(R.string.NEEDED_IP) + hostCount + "  " +
                    getString(R.string.ALLOCATED_IP) + (int) Math.pow(2, calculator.getHostBits(subnetMask))
                    );

                detailLabels.setText(
                    "\n" + getString(R.string.NETWORK_ADDRESS) +
                    "\n" + getString(R.string.BROADCAST_ADDRESS) +
                    "\n" + getString(R.string.SUBNET_MASK) +
                    "\n" + getString(R.string.ASSINABLE_RANGE) + "\n"
                );

                // The assignable range runs from one above the network address to one below the
                // broadcast.
                detailValues.setText(
                    "\n " + networkAddress.getHostAddress() +
                    "\n " + broadcastAddress.getHostAddress() +
                    "\n " + subnetMask.getHostAddress() +
                    "\n " + calculator.incrementAddress(networkAddress).getHostAddress() +
                    " to\n " + calculator.decrementAddress(broadcastAddress).getHostAddress() + "\n"
                );

                output.append(subnetTitle.getText() + "\r\n");
                // Splitting on newline gives labels of length 5 (an empty first item plus four
                // labels) and values of length 6, because the range end sits on its own line; the
                // loop pairs index i of each and writes the extra value at i == 5.
                String[] labels = detailLabels.getText().toString().split("\n");
                String[] values = detailValues.getText().toString().split("\n");

                // At i == 4 the range label, start and the word "to" are written with no newline,
                // so the range end written at i == 5 follows on the same line, and a blank line
                // then closes the card.
                for(int i = 0; i <= labels.length; i++ ){
                    if(i == labels.length){
                        output.append(" " + values[i] + "\n\n");
                    }
                    else if(i == labels.length - 1) {
                        output.append(labels[i] + values[i]);
                    }
                    else{
                        output.append(labels[i] + values[i] + "\n");
                    }
                }
                // Labels and values sit side by side in the horizontal layout, under the title in
                // the vertical card.
                detailLayout.addView(detailLabels);
                detailLayout.addView(detailValues);
                subnetLayout.addView(subnetTitle);
                subnetLayout.addView(detailLayout);
                outputLayout.addView(subnetLayout);
                networkAddress = calculator.incrementAddress(broadcastAddress);
            }
        } catch (Exception e) {
            ToastHelper.show(getActivity(), getString(R.string.PROVIDE_PROPER_DATA), Toast.LENGTH_SHORT);
        }

        // Appended once after the loop, even when the loop stopped on an exception.
        output.append("Disclaimer: \n" +
                "\n" +
                "Please note : The user acknowledges that the examples provided in this application are solely for illustrative purposes. " +
                "Further, the users both understands and agrees that the information in the examples may need to be modified to assure proper functioning on " +
                "his/her own system(s). Acme Apps is not liable for any negative consequences arising from the improper use or modification of the provided configuration." );
    }


    /**
     * Creates a new card: a vertical layout for the title above a horizontal layout holding a
     * right-aligned label column and a left-aligned value column, stored in the fields that
     * renderResults fills and attaches. It reads activity for colors and styles, so onCreateView
     * must have run first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void buildSubnetViews()
    {
        subnetLayout = new LinearLayout(getActivity());
        subnetLayout.setOrientation(LinearLayout.VERTICAL);
        subnetLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        subnetLayout.setGravity(Gravity.CENTER);

        subnetTitle = new TextView(getActivity());
        // setTextAppearance(int) exists only from API 23; older versions need the Context
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            subnetTitle.setTextAppearance(R.style.IcvcTitleText);
        }
        else{
            subnetTitle.setTextAppearance(activity, R.style.IcvcTitleText);
        }

        subnetTitle.setGravity(Gravity.LEFT);

        subnetTitle.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        subnetTitle.setBackgroundColor(ContextCompat.getColor(activity, R.color.icvcQuestionBackgroundColor));
        subnetTitle.setPadding(25, 10, 0, 10);

        detailLayout = new LinearLayout(getActivity());
        detailLayout.setOrientation(LinearLayout.HORIZONTAL);
        detailLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Reads back the params just set to add a 5-pixel margin on each side.
        LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams)detailLayout.getLayoutParams();
        tempParams.setMargins(5, 5, 5, 5);
        detailLayout.setLayoutParams(tempParams);
        detailLayout.setGravity(Gravity.LEFT);

        detailLabels = new TextView(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            detailLabels.setTextAppearance(R.style.IcvcResultLabelText);
        }
        else{
            detailLabels.setTextAppearance(activity, R.style.IcvcResultLabelText);
        }
        detailLabels.setGravity(Gravity.RIGHT);
        detailLabels.setPadding(10,0,0,0);
        detailLabels.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        detailValues = new TextView(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            detailValues.setTextAppearance(R.style.IcvcResultValueText);
        }
        else{
            detailValues.setTextAppearance(activity, R.style.IcvcResultValueText);
        }
        detailValues.setGravity(Gravity.LEFT);
        detailValues.setPadding(0,0,5,0);
        detailValues.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Resets output, gets the shared calculator, builds the empty sorted map and looks up every
     * input and button; onCreateView calls it right after inflating, before any click can reach
     * these fields.
     */
    private void initViews()
    {
        output = new StringBuilder();
        calculator = IpCalculator.getInstance();

        // largest host count first
        subnets = new TreeMap(Collections.reverseOrder(new SubnetKeyComparator(this)));

        firstOctet = (EditText) rootView.findViewById(R.id.fOct);
        secondOctet = (EditText) rootView.findViewById(R.id.sOct);
        thirdOctet = (EditText) rootView.findViewById(R.id.tOct);
        lastOctet = (EditText) rootView.findViewById(R.id.lOct);
        departmentCountInput = (EditText) rootView.findViewById(R.id.nDept);
        hostsInput = (EditText) rootView.findViewById(R.id.numDept);
        nameInput = (EditText) rootView.findViewById(R.id.nameDept);
        shareButton = (ImageButton) rootView.findViewById(R.id.shareVlsm);
        nextButton = (Button) rootView.findViewById(R.id.nextBtn);
        resetButton = (Button) rootView.findViewById(R.id.resetBtn);
        calcButton = (Button) rootView.findViewById(R.id.vCalc);
        infoText = (TextView) rootView.findViewById(R.id.infoSub);
        outputLayout = (LinearLayout)rootView.findViewById(R.id.mainOut);


        // Used to hide the keyboard after Calc and after the last Next.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * Inflates the layout and binds views, then sets activity before wiring the four clicks;
     * buildSubnetViews depends on activity and runs only from a click.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
         rootView= inflater.inflate(R.layout.vlsm_calculator, container, false);

        initViews();

        activity = (HomeActivity)getActivity();
        calcButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        return  rootView;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.vCalc:

                try
                {
                    inputMethodManager.hideSoftInputFromWindow(calcButton.getWindowToken(), 0);

                    // Joins the four octet fields with dots; a string that cannot be turned into
                    // an address throws and lands in the catch below, which shows the toast.
                    networkAddress = InetAddress.getByName(
                            firstOctet.getText().toString() + "." +
                            secondOctet.getText().toString() + "." +
                            thirdOctet.getText().toString() + "." +
                            lastOctet.getText().toString()
                    );

                    addressBytes = networkAddress.getAddress();

                    // A non-numeric count throws here, before the validator runs, and also lands
                    // in the catch.
                    subnetCount = Integer.parseInt( departmentCountInput.getText().toString() );

                    if (!IpValidator.isValidIpAddress( networkAddress.getHostAddress() ))
                    {
                        ToastHelper.show( getActivity(),getString(R.string.PROVIDE_PROPER_DATA), Toast.LENGTH_SHORT);
                        return;
                    }

                    // Reached only on success: disables Calc and swaps the base-address form for
                    // the per-subnet entry views.
                    infoText.setText(getString(R.string.SUBNET) + " 1 " + getString(R.string.INFORMATION) + " :");

                    calcButton.setClickable(false);
                    rootView.findViewById(R.id.killView).setVisibility(View.GONE);
                    rootView.findViewById(R.id.genView1).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.genView).setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                    ToastHelper.show(getActivity(), getString(R.string.PROVIDE_PROPER_DATA), Toast.LENGTH_SHORT);
                }

                break;

            case R.id.nextBtn:
                if(hostsInput.getText().toString().trim().length() == 0){
                    ToastHelper.show(getActivity(), getString(R.string.enterHost), Toast.LENGTH_SHORT);
                    return;
                }

                try
                {
                    // With 50 hosts as the first entry the key is "50X0"; the index after X keeps
                    // keys distinct. If the comparator fails to parse a count, put throws and the
                    // catch skips the increment below.
                    subnets.put(hostsInput.getText().toString().trim() + "X" + subnetIndex, nameInput.getText().toString());
                    subnetIndex += 1;

                    // With subnetCount 3, the third entry brings subnetIndex to 3 and triggers
                    // rendering; a count of 1 renders after the first entry.
                    if ((subnetIndex >= subnetCount) | (subnetCount == 1))
                    {
                        renderResults();
                        rootView.findViewById(R.id.mainOut).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.genView).setVisibility(View.GONE);
                        rootView.findViewById(R.id.genView1).setVisibility(View.GONE);
                        inputMethodManager.hideSoftInputFromWindow(calcButton.getWindowToken(), 0);
                    }

                    // Shows the 1-based number of the next entry.
                    infoText.setText(getString(R.string.SUBNET) + " " + (subnetIndex + 1) + " " + getString(R.string.INFORMATION) + " :");

                    // Fields are cleared to a single space, which the trim check above treats as
                    // empty.
                    hostsInput.setText(" ");
                    nameInput.setText(" ");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.resetBtn:
                // Clearing the entries and the index makes the keys and the completion check start
                // over from subnet 1.
                subnets.clear();
                infoText.setText(getString(R.string.SUBNET) + " 1 " + getString(R.string.INFORMATION) + " :");
                hostsInput.setText(" ");
                nameInput.setText(" ");
                subnetIndex = 0;
                break;

            case R.id.shareVlsm:
                // The message/rfc822 type narrows the chooser to apps that handle email; the body
                // is whatever renderResults has appended to output.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "VLSM Configuration details.");
                emailIntent.putExtra(Intent.EXTRA_TEXT, output.toString());
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                break;
        }
    }


}

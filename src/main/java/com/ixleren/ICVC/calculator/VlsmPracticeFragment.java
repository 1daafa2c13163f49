/*
 * Runs a subnetting quiz: shows an IPv4 address and mask, lets the user type the network address,
 * broadcast address and maximum host count, then marks the answers and can show a worked
 * explanation. The question lives in the application-wide SubnetInfo store, so calculateNetwork
 * reuses it when the fragment is rebuilt and only draws a random one when the store is empty.
 * onPause saves the typed answers into that store and onResume puts them back. The New button
 * empties the store and shows a fresh fragment, which forces a new random question.
 */
package com.ixleren.ICVC.calculator;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.core.IpCalculator;
import com.ixleren.ICVC.model.SubnetInfo;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

public class VlsmPracticeFragment extends Fragment implements View.OnClickListener
{
    IpCalculator calculator;

    InetAddress hostAddress, subnetMaskAddress, networkAddress, broadcastAddress;

    EditText networkInput, broadcastInput, maxHostsInput;

    TextView questionText, answerText, explanationText;

    View rootView;

    Button answerButton, newButton;

    HomeActivity homeActivity;

    GlobalApplication app;

    /**
     * Filled by calculateNetwork: maxHosts is 2^hostBits - 2 and cidrBits is 32 - hostBits;
     * wrongCount is set by checkAnswers.
     */
    int wrongCount, maskOctet3, maskOctet4, maxHosts, cidrBits, hostBits;

    /**
     * Index i holds the octet value with i leading one bits, for i from 0 through 8.
     */
    final int maskOctets[] = { 0, 128, 192, 224, 240, 248, 252, 254, 255 };

    public void initViews()
    {
        calculator = IpCalculator.getInstance();
        answerButton = (Button) rootView.findViewById(R.id.vansbtn);
        newButton = (Button) rootView.findViewById(R.id.vnewbtn);
        networkInput = (EditText) rootView.findViewById(R.id.vpnadd);
        broadcastInput = (EditText) rootView.findViewById(R.id.vpbadd);
        maxHostsInput = (EditText) rootView.findViewById(R.id.vpsmask);
        answerText = (TextView) rootView.findViewById(R.id.vanswer);
        questionText = (TextView) rootView.findViewById(R.id.vquestion);
    }

    /**
     * Loads or creates the question, then derives every answer from the mask and address; it must
     * run before the question text is set and before any answer check.
     */
    public void calculateNetwork() throws UnknownHostException
    {
        SubnetInfo subnetInfo = app.getDataStore();

        if (null == subnetInfo || null == subnetInfo.getSubnetMask())
        {
            Random random = new Random();

            // First octet is 1 to 223, the others 1 to 254.
            hostAddress = InetAddress.getByAddress(
                    new byte[] {
                            (byte) (random.nextInt(223) + 1),
                            (byte) (random.nextInt(254) + 1),
                            (byte) (random.nextInt(254) + 1),
                            (byte) (random.nextInt(254) + 1)
                    }
            );

            maskOctet3 = maskOctets[random.nextInt(maskOctets.length)];
            if(maskOctet3 == 255)
            {
                // skip 255 so the mask never becomes 255.255.255.255
                maskOctet4 = maskOctets[random.nextInt(maskOctets.length -1)];
            }
            else{
                maskOctet4 = 0;
            }
            subnetMaskAddress = InetAddress.getByName("255.255." + maskOctet3 + "." + maskOctet4);

            // Stored so a rebuilt fragment shows the same question.
            subnetInfo = new SubnetInfo();
            subnetInfo.setIpAddress( hostAddress );
            subnetInfo.setSubnetMask( subnetMaskAddress );
            app.setDataStore( subnetInfo );

        }
        else
        {
            subnetMaskAddress = subnetInfo.getSubnetMask();
            hostAddress = subnetInfo.getIpAddress();
        }

        hostBits = calculator.getHostBits(subnetMaskAddress);

        networkAddress = calculator.getNetworkAddress(hostAddress, subnetMaskAddress);
        broadcastAddress = calculator.getBroadcastAddress(hostAddress, subnetMaskAddress);

        // Example: 12 host bits give 4096 - 2 = 4094 hosts and a CIDR of 20.
        maxHosts =  (int) Math.pow(2, calculator.getHostBits(subnetMaskAddress)) - 2 ;
        cidrBits = 32 - calculator.getHostBits(subnetMaskAddress);
    }

    /**
     * Lists only the wrong answers under the header, with their correct values, and replaces the
     * whole text with the success message when all three match; it then reveals the explanation
     * box and makes it clickable.
     */
    public void checkAnswers()
    {
        wrongCount = 0;

        answerText.setText( " " + getString(R.string.CORRECT_ANSWERS) + "\n-----------------------------");

        if ( !(networkAddress.getHostAddress().equals(networkInput.getText().toString().trim().replaceAll("[-|+|*|,|#]", "."))) )
        {
            answerText.append("\n" + getString(R.string.NETWORK_ADDRESS) + " " + networkAddress.getHostAddress());
            wrongCount++;
        }

        if ( !(broadcastAddress.getHostAddress().equals(broadcastInput.getText().toString().trim().replaceAll("[-|+|*|,|#]", "."))) )
        {
            answerText.append("\n" + getString(R.string.BROADCAST_ADDRESS) + " " + broadcastAddress.getHostAddress());
            wrongCount++;
        }

        // The host count is compared as text, so an answer with leading zeros does not match.
        if ( !(("" + maxHosts)).equals( maxHostsInput.getText().toString().trim()) )
        {
            answerText.append("\n" + getString(R.string.MAX_VALID_HOSTS) + ": " + maxHosts);
            wrongCount++;
        }

        if(wrongCount == 0){
            answerText.setText(getString(R.string.BINGO));
        }

        explanationText = (TextView) rootView.findViewById(R.id.vhdic);
        rootView.findViewById(R.id.vhdic_container).setVisibility(View.VISIBLE);
        explanationText.setOnClickListener(this);
    }

    /**
     * calculateNetwork runs before questionText reads hostAddress and subnetMaskAddress.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.layout_vlsm_practice, container, false);
        initViews();
        homeActivity = (HomeActivity) getActivity();


        app = (GlobalApplication) homeActivity.getApplication();

        try {
            calculateNetwork();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        questionText.setText(getString(R.string.ipAdd) + " " + hostAddress.getHostAddress() + " and \n" +
                getString(R.string.SUBNET) + " " + subnetMaskAddress.getHostAddress());

        answerButton.setOnClickListener(this);
        newButton.setOnClickListener(this);

        return rootView;
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.vansbtn:

                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(answerButton.getWindowToken(), 0);
                rootView.findViewById(R.id.vgenView).setVisibility(View.VISIBLE);
                checkAnswers();

                // The answer button is disabled and hidden after marking, so each question is
                // checked only once.
                answerButton.setClickable(false);
                rootView.findViewById(R.id.vansbtn).setVisibility(View.GONE);
                break;

            case R.id.vnewbtn:
                // Clearing the store makes the new fragment's calculateNetwork draw a fresh random
                // question.
                app.setDataStore(null);
                homeActivity.showFragment(new VlsmPracticeFragment(),R.id.topic_vlsm_practice);
                break;


            // Dynamic way to show question explanation

            case R.id.vhdic:

                // The binary mask comes from BigInteger with sign 1, so the bytes read as
                // unsigned, and a mask starting with 255 gives exactly 32 digits. Example with
                // CIDR 20: cidrBits%8 is 4 and the subnet count shown is 2^4 = 16.
                String explanation = "\nGiven\n"+
                        "IP address: " + hostAddress.getHostAddress() + " &\n" +
                        "Subnet Mask : " + subnetMaskAddress.getHostAddress() +
                        "\n" +
                        "\nWe can represent Mask in binary as: \n" +
                        new BigInteger(1, subnetMaskAddress.getAddress()).toString(2) +
                        "\n" +
                        "CIDR is total no of '1' in Mask. = " + cidrBits + "\n" +
                        "\n" +
                        "As CIDR = " + cidrBits + "\n" +
                        "Host Bits : 32 - CIDR = 32 - " + cidrBits + " = " + hostBits + "\n" +
                        "N/W Bits (in default n/w) = " + cidrBits%8 + "\n" +
                        "Max Valid Hosts : 2 ^ (Host Bits) - 2 = " + maxHosts +
                        "\n  #NOTE: FOR N/W ADDRESS AND B/C ADDRESS WE NEED TO DEDUCT '2' FROM AVAILABLE HOSTS.\n" +
                        "Number of subnet : 2 ^ (N/W bits) = " + (int) Math.pow(2,cidrBits%8) +
                        "\n" +
                        "\nHence, For given IP " + hostAddress.getHostAddress() + "\n" +
                        "N/W Add : " + networkAddress.getHostAddress() + "\n" +
                        "B/C Add : " + broadcastAddress.getHostAddress() + "\n" +
                        "Max Valid Host : " + maxHosts + "\n";

                explanationText.setText(explanation);
                break;


        }
    }


    /**
     * Copies the typed answers into the stored SubnetInfo so onResume can restore them when the
     * fragment comes back; any exception is ignored.
     */
    @Override
    public void onPause() {

        super.onPause();
        try {
            if (null != app.getDataStore())

            {
                SubnetInfo subnetInfo = app.getDataStore();
                subnetInfo.setNetworkAddress(networkInput.getText().toString());
                subnetInfo.setBroadcastAddress(broadcastInput.getText().toString());
                subnetInfo.setHostCount(maxHostsInput.getText().toString());
                app.setDataStore(subnetInfo);
            }
        }catch (Exception e){}


    }

    /**
     * Runs after onCreateView, so the restored text fills the inputs of the new views.
     */
    @Override
    public void onResume() {

        super.onResume();
        try {
            if (null != app.getDataStore())
            {
                SubnetInfo subnetInfo = app.getDataStore();
                networkInput.setText(subnetInfo.getNetworkAddress());
                broadcastInput.setText(subnetInfo.getBroadcastAddress());
                maxHostsInput.setText(subnetInfo.getHostCount());
            }
        }catch (Exception e){}

    }
}

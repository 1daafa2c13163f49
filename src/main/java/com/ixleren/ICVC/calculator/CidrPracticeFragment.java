/*
 * Runs a subnetting quiz. It shows an IPv4 address with a prefix length, lets the user type the
 * network address, broadcast address, subnet mask and wildcard mask, and checks them against
 * values computed by IpCalculator. The question lives in the application's shared SubnetInfo data
 * store, so a recreated fragment asks the same question instead of drawing a new one. onPause
 * copies the typed answers into that entry and onResume puts them back. onCreateView must run
 * initViews before generateAddresses, which needs the calculator. The answer button checks once
 * and then disappears, the new button clears the store and swaps in a fresh fragment, and tapping
 * the explanation prints a worked solution.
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

public class CidrPracticeFragment extends Fragment implements View.OnClickListener {
    /**
     * Given address of the question. The next four fields are the answers that generateAddresses
     * derives from it and cidr, and checkAnswers and the explanation read them.
     */
    InetAddress ipAdd;
    InetAddress networkAdd;
    InetAddress broadcastAdd;
    InetAddress subnetMask;
    InetAddress wildcardMask;
    IpCalculator calc;
    /**
     * Prefix length of the current question: 16 to 30 when drawn at random, otherwise whatever the
     * stored entry holds.
     */
    int cidr;
    int wrongCount;
    Button answerButton;
    Button newButton;
    EditText nwAddIn;
    EditText bdAddIn;
    EditText subnetMaskIn;
    EditText wildCardIn;
    TextView answerText;
    /**
     * Looked up only in checkAnswers, so it stays null until the first check.
     */
    TextView explanationText;
    TextView questionText;
    View rootView;
    HomeActivity activity;
    GlobalApplication app;

    /**
     * Checks the four typed answers against the computed values and lists only the wrong ones,
     * each with its correct value. wrongCount holds the number of mismatches. When it is 0, the
     * list is replaced by the success message.
     */
    public void checkAnswers() {
        this.wrongCount = 0;
        // The header is written first and each mismatch is appended below it. If nothing is wrong,
        // the whole text is replaced afterwards.
        this.answerText.setText(getString(R.string.CORRECT_ANSWERS) + "\n-----------------------------");
        String nwAddr = this.nwAddIn.getText().toString().trim().replaceAll("[-|+|*|,|#]", ".");
        if (!this.networkAdd.getHostAddress().equals(nwAddr)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            stringBuilder.append(getString(R.string.NETWORK_ADDRESS));
            stringBuilder.append(" ");
            stringBuilder.append(this.networkAdd.getHostAddress());
            this.answerText.append(stringBuilder.toString());
            this.wrongCount++;
        }
        String bdAddr = this.bdAddIn.getText().toString().trim().replaceAll("[-|+|*|,|#]", ".");
        if (!this.broadcastAdd.getHostAddress().equals(bdAddr)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            stringBuilder.append(getString(R.string.BROADCAST_ADDRESS));
            stringBuilder.append(" ");
            stringBuilder.append(this.broadcastAdd.getHostAddress());
            this.answerText.append(stringBuilder.toString());
            this.wrongCount++;
        }
        String sbMask = this.subnetMaskIn.getText().toString().trim().replaceAll("[-|+|*|,|#]", ".");
        if (!this.subnetMask.getHostAddress().equals(sbMask)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            stringBuilder.append(getString(R.string.SUBNET_MASK));
            stringBuilder.append(" ");
            stringBuilder.append(this.subnetMask.getHostAddress());
            this.answerText.append(stringBuilder.toString());
            this.wrongCount++;
        }
        String wmask = this.wildCardIn.getText().toString().trim().replaceAll("[-|+|*|,|#]", ".");
        if (!this.wildcardMask.getHostAddress().equals(wmask)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            stringBuilder.append(getString(R.string.wMask));
            // This label is joined with " : " where the other three use a single space.
            stringBuilder.append(" : ");
            stringBuilder.append(this.wildcardMask.getHostAddress());
            this.answerText.append(stringBuilder.toString());
            this.wrongCount++;
        }
        if (this.wrongCount == 0) {
            this.answerText.setText(getString(R.string.BINGO));
        }
        // The explanation appears only after a check. Tapping it fills in the worked solution in
        // onClick.
        this.explanationText = (TextView) this.rootView.findViewById(R.id.hdic);
        this.rootView.findViewById(R.id.hdic_container).setVisibility(View.VISIBLE);
        // Registering here means taps on the explanation reach onClick only after a check has run.
        this.explanationText.setOnClickListener(this);
    }

    /**
     * Takes the question from the application's data store, or draws and stores a new one, and
     * then derives the four answers. calc and app must be set first. getByAddress throws
     * UnknownHostException only for an array of illegal length, and the array here always has four
     * bytes.
     */
    public void generateAddresses() throws UnknownHostException {
        SubnetInfo info = this.app.getDataStore();
        // A stored entry whose prefix is 0 is treated the same as no entry.
        if (info == null || info.getCidrNetMask() == 0) {
            // No stored question yet: pick a random address and a prefix length between 16 and 30
            Random r = new Random();
            // nextInt(223)+1 gives 1..223 and the other octets get 1..254. The byte cast keeps the
            // bit pattern, so 200 is held as -56, yet getByAddress still reads octet 200.
            byte firstOctet = (byte) (r.nextInt(223) + 1);
            byte secondOctet = (byte) (r.nextInt(254) + 1);
            byte thirdOctet = (byte) (r.nextInt(254) + 1);
            byte[] octet = new byte[]{firstOctet, secondOctet, thirdOctet, (byte) (r.nextInt(254) + 1)};
            this.cidr = r.nextInt(15) + 16;
            this.ipAdd = InetAddress.getByAddress(octet);
            SubnetInfo subnetInfo = new SubnetInfo();
            subnetInfo.setIpAddress(this.ipAdd);
            subnetInfo.setCidrNetMask(this.cidr);
            // Storing the draw keeps the same question when the fragment is recreated, and gives
            // onPause an entry to save the typed answers into.
            this.app.setDataStore(subnetInfo);
        } else {
            this.cidr = info.getCidrNetMask();
            this.ipAdd = info.getIpAddress();
        }
        // The calculator is given the usable host count 2^(32-cidr)-2, e.g. 256-2 = 254 for /24
        // and 2 for /30. The mask must exist before the three lines below use it.
        this.subnetMask = this.calc.getSubnetMask(((int) Math.pow(2.0d, 32 - this.cidr)) - 2);
        this.networkAdd = this.calc.getNetworkAddress(this.ipAdd, this.subnetMask);
        this.broadcastAdd = this.calc.getBroadcastAddress(this.ipAdd, this.subnetMask);
        this.wildcardMask = this.calc.getWildcardMask(this.subnetMask);
    }

    /**
     * Binds the quiz widgets and takes the calculator singleton. The explanation view is looked up
     * later, in checkAnswers.
     */
    public void initViews() {
        this.calc = IpCalculator.getInstance();
        this.answerButton = (Button) this.rootView.findViewById(R.id.cansbtn);
        this.newButton = (Button) this.rootView.findViewById(R.id.cnewbtn);
        this.nwAddIn = (EditText) this.rootView.findViewById(R.id.cpnadd);
        this.bdAddIn = (EditText) this.rootView.findViewById(R.id.cpbadd);
        this.subnetMaskIn = (EditText) this.rootView.findViewById(R.id.cpsmask);
        this.wildCardIn = (EditText) this.rootView.findViewById(R.id.cpwmask);
        this.answerText = (TextView) this.rootView.findViewById(R.id.canswer);
        this.questionText = (TextView) this.rootView.findViewById(R.id.question);
    }

    /**
     * Handles the answer button, the new-question button and taps on the explanation view that
     * checkAnswers registers.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cansbtn:
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.answerButton.getWindowToken(), 0);
                this.rootView.findViewById(R.id.cgenView).setVisibility(View.VISIBLE);
                checkAnswers();
                // The check runs once per question: the button is made unclickable and then
                // removed from the layout.
                this.answerButton.setClickable(false);
                this.rootView.findViewById(R.id.cansbtn).setVisibility(View.GONE);
                return;
            case R.id.cnewbtn:
                // Clearing the store makes the new fragment's generateAddresses draw a fresh
                // question. It also makes this fragment's onPause skip saving its old answers.
                this.app.setDataStore(null);
                this.activity.showFragment(new CidrPracticeFragment(), R.id.topic_cidr_practice);
                return;
            case R.id.hdic:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\nGiven\n");
                stringBuilder.append(getString(R.string.ipAdd));
                stringBuilder.append(": ");
                stringBuilder.append(this.ipAdd.getHostAddress());
                stringBuilder.append(" & CIDR: ");
                stringBuilder.append(this.cidr);
                stringBuilder.append("\n\nAs CIDR = ");
                stringBuilder.append(this.cidr);
                stringBuilder.append("\nWe can represent it : (as total no of 1)\n");
                // Prints the mask as an unsigned binary number, which drops leading zeros. A mask
                // from /16 to /30 starts with a 1 bit, so all 32 digits show, e.g. /26 as 26 ones
                // followed by 6 zeros.
                stringBuilder.append(new BigInteger(1, this.subnetMask.getAddress()).toString(2));
                stringBuilder.append("\nHence,\nSubnet Mask : ");
                stringBuilder.append(this.subnetMask.getHostAddress());
                stringBuilder.append("\n\nHost Bits : 32 - CIDR = 32 - ");
                stringBuilder.append(this.cidr);
                stringBuilder.append(" = ");
                stringBuilder.append(32 - this.cidr);
                stringBuilder.append("\nHosts per subnet: 2 ^ (Host Bits)= ");
                stringBuilder.append((int) Math.pow(2.0d, 32 - this.cidr));
                stringBuilder.append("\nN/W Bits (in default n/w) = ");
                // cidr % 8 counts the prefix bits past the last whole octet. For example, /26
                // gives 2, so 2^2 = 4 subnets. On an octet boundary such as /24 it gives 0, so 1
                // subnet.
                stringBuilder.append(this.cidr % 8);
                stringBuilder.append("\nNumber of subnet : 2 ^ (n/w Bits) = ");
                stringBuilder.append((int) Math.pow(2.0d, this.cidr % 8));
                stringBuilder.append("\n\nHence, For given IP ");
                stringBuilder.append(this.ipAdd.getHostAddress());
                stringBuilder.append("\nN/W Add : ");
                stringBuilder.append(this.networkAdd.getHostAddress());
                stringBuilder.append("\nB/C Add : ");
                stringBuilder.append(this.broadcastAdd.getHostAddress());
                stringBuilder.append("\nSubnet Mask : ");
                stringBuilder.append(this.subnetMask.getHostAddress());
                stringBuilder.append("\nWildcardMask : ");
                stringBuilder.append(this.wildcardMask.getHostAddress());
                stringBuilder.append("\n");
                this.explanationText.setText(stringBuilder.toString());
                return;
            default:
                return;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_cidr_practice, container, false);
        initViews();
        this.activity = (HomeActivity) getActivity();
        this.app = (GlobalApplication) this.activity.getApplication();
        try {
            // Runs after initViews and the app lookup because it uses both calc and app.
            generateAddresses();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.ipAdd));
            stringBuilder.append(" ");
            stringBuilder.append(this.ipAdd.getHostAddress());
            stringBuilder.append(" and \nCIDR NetMask ");
            stringBuilder.append(this.cidr);
            this.questionText.setText(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.answerButton.setOnClickListener(this);
        this.newButton.setOnClickListener(this);
        return this.rootView;
    }

    /**
     * Saves the raw typed text, before any dot normalisation, into the stored question so onResume
     * can restore it. With no stored question nothing is saved, and any exception is ignored.
     */
    public void onPause() {
        super.onPause();
        try {
            if (this.app.getDataStore() != null) {
                SubnetInfo info = this.app.getDataStore();
                info.setNetworkAddress(this.nwAddIn.getText().toString());
                info.setBroadcastAddress(this.bdAddIn.getText().toString());
                info.setSubnetMaskInput(this.subnetMaskIn.getText().toString());
                info.setWildcardMaskInput(this.wildCardIn.getText().toString());
                this.app.setDataStore(info);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Puts the saved inputs back into the four fields when a question is stored. Exceptions are
     * ignored.
     */
    public void onResume() {
        super.onResume();
        try {
            if (this.app.getDataStore() != null) {
                SubnetInfo info = this.app.getDataStore();
                this.nwAddIn.setText(info.getNetworkAddress());
                this.bdAddIn.setText(info.getBroadcastAddress());
                this.subnetMaskIn.setText(info.getSubnetMaskInput());
                this.wildCardIn.setText(info.getWildcardMaskInput());
            }
        } catch (Exception e) {
        }
    }
}

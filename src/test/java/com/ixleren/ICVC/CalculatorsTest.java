/*
 * Drives the IPv4, VLSM, binary and base-converter screens the way a user would. Each test
 * launches the app through AppTestBase, opens one screen from the drawer, types into its fields
 * and clicks its buttons. It then checks the texts, toasts or shared text that result. Every test
 * starts from its own launch, and ShadowToast.reset is called before any check whose toast must
 * come from the next click.
 */
package com.ixleren.ICVC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixleren.ICVC.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The IPv4 and VLSM calculators, the binary calculator and the base converter, each opened from
 * the navigation menu and used through its fields and buttons.
 */
public class CalculatorsTest extends AppTestBase {

    private static void typeOctets(View root, String dotted, int... ids) {
        // Octet i goes into field ids[i]; the string must have at least as many octets as there
        // are ids, or the indexing throws.
        String[] octets = dotted.split("\\.");
        for (int i = 0; i < ids.length; i++) {
            type(root, ids[i], octets[i]);
        }
    }

    private static void typeAddress(View root, String address) {
        typeOctets(root, address, R.id.fOct, R.id.sOct, R.id.tOct, R.id.lOct);
    }

    private static void typeMask(View root, String mask) {
        typeOctets(root, mask, R.id.csfOct, R.id.cssOct, R.id.cstOct, R.id.cslOct);
    }

    @Test
    public void ipv4FromAPrefixLengthFillsTheMaskAndTheResults() {
        View root = open(launch(), R.id.topic_ipv4).getView();
        typeAddress(root, "192.168.10.77");
        type(root, R.id.cidrOct, "26");
        click(root, R.id.cidrBtn);

        assertEquals("255", text(root, R.id.csfOct));
        assertEquals("192", text(root, R.id.cslOct));
        assertEquals(View.VISIBLE, root.findViewById(R.id.statusBox).getVisibility());
        assertEquals("26", text(root, R.id.cnBits));
        assertEquals("6", text(root, R.id.chBits));
        assertEquals("255.255.255.192", text(root, R.id.csMask1));
        assertEquals("0.0.0.63", text(root, R.id.cwMask1));
        assertEquals("192.168.10.64", text(root, R.id.cnAdd1));
        assertEquals("192.168.10.127", text(root, R.id.cbAdd1));
        assertEquals("64", text(root, R.id.total_host));
        assertEquals("62", text(root, R.id.cHost1));
        assertEquals("67108864", text(root, R.id.cSubnet1));
    }

    @Test
    public void ipv4FromAMaskWhenThePrefixIsBlank() {
        View root = open(launch(), R.id.topic_ipv4).getView();
        typeAddress(root, "10.20.30.40");
        typeMask(root, "255.255.240.0");
        click(root, R.id.cidrBtn);

        assertEquals("20", text(root, R.id.cidrOct));
        assertEquals("10.20.16.0", text(root, R.id.cnAdd1));
        assertEquals("10.20.31.255", text(root, R.id.cbAdd1));
        assertEquals("4094", text(root, R.id.cHost1));
    }

    @Test
    public void ipv4RejectsABadAddressAMaskWithGapsAndPrefix32() {
        View root = open(launch(), R.id.topic_ipv4).getView();
        // 300 is above 255, so the address fails and the results stay hidden.
        typeAddress(root, "300.1.1.1");
        type(root, R.id.cidrOct, "24");
        click(root, R.id.cidrBtn);
        assertEquals("Please provide proper data.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, root.findViewById(R.id.statusBox).getVisibility());

        typeAddress(root, "10.1.1.1");
        type(root, R.id.cidrOct, "");
        typeMask(root, "255.0.255.0");
        ShadowToast.reset();
        click(root, R.id.cidrBtn);
        assertEquals("Please provide proper data.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(root, R.id.cidrOct));

        // Prefix 32 is rejected as well, and the results stay hidden.
        type(root, R.id.cidrOct, "32");
        ShadowToast.reset();
        click(root, R.id.cidrBtn);
        assertEquals("Please provide proper data.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, root.findViewById(R.id.statusBox).getVisibility());
    }

    @Test
    public void vlsmLaysTheSubnetsOutLargestFirstAndSharesThem() {
        HomeActivity home = launch();
        View root = open(home, R.id.topic_vlsm).getView();
        typeAddress(root, "10.0.0.0");
        type(root, R.id.nDept, "3");
        click(root, R.id.vCalc);
        assertEquals(View.VISIBLE, root.findViewById(R.id.genView).getVisibility());
        assertEquals("Subnet 1 Information :", text(root, R.id.infoSub));

        String[][] departments = {{"20", "Sales"}, {"50", "Engineering"}, {"10", "Support"}};
        for (String[] department : departments) {
            type(root, R.id.numDept, department[0]);
            type(root, R.id.nameDept, department[1]);
            click(root, R.id.nextBtn);
        }

        // Subnets are laid out largest first. Engineering's 50 needs 64 addresses because 32 - 2 =
        // 30 is too few, Sales' 20 gets 32 and Support's 10 gets 16. There are four children for
        // three subnets, with the first subnet's row at index 1.
        LinearLayout output = root.findViewById(R.id.mainOut);
        assertEquals(View.VISIBLE, output.getVisibility());
        assertEquals(4, output.getChildCount());
        String first = ((TextView) ((LinearLayout) output.getChildAt(1)).getChildAt(0)).getText().toString();
        assertEquals("1]  Engineering :\nNeeded IPs: 50  Allocated IPs: 64", first);

        click(root, R.id.shareVlsm);
        // Sharing starts a chooser, and the shared text is the EXTRA_TEXT of the intent it wraps.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Network Address: 10.0.0.0\nBroadcast Address: 10.0.0.63\n"
                + "Subnet Mask: 255.255.255.192\nAssignable Range: 10.0.0.1 to  10.0.0.62"));
        assertTrue(shared, shared.contains("2]  Sales :\nNeeded IPs: 20  Allocated IPs: 32\r\n"
                + "\nNetwork Address: 10.0.0.64\nBroadcast Address: 10.0.0.95"));
        assertTrue(shared, shared.contains("Network Address: 10.0.0.96\nBroadcast Address: 10.0.0.111\n"
                + "Subnet Mask: 255.255.255.240"));
    }

    @Test
    public void vlsmResetStartsTheDepartmentsOver() {
        View root = open(launch(), R.id.topic_vlsm).getView();
        typeAddress(root, "10.0.0.0");
        type(root, R.id.nDept, "2");
        click(root, R.id.vCalc);
        type(root, R.id.numDept, "100");
        type(root, R.id.nameDept, "Lab");
        click(root, R.id.nextBtn);
        assertEquals("Subnet 2 Information :", text(root, R.id.infoSub));

        // Reset goes back to subnet 1 after one of the two departments was entered, so two more
        // entries are needed.
        click(root, R.id.resetBtn);
        assertEquals("Subnet 1 Information :", text(root, R.id.infoSub));
        type(root, R.id.numDept, "30");
        type(root, R.id.nameDept, "Office");
        click(root, R.id.nextBtn);
        // The output stays hidden until the second department is entered, and then shows three
        // children for two subnets.
        assertEquals(View.GONE, root.findViewById(R.id.mainOut).getVisibility());
        type(root, R.id.numDept, "6");
        click(root, R.id.nextBtn);
        LinearLayout output = root.findViewById(R.id.mainOut);
        assertEquals(View.VISIBLE, output.getVisibility());
        assertEquals(3, output.getChildCount());
    }

    @Test
    public void binaryCalculatorComputesAndValidates() {
        View root = open(launch(), R.id.topic_binary).getView();
        // 101 + 11 is 5 + 3 = 8, which is binary 1000. With the same operands, 5 / 3 gives 1, 5 -
        // 3 gives 2, and 5 * 3 gives 15, which is binary 1111.
        type(root, R.id.operand1, "101");
        type(root, R.id.operand2, "11");
        click(root, R.id.plus);
        assertEquals("Addition", text(root, R.id.operationPerformed));
        assertEquals("8", text(root, R.id.resultDecimal));
        assertEquals("1000", text(root, R.id.resultBinary));
        click(root, R.id.divide);
        assertEquals("1", text(root, R.id.resultBinary));
        click(root, R.id.minus);
        assertEquals("2", text(root, R.id.resultDecimal));
        click(root, R.id.multiply);
        assertEquals("1111", text(root, R.id.resultBinary));

        // Each bad input raises its own toast: a digit other than 0 or 1, an empty second operand,
        // division by zero, and 32 ones as too large.
        type(root, R.id.operand2, "12");
        click(root, R.id.plus);
        assertEquals("Please enter valid binary number.", ShadowToast.getTextOfLatestToast());
        type(root, R.id.operand2, "");
        click(root, R.id.plus);
        assertEquals("Enter Operand 2", ShadowToast.getTextOfLatestToast());
        type(root, R.id.operand2, "0");
        click(root, R.id.divide);
        assertEquals("Cannot divide by zero.", ShadowToast.getTextOfLatestToast());
        type(root, R.id.operand1, "11111111111111111111111111111111");
        click(root, R.id.plus);
        assertEquals("Binary number is too large.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void converterShowsAllFourBasesAndRejectsInvalidInput() {
        View root = open(launch(), R.id.topic_converter).getView();
        ((Spinner) root.findViewById(R.id.fromDD)).setSelection(3);
        ((Spinner) root.findViewById(R.id.toDD)).setSelection(0);
        // Selection 3 of fromDD reads as HEX and selection 0 of toDD as DEC in the label. The
        // input ff is shown upper-case, and 255 appears in every base: 11111111, 377 and FF.
        type(root, R.id.input, "ff");
        click(root, R.id.covertButton);
        assertEquals("Converted 'FF' HEX to DEC:", text(root, R.id.operationPerformed));
        assertEquals("255", text(root, R.id.resultValue));
        assertEquals("11111111", text(root, R.id.binaryValue));
        assertEquals("377", text(root, R.id.octaValue));
        assertEquals("FF", text(root, R.id.hexaValue));

        ((Spinner) root.findViewById(R.id.fromDD)).setSelection(1);
        type(root, R.id.input, "102");
        click(root, R.id.covertButton);
        // With fromDD at 1, binary, the input 102 contains the digit 2 and is rejected, while the
        // input field keeps its text.
        assertEquals("Please enter a valid binary number.", ShadowToast.getTextOfLatestToast());
        assertEquals("102", text(root, R.id.input));
    }
}

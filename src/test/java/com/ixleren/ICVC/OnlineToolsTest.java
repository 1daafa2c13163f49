/*
 * Exercises the Whois lookup and the IPv6 calculator, each opened from the drawer by its id. Input
 * is typed into the fields and the button clicked; results are read from output text views, and
 * refusals from the latest toast. One Whois test takes the network away through Robolectric's
 * ConnectivityManager shadow to reach the no-connection branch.
 */
package com.ixleren.ICVC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.ixleren.ICVC.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Whois and the IPv6 calculator, answered by their stand-ins.
 */
public class OnlineToolsTest extends AppTestBase {

    @Test
    public void whoisShowsTheRecordOfAHeldNameAndNoMatchForOthers() {
        View root = open(launch(), R.id.topic_whois).getView();
        type(root, R.id.whois, "example.com");
        click(root, R.id.LookUp);
        // The record's lines are separated by "\r\n", with no line break after the last one.
        assertTrue(text(root, R.id.whoIsOutput).startsWith("Domain Name: EXAMPLE.COM\r\n"));
        assertTrue(text(root, R.id.whoIsOutput).contains("Registrar: RESERVED-Internet Assigned Numbers Authority\r\n"));
        assertTrue(text(root, R.id.whoIsOutput).endsWith("Name Server: B.IANA-SERVERS.NET"));

        type(root, R.id.whois, "unknown.example");
        click(root, R.id.LookUp);
        // For a name with no record, the reply repeats the name in upper case.
        assertEquals("No match for domain UNKNOWN.EXAMPLE.", text(root, R.id.whoIsOutput));
    }

    @Test
    public void whoisAsksForANameAndForANetwork() {
        HomeActivity home = launch();
        View root = open(home, R.id.topic_whois).getView();
        // An empty name field is refused before any lookup with the ENTER_HOST_NAME toast.
        click(root, R.id.LookUp);
        assertEquals(home.getString(R.string.ENTER_HOST_NAME), ShadowToast.getTextOfLatestToast());

        // A null active network makes the app see no connection, so the lookup is refused with
        // INTERNET_ERROR and the output stays empty.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(root, R.id.whois, "example.com");
        click(root, R.id.LookUp);
        assertEquals(home.getString(R.string.INTERNET_ERROR), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(root, R.id.whoIsOutput));
    }

    @Test
    public void ipv6CalculatorFillsTheResultCard() {
        View root = open(launch(), R.id.topic_ipv6).getView();
        type(root, R.id.ipv6, "2001:db8::8a2e:370:7334");
        type(root, R.id.ipv6_network_length, "64");
        click(root, R.id.calc_ipv6);

        assertEquals(View.VISIBLE, root.findViewById(R.id.ipv6_statusBox).getVisibility());
        assertEquals("Global unicast", text(root, R.id.ipv6_type));
        // /64 keeps the first four groups, 2001:db8:0:0, shown in short form; the range ends with
        // all 64 host bits set, and the total is 2^(128 - 64) = 18446744073709551616.
        assertEquals("2001:db8::   /64", text(root, R.id.ipv6_network));
        assertEquals("2001:db8:: - 2001:db8::ffff:ffff:ffff:ffff", text(root, R.id.ipv6_range));
        assertEquals("18446744073709551616", text(root, R.id.ipv6_total_ip));
        assertEquals("2001:0db8:0000:0000:0000:8a2e:0370:7334", text(root, R.id.ipv6_full_ip));
        assertEquals("42540766411282592856904136881884656436", text(root, R.id.ipv6_integer_id));
        // Each group padded to four hex digits gives the full form, the hex id is those 32 digits
        // after "0x", and the dotted form is each of the 16 bytes in decimal: 0x20 = 32, 0x01 = 1,
        // 0x0d = 13, 0xb8 = 184.
        assertEquals("0x20010db80000000000008a2e03707334", text(root, R.id.ipv6_hexa_id));
        assertEquals("32.1.13.184.0.0.0.0.0.0.138.46.3.112.115.52", text(root, R.id.ipv6_dotted_decimal_id));
        assertEquals(20, text(root, R.id.ipv6_base85_id).length());
        assertTrue(text(root, R.id.ipv6_binary_id).endsWith("0111001100110100"));
        assertTrue(text(root, R.id.ipv6_arpa_format).startsWith("4.3.3.7.0.7.3.0.e.2.a.8."));
    }

    @Test
    public void ipv6CalculatorReportsEmptyAndUnreadableInput() {
        HomeActivity home = launch();
        View root = open(home, R.id.topic_ipv6).getView();
        // The prefix length is still empty here, which gives IPv6_ERROR_2; an unreadable address
        // with a length gives IPv6_ERROR_1 and keeps the result card hidden.
        type(root, R.id.ipv6, "2001:db8::1");
        click(root, R.id.calc_ipv6);
        assertEquals(home.getString(R.string.IPv6_ERROR_2), ShadowToast.getTextOfLatestToast());

        type(root, R.id.ipv6, "2001:zz::1");
        type(root, R.id.ipv6_network_length, "64");
        click(root, R.id.calc_ipv6);
        assertEquals(home.getString(R.string.IPv6_ERROR_1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, root.findViewById(R.id.ipv6_statusBox).getVisibility());
    }
}

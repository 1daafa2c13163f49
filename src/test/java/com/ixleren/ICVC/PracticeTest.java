/*
 * Covers the VLSM and CIDR practice screens, whose question is a SubnetInfo held by
 * GlobalApplication as its data store. homeWith stores a fixed question after launch, so the
 * screen opened next shows it rather than a random one. Tests type answers, check them, open the
 * explanation, ask for a new question and read the stored SubnetInfo back. They also leave and
 * reopen a screen to see that the question and typed answers survive.
 */
package com.ixleren.ICVC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.calculator.VlsmPracticeFragment;
import com.ixleren.ICVC.model.SubnetInfo;

import org.junit.Test;

import java.net.InetAddress;

/**
 * VLSM and CIDR practice: the question kept in the application's data store, the check, the
 * explanation, a new question, and typed answers kept while the screen is away.
 */
public class PracticeTest extends AppTestBase {

    private static HomeActivity homeWith(SubnetInfo question) {
        HomeActivity home = launch();
        ((GlobalApplication) home.getApplication()).setDataStore(question);
        return home;
    }

    private static SubnetInfo vlsmQuestion() throws Exception {
        SubnetInfo question = new SubnetInfo();
        question.setIpAddress(InetAddress.getByName("172.16.77.200"));
        question.setSubnetMask(InetAddress.getByName("255.255.240.0"));
        return question;
    }

    private static SubnetInfo cidrQuestion() throws Exception {
        SubnetInfo question = new SubnetInfo();
        question.setIpAddress(InetAddress.getByName("192.168.10.77"));
        question.setCidrNetMask(26);
        return question;
    }

    @Test
    public void vlsmPracticeRightAnswersGiveBingoAndTheExplanationFillsIn() throws Exception {
        View root = open(homeWith(vlsmQuestion()), R.id.topic_vlsm_practice).getView();
        assertEquals("IP Address 172.16.77.200 and \nSubnet 255.255.240.0", text(root, R.id.vquestion));

        // The network address typed with dashes still counts as right, so the check accepts that
        // separator as well as dots.
        type(root, R.id.vpnadd, "172-16-64-0");
        type(root, R.id.vpbadd, "172.16.79.255");
        type(root, R.id.vpsmask, "4094");
        click(root, R.id.vansbtn);
        assertEquals("Bingo! All answers are correct.", text(root, R.id.vanswer));
        // Once all answers are right, the check button is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.vansbtn).getVisibility());

        // The explanation is written into the vhdic view itself when it is clicked.
        click(root, R.id.vhdic);
        assertTrue(text(root, R.id.vhdic).contains("Host Bits : 32 - CIDR = 32 - 20 = 12\n"));
        assertTrue(text(root, R.id.vhdic).contains("N/W Add : 172.16.64.0\nB/C Add : 172.16.79.255\nMax Valid Host : 4094"));
    }

    @Test
    public void vlsmPracticeWrongAnswersListTheRightValuesAndNewGivesANewQuestion() throws Exception {
        HomeActivity home = homeWith(vlsmQuestion());
        View root = open(home, R.id.topic_vlsm_practice).getView();
        type(root, R.id.vpnadd, "172.16.77.0");
        type(root, R.id.vpbadd, "172.16.79.255");
        // Network address and host count are wrong here and only they are listed with their right
        // values; the broadcast, typed right, is left out.
        type(root, R.id.vpsmask, "4096");
        click(root, R.id.vansbtn);
        assertEquals(" Correct answers:\n-----------------------------\nNetwork Address: 172.16.64.0\nMax Valid Hosts: 4094",
                text(root, R.id.vanswer));

        SubnetInfo before = ((GlobalApplication) home.getApplication()).getDataStore();
        click(root, R.id.vnewbtn);
        SubnetInfo after = ((GlobalApplication) home.getApplication()).getDataStore();
        // A new question is a new SubnetInfo in the data store, and the question text is built
        // from its address and mask.
        assertNotSame(before, after);
        assertEquals("IP Address " + after.getIpAddress().getHostAddress() + " and \nSubnet "
                + after.getSubnetMask().getHostAddress(), text(shown(home).getView(), R.id.vquestion));
    }

    @Test
    public void vlsmPracticeKeepsTypedAnswersWhileAway() throws Exception {
        HomeActivity home = homeWith(vlsmQuestion());
        View root = open(home, R.id.topic_vlsm_practice).getView();
        type(root, R.id.vpnadd, "172.16.64.0");
        type(root, R.id.vpsmask, "12");

        // Moving to the IPv4 calculator and back must keep the question and the partly typed
        // answers.
        open(home, R.id.topic_ipv4);
        root = open(home, R.id.topic_vlsm_practice).getView();
        assertEquals("IP Address 172.16.77.200 and \nSubnet 255.255.240.0", text(root, R.id.vquestion));
        assertEquals("172.16.64.0", text(root, R.id.vpnadd));
        assertEquals("12", text(root, R.id.vpsmask));

        // After turn(), the VLSM practice screen is still the one shown.
        assertTrue(shown(turn()) instanceof VlsmPracticeFragment);
    }

    @Test
    public void cidrPracticeRightAnswersGiveBingoAndTheExplanationFillsIn() throws Exception {
        View root = open(homeWith(cidrQuestion()), R.id.topic_cidr_practice).getView();
        assertEquals("IP Address 192.168.10.77 and \nCIDR NetMask 26", text(root, R.id.question));

        type(root, R.id.cpnadd, "192.168.10.64");
        // Commas as separators are accepted in the broadcast answer.
        type(root, R.id.cpbadd, "192,168,10,127");
        type(root, R.id.cpsmask, "255.255.255.192");
        type(root, R.id.cpwmask, "0.0.0.63");
        click(root, R.id.cansbtn);
        assertEquals("Bingo! All answers are correct.", text(root, R.id.canswer));

        click(root, R.id.hdic);
        assertTrue(text(root, R.id.hdic).contains("11111111111111111111111111000000\nHence,\nSubnet Mask : 255.255.255.192"));
        // The subnet count comes from the two mask bits taken in the last octet: 2 ^ 2 = 4.
        assertTrue(text(root, R.id.hdic).contains("Number of subnet : 2 ^ (n/w Bits) = 4"));
    }

    @Test
    public void cidrPracticeWrongAnswersListTheRightValuesAndNewGivesANewQuestion() throws Exception {
        HomeActivity home = homeWith(cidrQuestion());
        View root = open(home, R.id.topic_cidr_practice).getView();
        type(root, R.id.cpnadd, "192.168.10.64");
        type(root, R.id.cpbadd, "192.168.10.255");
        type(root, R.id.cpsmask, "255.255.255.192");
        type(root, R.id.cpwmask, "0.0.0.255");
        click(root, R.id.cansbtn);
        // Only the wrong broadcast and wildcard are listed; the right network address and mask are
        // left out.
        assertEquals("Correct answers:\n-----------------------------\nBroadcast Address: 192.168.10.127\nWildcard Mask : 0.0.0.63",
                text(root, R.id.canswer));

        click(root, R.id.cnewbtn);
        SubnetInfo after = ((GlobalApplication) home.getApplication()).getDataStore();
        // The new question is random, so the test checks the prefix range of 16 to 30 and rebuilds
        // the expected text from the stored values.
        assertTrue(after.getCidrNetMask() >= 16 && after.getCidrNetMask() <= 30);
        assertEquals("IP Address " + after.getIpAddress().getHostAddress() + " and \nCIDR NetMask " + after.getCidrNetMask(),
                text(shown(home).getView(), R.id.question));
    }

    @Test
    public void cidrPracticeKeepsTypedAnswersWhileAway() throws Exception {
        HomeActivity home = homeWith(cidrQuestion());
        View root = open(home, R.id.topic_cidr_practice).getView();
        type(root, R.id.cpbadd, "192.168.10.127");
        type(root, R.id.cpwmask, "0.0.0.63");

        open(home, R.id.topic_vlsm);
        root = open(home, R.id.topic_cidr_practice).getView();
        assertEquals("IP Address 192.168.10.77 and \nCIDR NetMask 26", text(root, R.id.question));
        assertEquals("192.168.10.127", text(root, R.id.cpbadd));
        assertEquals("0.0.0.63", text(root, R.id.cpwmask));
    }
}

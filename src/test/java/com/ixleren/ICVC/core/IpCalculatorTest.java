package com.ixleren.ICVC.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.InetAddress;

/**
 * The subnet rules under the calculators and the practice screens.
 */
public class IpCalculatorTest {
    private final IpCalculator calc = IpCalculator.getInstance();

    private static InetAddress ip(String text) throws Exception {
        return InetAddress.getByName(text);
    }

    @Test
    public void subnetMaskIsTheSmallestBlockWhoseUsableHostsHoldTheCount() throws Exception {
        assertEquals("255.255.240.0", calc.getSubnetMask(4094).getHostAddress());
        assertEquals("255.255.224.0", calc.getSubnetMask(4095).getHostAddress());
        assertEquals("255.255.255.192", calc.getSubnetMask(50).getHostAddress());
        assertEquals("255.255.255.128", calc.getSubnetMask(63).getHostAddress());
        assertEquals("255.255.255.252", calc.getSubnetMask(2).getHostAddress());
        assertEquals("255.255.255.254", calc.getSubnetMask(0).getHostAddress());
        assertEquals("255.255.255.255", calc.getSubnetMask(-1).getHostAddress());
        assertEquals("128.0.0.0", calc.getSubnetMask(Integer.MAX_VALUE - 2).getHostAddress());
    }

    @Test
    public void onlyMasksWithContiguousOnesAreValid() throws Exception {
        assertTrue(calc.isValidSubnetMask(ip("255.255.255.0")));
        assertTrue(calc.isValidSubnetMask(ip("0.0.0.0")));
        assertTrue(calc.isValidSubnetMask(ip("255.255.255.255")));
        assertFalse(calc.isValidSubnetMask(ip("255.0.255.0")));
        assertFalse(calc.isValidSubnetMask(ip("255.255.255.1")));
        assertFalse(calc.isValidSubnetMask(ip("0.255.255.255")));
    }

    @Test
    public void hostBitsWildcardNetworkAndBroadcastFollowTheMask() throws Exception {
        InetAddress mask = ip("255.255.240.0");
        assertEquals(12, calc.getHostBits(mask));
        assertEquals(0, calc.getHostBits(ip("255.255.255.255")));
        assertEquals("0.0.15.255", calc.getWildcardMask(mask).getHostAddress());
        assertEquals("10.20.16.0", calc.getNetworkAddress(ip("10.20.30.40"), mask).getHostAddress());
        assertEquals("10.20.31.255", calc.getBroadcastAddress(ip("10.20.30.40"), mask).getHostAddress());
        assertEquals("200.1.2.128", calc.getNetworkAddress(ip("200.1.2.200"), ip("255.255.255.128")).getHostAddress());
    }

    @Test
    public void incrementAndDecrementCarryAcrossOctets() throws Exception {
        assertEquals("10.0.1.0", calc.incrementAddress(ip("10.0.0.255")).getHostAddress());
        assertEquals("11.0.0.0", calc.incrementAddress(ip("10.255.255.255")).getHostAddress());
        assertEquals("10.0.0.255", calc.decrementAddress(ip("10.0.1.0")).getHostAddress());
        assertEquals("127.255.255.255", calc.decrementAddress(ip("128.0.0.0")).getHostAddress());
    }

    @Test
    public void validatorAcceptsOnlyFourDottedOctetsUpTo255() {
        assertTrue(IpValidator.isValidIpAddress("192.168.1.10"));
        assertTrue(IpValidator.isValidIpAddress("0.0.0.0"));
        assertTrue(IpValidator.isValidIpAddress("255.255.255.255"));
        assertFalse(IpValidator.isValidIpAddress("256.1.1.1"));
        assertFalse(IpValidator.isValidIpAddress("1.2.3"));
        assertFalse(IpValidator.isValidIpAddress("1.2.3.4.5"));
        assertFalse(IpValidator.isValidIpAddress("a.b.c.d"));
        assertFalse(IpValidator.isValidIpAddress(""));
        assertFalse(IpValidator.isValidIpAddress(null));
    }
}

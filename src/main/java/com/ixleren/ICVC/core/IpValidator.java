package com.ixleren.ICVC.core;

import java.util.regex.Pattern;

/**
 * Checks the text form of IPv4 addresses.
 */
public class IpValidator {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * True for four dotted decimal octets from 0 to 255, such as 192.168.1.10.
     */
    public static boolean isValidIpAddress(String text) {
        return text != null && IPV4.matcher(text).matches();
    }
}

/*
 * STAND-IN for the online IPv6 subnet calculator at
 * http://www.gestioip.net/cgi-bin/subnet_calculator.cgi, which cannot be had here. From the posted
 * address (red) and prefix length (BM) it computes, with the ipaddress library, the values that
 * the app reads from the value cells of the third table of the page. An address or prefix length
 * it cannot read gets a page without that table.
 */
package com.ixleren.ICVC.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Map;

import inet.ipaddr.IPAddress;
import inet.ipaddr.IPAddressString;
import inet.ipaddr.ipv6.IPv6Address;
import org.jsoup.nodes.Entities;

class Ipv6CalculatorStub implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServers.form(exchange);
        String page = "<html><body><table><tr><td>IPv6 subnet calculator</td></tr></table>"
                + "<table><tr><td>IP version</td><td>v6</td></tr></table>";
        IPAddress parsed = new IPAddressString(String.valueOf(form.get("red")).trim()).getAddress();
        Integer prefix = prefixLength(form.get("BM"));
        if (parsed == null || !parsed.isIPv6() || prefix == null) {
            page += "<p>Invalid IPv6 address or prefix length</p>";
        } else {
            page += results(parsed.toIPv6().withoutPrefixLength(), prefix);
        }
        StubServers.reply(exchange, 200, "text/html; charset=utf-8", page + "</body></html>");
    }

    private static Integer prefixLength(String text) {
        try {
            int prefix = Integer.parseInt(String.valueOf(text).trim());
            return prefix >= 0 && prefix <= 128 ? prefix : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String results(IPv6Address address, int prefix) {
        IPv6Address block = address.toPrefixBlock(prefix);
        IPv6Address first = block.getLower().withoutPrefixLength();
        IPv6Address last = block.getUpper().withoutPrefixLength();
        StringBuilder dotted = new StringBuilder();
        for (byte b : address.getBytes()) {
            dotted.append(dotted.length() > 0 ? "." : "").append(b & 255);
        }
        String[][] rows = {
                {"Address", address.toCompressedString()},
                {"Type", type(address)},
                {"Network", first.toCompressedString()},
                {"Prefix length", String.valueOf(prefix)},
                {"Range", first.toCompressedString() + " - " + last.toCompressedString()},
                {"Number of addresses", BigInteger.ONE.shiftLeft(128 - prefix).toString()},
                {"Full address", address.toFullString()},
                {"Integer ID", address.getValue().toString()},
                {"Hex ID", address.toHexString(true)},
                {"Dotted decimal ID", dotted.toString()},
                {"Base85 ID", address.toBase85String()},
                {"Binary ID", address.toBinaryString()},
                {"ip6.arpa", address.toReverseDNSLookupString()},
        };
        StringBuilder table = new StringBuilder("<table>");
        for (String[] row : rows) {
            table.append("<tr><td>").append(row[0]).append("</td><td>").append(Entities.escape(row[1])).append("</td></tr>");
        }
        return table.append("</table>").toString();
    }

    private static String type(IPv6Address address) {
        if (address.isLoopback()) {
            return "Loopback";
        } else if (address.isUnspecified()) {
            return "Unspecified";
        } else if (address.isMulticast()) {
            return "Multicast";
        } else if (address.isLinkLocal()) {
            return "Link-local unicast";
        } else if (address.isUniqueLocal()) {
            return "Unique local unicast";
        } else if (address.isIPv4Mapped()) {
            return "IPv4-mapped";
        }
        return "Global unicast";
    }
}

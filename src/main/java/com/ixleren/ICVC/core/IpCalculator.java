/*
 * Does IPv4 subnet arithmetic by turning each four-byte InetAddress into a 32-bit int with toInt,
 * applying bit operations, and turning the result back with toAddress. The shared instance holds
 * no state, and isNetworkAvailable is a separate static check of the active connection.
 */
package com.ixleren.ICVC.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * IPv4 subnet arithmetic on InetAddress values. A mask is four bytes of leading ones.
 */
public class IpCalculator {
    private static IpCalculator instance = null;

    private IpCalculator() {
    }

    public static IpCalculator getInstance() {
        if (instance == null) {
            instance = new IpCalculator();
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static int toInt(InetAddress address) {
        byte[] b = address.getAddress();
        // Masking with 255 undoes byte sign extension: the byte for 192 reads as -64 and becomes
        // 192 again.
        return ((b[0] & 255) << 24) | ((b[1] & 255) << 16) | ((b[2] & 255) << 8) | (b[3] & 255);
    }

    private static InetAddress toAddress(int value) throws UnknownHostException {
        // The byte casts keep the low eight bits of each shift, so 0xFFFFFFC0 becomes
        // 255.255.255.192.
        return InetAddress.getByAddress(new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    /**
     * The mask of the smallest block whose usable hosts, 2^h - 2, hold hostCount: 4094 gives
     * 255.255.240.0 and -1 gives 255.255.255.255.
     */
    public InetAddress getSubnetMask(int hostCount) throws UnknownHostException {
        int hostBits = 0;
        // hostBits grows until 2^hostBits - 2 reaches hostCount: 62 stops at 6 because 64 - 2 =
        // 62, giving 0xFFFFFFC0. The long shift avoids int overflow, and 32 host bits give the
        // mask 0.0.0.0.
        while (hostBits < 32 && (1L << hostBits) - 2 < hostCount) {
            hostBits++;
        }
        return toAddress((int) (0xFFFFFFFFL << hostBits));
    }

    /**
     * True when the ones of the mask are contiguous from the left.
     */
    public boolean isValidSubnetMask(InetAddress mask) {
        int inverted = ~toInt(mask);
        return (inverted & (inverted + 1)) == 0;
    }

    /**
     * The number of zero bits of the mask, for example 8 for 255.255.255.0.
     */
    public int getHostBits(InetAddress mask) {
        return 32 - Integer.bitCount(toInt(mask));
    }

    public InetAddress getWildcardMask(InetAddress mask) throws UnknownHostException {
        return toAddress(~toInt(mask));
    }

    public InetAddress getNetworkAddress(InetAddress ip, InetAddress mask) throws UnknownHostException {
        return toAddress(toInt(ip) & toInt(mask));
    }

    public InetAddress getBroadcastAddress(InetAddress ip, InetAddress mask) throws UnknownHostException {
        return toAddress(toInt(ip) | ~toInt(mask));
    }

    public InetAddress incrementAddress(InetAddress address) throws UnknownHostException {
        return toAddress(toInt(address) + 1);
    }

    public InetAddress decrementAddress(InetAddress address) throws UnknownHostException {
        return toAddress(toInt(address) - 1);
    }
}

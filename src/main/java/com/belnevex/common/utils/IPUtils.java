/*
 * Walks each network interface and each of its addresses in the order the system lists them, and
 * stops at the first match.
 */
package com.belnevex.common.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The device's IPv4 address: the first one that is not a loopback address, or UNKNOWN.
 */
public class IPUtils {

    public static String getIpv4Address() {
        try {
            // getNetworkInterfaces may return null when there are no interfaces; the null check
            // then ends the loop at once, so the result is UNKNOWN.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        // Also reached when listing the interfaces throws SocketException, which is swallowed.
        return "UNKNOWN";
    }
}

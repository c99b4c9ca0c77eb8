// Stand-in for ProCurve's name server: MACs from an ethers file, names from a reverse look-up.
package com.procurve.netmgmt.core.nameserver;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class NameServer {
    public static String lookupHostForMac(String mac, int timeout) {
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("ethers", "/etc/ethers")))) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length > 1 && fields[0].equalsIgnoreCase(mac)) {
                    return fields[1];
                }
            }
        } catch (IOException e) {
            // no ethers file: no address
        }
        return null;
    }

    public static String lookupHostForIp(String ip, int timeout) {
        try {
            String name = InetAddress.getByName(ip).getHostName();
            return name.equals(ip) ? null : name;
        } catch (IOException e) {
            return null;
        }
    }
}

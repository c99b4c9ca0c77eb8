// Stand-in for ProCurve's NetName: the maker of a MAC, from an IEEE oui.txt.
package com.procurve.netmgmt.core.netname;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class NetName {
    public static String getEthName(String mac) {
        String prefix = mac.substring(0, 8).replace(':', '-').toUpperCase() + " ";
        try (Stream<String> lines = Files.lines(Paths.get(System.getProperty("oui", "/usr/share/ieee-data/oui.txt")))) {
            return lines.filter(line -> line.startsWith(prefix) && line.contains("(hex)"))
                    .map(line -> line.substring(line.indexOf("(hex)") + 5).trim())
                    .findFirst().orElse(mac);
        } catch (IOException | UncheckedIOException e) {
            return mac;
        }
    }
}

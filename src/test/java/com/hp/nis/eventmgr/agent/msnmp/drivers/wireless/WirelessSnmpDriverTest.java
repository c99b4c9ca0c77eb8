/*
 * Tests the wireless trap driver end to end. Each test builds an SNMP4J v1 or v2 trap, wraps it in
 * a Msg sent from the loopback address together with the definitions from the resources trap file,
 * and checks substrings of the text of the event that handleMessage returns. Some expectations
 * rely on look-ups outside the PDU, such as host names and stations found from a MAC, so they hold
 * only where the running machine resolves these as expected.
 */
package com.hp.nis.eventmgr.agent.msnmp.drivers.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.nis.eventmgr.agent.msnmp.SnmpMessage;
import com.procurve.netmgmt.core.fsnmp.Msg;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

import java.io.FileReader;
import java.net.InetAddress;
import java.util.Properties;

public class WirelessSnmpDriverTest {
    /**
     * Ends in a dot so a suffix can be appended directly, and withValues reuses it as the OID of
     * every value binding.
     */
    private static final String WIRELESS = "1.3.6.1.4.1.11.2.3.7.11.";

    // handles the trap as the listener does, with the shipped definitions
    private static String handle(PDU pdu) throws Exception {
        // Reloaded on each call from a path relative to the working directory, so the tests must
        // run from the project root.
        Properties definitions = new Properties();
        try (FileReader in = new FileReader("src/main/resources/wireless.trp")) {
            definitions.load(in);
        }
        // No v2 trap here carries an address of its own, so the loopback sender is what radioEvent
        // expects as the source.
        Msg trapMsg = new Msg(pdu, InetAddress.getLoopbackAddress());
        // Only the event's text comes back, so every check depends on its key=value rendering,
        // including adjacency such as source directly followed by severity.
        return new WirelessSnmpDriver().handleMessage(new SnmpMessage(trapMsg, definitions)).toString();
    }

    private static void assertHas(String event, String... parts) {
        for (String part : parts) {
            // The whole event text is the failure message, so a missing part shows what was
            // produced instead.
            assertTrue(event, event.contains(part));
        }
    }

    private static PDU withValues(PDU pdu, Variable... values) {
        for (Variable value : values) {
            // All values share one OID, so only their order tells them apart: the first value sits
            // at index 0 of a v1 trap but at index 2 of a v2 trap.
            pdu.add(new VariableBinding(new OID(WIRELESS + "1"), value));
        }
        return pdu;
    }

    private static PDU v2Trap(String oid, Variable... values) {
        PDU pdu = new PDU();
        pdu.setType(PDU.TRAP);
        // An SNMPv2 trap begins with sysUpTime.0 and then snmpTrapOID.0, whose value names the
        // trap; the test values follow these two bindings.
        pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(1)));
        pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(oid)));
        return withValues(pdu, values);
    }

    private static PDU v1Trap(String enterprise, int specific, Variable... values) {
        PDUv1 pdu = new PDUv1();
        pdu.setEnterprise(new OID(enterprise));
        pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
        pdu.setSpecificTrap(specific);
        // A v1 trap carries its own agent address, and violationFromKnownStation expects that
        // address as agentId rather than the loopback sender.
        pdu.setAgentAddress(new IpAddress("192.0.2.5"));
        return withValues(pdu, values);
    }

    private static String violation(String mac, int port) throws Exception {
        // The four values, in order, are a name, the station MAC as six raw bytes parsed from
        // colon-separated hex, a text and the port as an integer; with port 3, for example, the
        // expected base text ends "on radio port 3: rogue".
        return handle(v1Trap(WIRELESS + "50.14.1.5.1.7.5", 7, new OctetString("ap-lobby"),
                OctetString.fromHexString(mac), new OctetString("rogue"), new Integer32(port)));
    }

    @Test
    public void radioEvent() throws Exception {
        String event = handle(v2Trap(WIRELESS + "17.11.1.5.1.7.5.0.9", new OctetString("channel 6 noise")));
        assertHas(event, "categories=GENERAL",
                "generatingSubEntity3=ProCurve Wireless IDS Radio Event",
                "source=127.0.0.1, severity=3",
                "baseText=Radio event: channel 6 noise");
    }

    @Test
    public void violationFromKnownStation() throws Exception {
        // Expects the station's maker, address, host name and port list to be resolved from this
        // MAC and port.
        String event = violation("00:0b:cd:11:22:33", 3);
        assertHas(event, "agentId=192.0.2.5",
                "securitySourceMac=00:0b:cd:11:22:33, securitySourceIp=127.0.0.1",
                "KEY_SOURCE_DNS=localhost",
                "baseText=Hewlett Packard station 00:0b:cd:11:22:33 on radio port 3: rogue",
                "KEY_PORT_LIST=3");
    }

    @Test
    public void violationFromUnknownStationOnPortZero() throws Exception {
        String event = violation("0a:11:22:33:44:55", 0);
        // The maker is not resolved here, so the base text starts with the raw MAC.
        assertHas(event, "baseText=0a:11:22:33:44:55 station");
        // matches must cover the whole text, and . does not cross a line break; with port 0 and an
        // unresolved MAC none of the three keys may appear.
        assertFalse(event, event.matches(".*(securitySourceIp|KEY_SOURCE_DNS|KEY_PORT_LIST).*"));
    }

    @Test
    public void violationFromStationWithoutDnsName() throws Exception {
        String event = violation("00:0b:cd:44:55:66", 3);
        // The expected address differs from the loopback sender, so it comes from the MAC; that
        // address has no host name, so the DNS key must be absent.
        assertHas(event, "securitySourceIp=127.0.0.2");
        assertFalse(event, event.contains("KEY_SOURCE_DNS"));
    }

    @Test
    public void violationLackingVarbindsStillGivesEvent() throws Exception {
        // Only the two header bindings are present, yet an event with the violation sub-entity is
        // still expected.
        String event = handle(v2Trap(WIRELESS + "17.11.1.5.1.7.5.0.7"));
        assertHas(event, "generatingSubEntity3=ProCurve Wireless IDS Violation Event");
    }

    @Test
    public void switchEvent() throws Exception {
        String event = handle(v2Trap(WIRELESS + "50.14.1.5.1.7.5.0.11", new OctetString("link down")));
        assertHas(event, "generatingSubEntity3=ProCurve Wireless IDS Switch Event",
                "baseText=Switch event: link down");
    }

    @Test
    public void definitionVariableWithoutVarbind() throws Exception {
        // This v1 trap has no values, so the definition's variable 1 cannot be filled and the
        // placeholder text is expected in its place.
        String event = handle(v1Trap(WIRELESS + "17.11.1.5.1.7.5", 11));
        assertHas(event, "baseText=Switch event: Unable to determine value for variable 1");
    }

    @Test
    public void otherTrapStaysSuspicious() throws Exception {
        // An OID with no wireless definition keeps the SUSPICIOUS category and gets no third
        // sub-entity.
        String event = handle(v2Trap("1.3.6.1.4.1.11.9"));
        assertHas(event, "categories=SUSPICIOUS");
        assertFalse(event, event.contains("generatingSubEntity3"));
    }

    @Test
    public void ipTodns() {
        WirelessSnmpDriver driver = new WirelessSnmpDriver();
        assertEquals("localhost", driver.ipTodns("127.0.0.1"));
        // Relies on the host resolving loopback to localhost and finding no name for the second
        // address, which yields the fixed fallback text.
        assertEquals("Unresolvable DNS Name", driver.ipTodns("127.0.0.2"));
    }
}

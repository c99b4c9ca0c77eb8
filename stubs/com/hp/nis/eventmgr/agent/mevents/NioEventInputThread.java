// Stand-in for the event manager's trap input, and the start: hands each trap on a UDP port to the driver.
package com.hp.nis.eventmgr.agent.mevents;

import com.hp.jcore.logger.Tracer;
import com.hp.nis.eventmgr.agent.msnmp.SnmpMessage;
import com.hp.nis.eventmgr.agent.msnmp.drivers.wireless.WirelessSnmpDriver;
import com.procurve.netmgmt.core.fsnmp.Msg;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import java.io.FileReader;
import java.util.Properties;

public class NioEventInputThread {
    private static final NioEventInputThread instance = new NioEventInputThread();
    private static final Tracer tracer = new Tracer(Integer.getInteger("trace", 5));
    private long networkEventId;

    public static NioEventInputThread getInstance() {
        return instance;
    }

    public static Tracer getTracer() {
        return tracer;
    }

    public synchronized long getNetworkEventId() {
        return ++networkEventId;
    }

    // args: UDP port, trap definitions file
    public static void main(String[] args) throws Exception {
        Properties definitions = new Properties();
        try (FileReader in = new FileReader(args[1])) {
            definitions.load(in);
        }
        WirelessSnmpDriver driver = new WirelessSnmpDriver();
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(Integer.parseInt(args[0]))));
        snmp.addCommandResponder(new CommandResponder() {
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                Msg trapMsg = new Msg(event.getPDU(), ((IpAddress) event.getPeerAddress()).getInetAddress());
                System.out.println(driver.handleMessage(new SnmpMessage(trapMsg, definitions)));
            }
        });
        snmp.listen();
        System.out.println(driver + " listening for traps on UDP port " + args[0]);
        Thread.currentThread().join();
    }
}

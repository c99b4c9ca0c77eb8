// Stand-in for ProCurve's fsnmp message: a received SNMP4J PDU and the address it came from.
package com.procurve.netmgmt.core.fsnmp;

import org.snmp4j.PDU;

import java.net.InetAddress;

public class Msg {
    private final PDU pdu;
    private final InetAddress recvAddress;

    public Msg(PDU pdu, InetAddress recvAddress) {
        this.pdu = pdu;
        this.recvAddress = recvAddress;
    }

    public PDU getPdu() {
        return pdu;
    }

    public InetAddress getRecvAddress() {
        return recvAddress;
    }
}

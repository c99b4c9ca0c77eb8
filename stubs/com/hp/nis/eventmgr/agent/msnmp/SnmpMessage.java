// Stand-in for the event manager's SNMP message: a trap and the definition of its OID.
package com.hp.nis.eventmgr.agent.msnmp;

import com.hp.nis.eventmgr.common.IEventMessage;
import com.procurve.netmgmt.core.fsnmp.Msg;
import org.snmp4j.PDUv1;
import org.snmp4j.mp.SnmpConstants;

import java.util.Properties;

public class SnmpMessage implements IEventMessage {
    private final Msg trapMsg;
    private final SnmpEventProperties eventProperties;

    public SnmpMessage(Msg trapMsg, Properties trapDefinitions) {
        this.trapMsg = trapMsg;
        eventProperties = new SnmpEventProperties(trapDefinitions.getProperty(getOid().toString(), "0 "));
    }

    public Msg getTrapMsg() {
        return trapMsg;
    }

    public SnmpEventProperties getEventProperties() {
        return eventProperties;
    }

    public String getAgentId() {
        if (trapMsg.getPdu() instanceof PDUv1 v1) {
            return v1.getAgentAddress().toString();
        }
        return trapMsg.getRecvAddress().getHostAddress();
    }

    public SnmpOid getOid() {
        if (trapMsg.getPdu() instanceof PDUv1 v1) {
            return new SnmpOid(v1.getEnterprise() + "." + v1.getSpecificTrap());
        }
        return new SnmpOid(trapMsg.getPdu().getVariable(SnmpConstants.snmpTrapOID).toString());
    }
}

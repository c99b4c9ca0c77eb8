// Stand-in for the event manager's OID: an SNMP4J OID made from its dotted text.
package com.hp.nis.eventmgr.agent.msnmp;

import org.snmp4j.smi.OID;

public class SnmpOid extends OID {
    public SnmpOid(String oid) {
        super(oid);
    }
}

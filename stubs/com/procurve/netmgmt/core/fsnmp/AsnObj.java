// Stand-in for ProCurve's fsnmp value, over an SNMP4J variable.
package com.procurve.netmgmt.core.fsnmp;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class AsnObj {
    private final Variable var;

    public AsnObj(Variable var) {
        this.var = var;
    }

    public String getTypeName() {
        return var.getSyntaxString();
    }

    public String asMacString() {
        return ((OctetString) var).toHexString(':');
    }

    public int asInt() {
        return var.toInt();
    }

    public String toString() {
        return var.toString();
    }
}

// Stand-in for ProCurve's fsnmp varbind list, over a PDU's SNMP4J variable bindings.
package com.procurve.netmgmt.core.fsnmp;

import org.snmp4j.smi.VariableBinding;

import java.util.List;

public class VarBinds {
    private final List<? extends VariableBinding> vbs;

    public VarBinds(List<? extends VariableBinding> vbs) {
        this.vbs = vbs;
    }

    public int getNumVBs() {
        return vbs.size();
    }

    public AsnObj getVal(int i) {
        return new AsnObj(vbs.get(i).getVariable());
    }
}

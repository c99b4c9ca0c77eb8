// Stand-in for the event manager's trap definition, "severity base text", read against a trap.
package com.hp.nis.eventmgr.agent.msnmp;

import com.procurve.netmgmt.core.fsnmp.VarBinds;
import org.snmp4j.PDUv1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnmpEventProperties {
    private final int severity;
    private final String baseText;

    public SnmpEventProperties(String definition) {
        String[] parts = definition.split(" ", 2);
        severity = Integer.parseInt(parts[0]);
        baseText = parts[1];
    }

    public VarBinds getVarbindObject(SnmpMessage msg) {
        return new VarBinds(msg.getTrapMsg().getPdu().getVariableBindings());
    }

    // a v2 trap's own varbinds follow sysUpTime.0 and snmpTrapOID.0
    public int getVarbindOffset(SnmpMessage msg) {
        return msg.getTrapMsg().getPdu() instanceof PDUv1 ? 0 : 2;
    }

    public int getSeverity(SnmpMessage msg) {
        return severity;
    }

    public String getBaseText() {
        return baseText;
    }

    public Map<String, String> getSpecialVariableValues(SnmpMessage msg) {
        Map<String, String> values = new LinkedHashMap<>();
        VarBinds vbs = getVarbindObject(msg);
        int offset = getVarbindOffset(msg);
        Matcher var = Pattern.compile("%(\\d+)").matcher(baseText);
        while (var.find()) {
            int i = offset + Integer.parseInt(var.group(1)) - 1;
            values.put(var.group(1), i < vbs.getNumVBs() ? vbs.getVal(i).toString() : null);
        }
        return values;
    }
}

// Stand-in for the event manager's SNMP event: each value the driver sets, in the order it was set.
package com.hp.nis.eventmgr.agent.common;

import com.hp.nis.eventmgr.agent.msnmp.SnmpOid;
import com.hp.nis.eventmgr.common.EventInfoKeys;
import com.hp.nis.eventmgr.common.IEventInfo;
import com.hp.nis.util.common.WellKnownNamesEnum;
import com.hp.nis.util.common.eventmgr.EventCategoriesEnum;
import com.hp.nis.util.common.eventmgr.EventEntityEnum;
import com.hp.nis.util.common.eventmgr.EventSubEntity1Enum;
import com.hp.nis.util.common.eventmgr.EventSubEntity2Enum;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class SnmpEventInfo implements IEventInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setNetworkEventId(long id) { values.put("networkEventId", id); }
    public void setTimestamp(Calendar cal) { values.put("timestamp", cal.getTime()); }
    public void setAgentId(String agentId) { values.put("agentId", agentId); }
    public void setEventId(SnmpOid oid) { values.put("eventId", oid); }
    public void setCategories(EventCategoriesEnum category) { values.put("categories", category); }
    public void setType(int type) { values.put("type", type); }
    public void setSource(String source) { values.put("source", source); }
    public void setSeverity(int severity) { values.put("severity", severity); }
    public void setGeneratingEntity(EventEntityEnum entity) { values.put("generatingEntity", entity); }
    public void setGeneratingSubEntity1(EventSubEntity1Enum entity) { values.put("generatingSubEntity1", entity); }
    public void setGeneratingSubEntity2(EventSubEntity2Enum entity) { values.put("generatingSubEntity2", entity); }
    public void setGeneratingSubEntity3(String entity) { values.put("generatingSubEntity3", entity); }
    public void setUserDefinedText1(String text) { values.put("userDefinedText1", text); }
    public void setBaseText(String text) { values.put("baseText", text); }
    public void setSecuritySourceMac(String mac) { values.put("securitySourceMac", mac); }
    public void setSecuritySourceIp(String ip) { values.put("securitySourceIp", ip); }
    public void setProperty(WellKnownNamesEnum name, String value) { values.put(name.name(), value); }
    public void setItem(EventInfoKeys key, String value) { values.put(key.name(), value); }
    public void setTrapDefnProperty(String name, String value) { values.put(name, value); }

    public String getSecuritySourceMac() {
        return (String) values.get("securitySourceMac");
    }

    public String toString() {
        return values.toString();
    }
}

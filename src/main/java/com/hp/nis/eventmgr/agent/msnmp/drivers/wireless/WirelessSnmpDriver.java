/*
 * Turns an SNMP trap from a wireless device into an SnmpEventInfo record for the event manager.
 * handleMessage keeps the message and a new record in instance fields, fills the common fields
 * (network event id, receive time, agent, OID, source address, severity, entity), then checks the
 * trap OID against three groups of four OIDs and adds text and addresses for each group.
 * getbaseTextDesc reads those same fields to fill %variable tokens in the display text, so it
 * depends on handleMessage having set them first. ipTodns turns an IP string into a host name or a
 * fixed "Unresolvable DNS Name" marker.
 */
package com.hp.nis.eventmgr.agent.msnmp.drivers.wireless;

import com.hp.jcore.logger.Tracer;
import com.hp.nis.eventmgr.agent.common.SnmpEventInfo;
import com.hp.nis.eventmgr.agent.mevents.NioEventInputThread;
import com.hp.nis.eventmgr.agent.msnmp.SnmpEventProperties;
import com.hp.nis.eventmgr.agent.msnmp.SnmpMessage;
import com.hp.nis.eventmgr.agent.msnmp.SnmpOid;
import com.hp.nis.eventmgr.common.EventInfoKeys;
import com.hp.nis.eventmgr.common.IEventDriver;
import com.hp.nis.eventmgr.common.IEventInfo;
import com.hp.nis.eventmgr.common.IEventMessage;
import com.hp.nis.util.common.WellKnownNamesEnum;
import com.hp.nis.util.common.eventmgr.EventCategoriesEnum;
import com.hp.nis.util.common.eventmgr.EventEntityEnum;
import com.hp.nis.util.common.eventmgr.EventSubEntity1Enum;
import com.hp.nis.util.common.eventmgr.EventSubEntity2Enum;
import com.procurve.netmgmt.core.fsnmp.AsnObj;
import com.procurve.netmgmt.core.fsnmp.Msg;
import com.procurve.netmgmt.core.fsnmp.VarBinds;
import com.procurve.netmgmt.core.nameserver.NameServer;
import com.procurve.netmgmt.core.netname.NetName;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;

public class WirelessSnmpDriver implements IEventDriver<IEventMessage> {

    /**
     * Returns the address the trap was received on as text; any exception, such as a null address,
     * is caught and a message string is returned instead, so callers always get a non-null value.
     */
    public String getSource(Msg trapMsg) {
        String source = null;
        try {
            trace(8, "Wireless:getSource");
            InetAddress destAddr = trapMsg.getRecvAddress();
            source = destAddr.getHostAddress();
        } catch (Exception ex) {
            source = "WIRELESS Trap Driver: [Exception: " + ex.getMessage() + "]";
        }
        return source;
    }

    /**
     * Everything before the try block, including the cast and the varbind lookups, is unguarded,
     * so failures there reach the caller; failures inside the OID branches are only logged, and
     * the partly filled record is still returned.
     */
    public IEventInfo handleMessage(IEventMessage message) {
        trace(8, "Wireless:handleMessage");

        // Both fields are replaced on every call, and getbaseTextDesc reads them, so they always
        // describe the message currently being handled.
        snmpMessage = (SnmpMessage) message;
        snmpEventInfo = new SnmpEventInfo();

        final NioEventInputThread eventInputThread = NioEventInputThread.getInstance();
        final long eventId = eventInputThread.getNetworkEventId();
        snmpEventInfo.setNetworkEventId(eventId);

        SnmpEventProperties eventProperties = (SnmpEventProperties) snmpMessage.getEventProperties();
        VarBinds vbs = eventProperties.getVarbindObject(snmpMessage);
        int startIdx = eventProperties.getVarbindOffset(snmpMessage);
        trace(8, "Wireless: handle Message, total varbinds in the trap =" + vbs.getNumVBs());
        trace(8, "Wireless: handle Message, varbind offset =" + startIdx);
        // Only traces the ASN type of every varbind, starting from index 0 and not from startIdx;
        // nothing is stored.
        for (int i = 0; i < vbs.getNumVBs(); i++) {
            AsnObj obs = vbs.getVal(i);
            trace(8, "WIRELESS: asnobj type name =" + obs.getTypeName());
        }

        Msg trapMsg = snmpMessage.getTrapMsg();
        // The timestamp is the local time the trap is handled, not a time taken from the trap.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        snmpEventInfo.setTimestamp(cal);
        snmpEventInfo.setAgentId(snmpMessage.getAgentId());
        snmpEventInfo.setEventId(snmpMessage.getOid());
        // SUSPICIOUS is the default; the radio and switch branches change it to GENERAL, while
        // mobile-unit events and unmatched OIDs keep it.
        snmpEventInfo.setCategories(EventCategoriesEnum.SUSPICIOUS);
        snmpEventInfo.setType(1);
        snmpEventInfo.setSource(getSource(trapMsg));
        trace(8, "WIRELESS: The OID is " + snmpMessage.getOid());

        if (eventProperties != null) {
            int severity = eventProperties.getSeverity(snmpMessage);
            snmpEventInfo.setSeverity(severity);
        }
        snmpEventInfo.setGeneratingEntity(EventEntityEnum.DEVICE);
        snmpEventInfo.setGeneratingSubEntity1(EventSubEntity1Enum.WIRELESS_DEVICE);
        snmpEventInfo.setGeneratingSubEntity2(EventSubEntity2Enum.PROCURVE);
        String baseTextDesc="";
        String ip="";
        // Left empty so that the radio and switch branches make getbaseTextDesc load the base text
        // from the event properties.
        String displayStr = "";
        try {

		     // Each group accepts four OID strings: with and without an extra ".0" arc, under two
		     // different enterprise subtrees.
		     if (snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsRadioEvent_v2)) ||
			     	snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsRadioEvent)) ||
				    snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsRadioEventTokster_v2)) ||
				    snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsRadioEventTokster))) {
				    trace(8, "WIRELESS: in hpicfWsmWsTrapWirelessIdsRadioEvent");
				    snmpEventInfo.setGeneratingSubEntity3("ProCurve Wireless IDS Radio Event");
				    snmpEventInfo.setUserDefinedText1("wireless-ids-radio-event");
				    snmpEventInfo.setCategories(EventCategoriesEnum.GENERAL);
				    baseTextDesc=getbaseTextDesc(eventProperties,displayStr);
					trace(8, "WIRELESS: "+baseTextDesc);
				    snmpEventInfo.setBaseText(baseTextDesc);
                } else if (snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsMuEvent_v2)) ||
				snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsMuEvent)) ||
				snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsMuEventTokster_v2)) ||
				snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsMuEventTokster))){

					trace(8, "WIRELESS: in hpicfWsmWsTrapWirelessIdsMuEvent");
					snmpEventInfo.setGeneratingSubEntity3("ProCurve Wireless IDS Violation Event");
					snmpEventInfo.setUserDefinedText1("wireless-ids-violation");
					// varbind 2: source MAC address
					String macTmp = vbs.getVal(startIdx + 1).asMacString();
					snmpEventInfo.setSecuritySourceMac(macTmp);
					trace(8, "WIRELESS: in hpicfWsmWsTrapWirelessIdsMuEvent MAC||=" +snmpEventInfo.getSecuritySourceMac());

					// map mac to IP
					ip = NameServer.lookupHostForMac(vbs.getVal(startIdx + 1).asMacString(), 50);
					trace(8, "WIRELESS: in hpicfWsmWsTrapWirelessIdsMuEvent IP==" + ip);
					String dns="";
					if (ip != null) {
					  snmpEventInfo.setSecuritySourceIp(ip);
					  //map IP to DNS
					  dns=ipTodns(ip);
					  // The marker string from ipTodns means no name was found, so it is not
					  // stored as the source DNS.
					  if (dns!=null && !(dns.equalsIgnoreCase("Unresolvable DNS Name"))) {
					  //map DNS to source
						snmpEventInfo.setProperty(WellKnownNamesEnum.KEY_SOURCE_DNS, dns);
					  }
					}
					// Loading the text here makes displayStr non-empty, so getbaseTextDesc uses it
					// as given instead of reading it again.
					displayStr =eventProperties.getBaseText();

					trace(8, "WIRELESS: "+displayStr);
					baseTextDesc=getbaseTextDesc(eventProperties,displayStr);
					String companyStr=NetName.getEthName(vbs.getVal(startIdx + 1).asMacString());
					// String.replace swaps every literal "COMAC" in the text for the name returned
					// for the MAC; no regex is involved.
					baseTextDesc = baseTextDesc.replace("COMAC",companyStr);
					snmpEventInfo.setBaseText(baseTextDesc);
					trace(8, " The display string is :: "+baseTextDesc);

					trace(8, "WIRELESS: in hpicfWsmWsTrapWirelessIdsMuEvent MAC again||=" +snmpEventInfo.getSecuritySourceMac());
					//varbind 4
					int radioPort = vbs.getVal(startIdx + 3).asInt();
					trace(8, "WIRELESS: in hpicfWsmWsTrapWirelessIdsMuEvent radio port==" + radioPort);
					if (radioPort != 0) {
					  snmpEventInfo.setProperty(WellKnownNamesEnum.KEY_PORT_LIST, Integer.toString(radioPort));
					}
                } else if (snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsSwitchEvent_v2)) ||
				snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsSwitchEvent)) ||
				snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsSwitchEventTokster_v2)) ||
				snmpMessage.getOid().equals( new SnmpOid(hpicfWsmWsTrapWirelessIdsSwitchEventTokster))) {
					trace(8, "WIRELESS: in hpicfWsmWsTrapWirelessIdsSwitchEvent");
					snmpEventInfo.setGeneratingSubEntity3("ProCurve Wireless IDS Switch Event");
					snmpEventInfo.setUserDefinedText1("wireless-ids-switch-event");
					snmpEventInfo.setCategories(EventCategoriesEnum.GENERAL);
					baseTextDesc=getbaseTextDesc(eventProperties,displayStr);
					trace(8, "WIRELESS: "+baseTextDesc);
					snmpEventInfo.setBaseText(baseTextDesc);
                } else {
                trace(8, "WIRELESS: Trap OIDs not matching");
                }
      } catch (Exception ex) {
      // Logged at level 5; the catch lets the method still return the record with whatever fields
      // were set before the failure.
      stackTrace(5, ex.getMessage(), ex);
      }
      return snmpEventInfo;
    }
    public String toString() {
        trace(8, "Wireless:toString");
        return "WIRELESS SNMP Driver";
    }

    /**
     * Uses the shared tracer when one was obtained at class load, otherwise prints to standard
     * output.
     */
    private static void trace(int level, String str) {
        if (s_tracer != null) {
            s_tracer.trace(level, str);
        } else {
            System.out.println(str);
        }
    }

    /**
     * Same fallback as trace: without a tracer, the stack trace goes to standard error.
     */
    private static void stackTrace(int level, String str, Exception ex) {
        if (s_tracer != null) {
            s_tracer.stackTrace(level, str, ex);
        } else {
            ex.printStackTrace();
        }
    }
	public String ipTodns(String ip){
		String dns=null;
		trace(8, "WIRELESS: in ipTodns"+ip);
		dns = NameServer.lookupHostForIp(ip, 50);
		
		if(dns==null){
			InetAddress[] addresses;
			try {
				addresses = InetAddress.getAllByName(ip);
				for (int i = 0; i < addresses.length; i++) {
				  dns=addresses[i].getHostName(); //not check for valid IP/host name
				  trace(8,dns);
				 }
				} catch (UnknownHostException e) {
					trace(8,"unknown host");
					dns="Unresolvable DNS Name";
				}
		}
		if(dns.equals(ip))
		dns="Unresolvable DNS Name";
		return dns;
	}
    public String getbaseTextDesc(SnmpEventProperties eventProperties,String displayStr) {
        trace(8, "WIRELESS: in getbaseTextDesc");
        // Only an empty displayStr causes the template to be loaded from the properties; a
        // caller-supplied text is used as is.
        if(displayStr.isEmpty()){
          trace(8, "basetext is empty ,hence reading from trp file!!");
          displayStr=eventProperties.getBaseText();
        }
    	// Each entry is either a known EventInfoKeys name, which is stored as an event item, or
    	// any other name, which is stored as a trap definition property. Both kinds are
    	// substituted for "%name" in the text.
    	Map<String, String> varValues =eventProperties.getSpecialVariableValues(snmpMessage);
		if (varValues != null) {
			Iterator<Map.Entry<String, String>> i = varValues.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry<String, String> varValue = i.next();
				String var = varValue.getKey();
				String val = varValue.getValue();
				EventInfoKeys key;
				try {
					// Snmp varbinds are included in the event thru setItem()
					key = EventInfoKeys.valueOf(var);
					// setItem receives the raw value, which may be null; the fallback message only
					// affects the display text.
					snmpEventInfo.setItem(key, val);
					if (val == null)
						val = "Unable to determine value for variable " + var;
					displayStr = displayStr.replaceAll("%" + var, Matcher.quoteReplacement(val));
				} catch (Exception e) {
					// Any other exception type is skipped silently, and that variable stays
					// unsubstituted.
					if ((e instanceof IllegalArgumentException)) {
						if (val == null)
							val = "Unable to determine value for variable " + var;

						displayStr = displayStr.replaceAll("%" + var, Matcher.quoteReplacement(val));
						// Tokens are sent thru TrapDefnProperties
						snmpEventInfo.setTrapDefnProperty(var, val);
					}
				}
			}
		}
		 return displayStr;
    }

    // CVariables
    private static Tracer s_tracer = NioEventInputThread.getTracer();
    private SnmpMessage snmpMessage;
    private SnmpEventInfo snmpEventInfo;
    /**
     * Radio IDS event trap OIDs; all four are compared in the first handleMessage branch.
     */
    private static final String hpicfWsmWsTrapWirelessIdsRadioEvent_v2="1.3.6.1.4.1.11.2.3.7.11.17.11.1.5.1.7.5.0.9";
    private static final String hpicfWsmWsTrapWirelessIdsRadioEvent="1.3.6.1.4.1.11.2.3.7.11.17.11.1.5.1.7.5.9";
	private static final String hpicfWsmWsTrapWirelessIdsRadioEventTokster_v2="1.3.6.1.4.1.11.2.3.7.11.50.14.1.5.1.7.5.0.9";
	private static final String hpicfWsmWsTrapWirelessIdsRadioEventTokster="1.3.6.1.4.1.11.2.3.7.11.50.14.1.5.1.7.5.9";
    	
	/**
	 * Mobile-unit IDS event trap OIDs; unlike the other groups, these strings start with a dot.
	 */
	private static final String hpicfWsmWsTrapWirelessIdsMuEvent_v2=".1.3.6.1.4.1.11.2.3.7.11.17.11.1.5.1.7.5.0.7";
	private static final String hpicfWsmWsTrapWirelessIdsMuEvent=".1.3.6.1.4.1.11.2.3.7.11.17.11.1.5.1.7.5.7";
	private static final String hpicfWsmWsTrapWirelessIdsMuEventTokster_v2=".1.3.6.1.4.1.11.2.3.7.11.50.14.1.5.1.7.5.0.7";
	private static final String hpicfWsmWsTrapWirelessIdsMuEventTokster=".1.3.6.1.4.1.11.2.3.7.11.50.14.1.5.1.7.5.7";
    	
	/**
	 * Switch IDS event trap OIDs, matched in the third branch of handleMessage.
	 */
	private static final String hpicfWsmWsTrapWirelessIdsSwitchEvent_v2="1.3.6.1.4.1.11.2.3.7.11.17.11.1.5.1.7.5.0.11";
	private static final String hpicfWsmWsTrapWirelessIdsSwitchEvent="1.3.6.1.4.1.11.2.3.7.11.17.11.1.5.1.7.5.11";  
	private static final String hpicfWsmWsTrapWirelessIdsSwitchEventTokster_v2="1.3.6.1.4.1.11.2.3.7.11.50.14.1.5.1.7.5.0.11";
	private static final String hpicfWsmWsTrapWirelessIdsSwitchEventTokster="1.3.6.1.4.1.11.2.3.7.11.50.14.1.5.1.7.5.11";  

}

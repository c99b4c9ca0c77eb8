// Stand-in for the event manager's event keys: none, as no varbind number names one.
package com.hp.nis.eventmgr.common;

public enum EventInfoKeys {
}

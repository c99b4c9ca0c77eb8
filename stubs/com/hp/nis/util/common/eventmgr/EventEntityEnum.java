// Stand-in for the event manager's kinds of entity that generate an event.
package com.hp.nis.util.common.eventmgr;

public enum EventEntityEnum {
    DEVICE
}

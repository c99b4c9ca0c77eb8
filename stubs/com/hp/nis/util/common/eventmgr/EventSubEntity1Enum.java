// Stand-in for the event manager's first level of generating sub-entity.
package com.hp.nis.util.common.eventmgr;

public enum EventSubEntity1Enum {
    WIRELESS_DEVICE
}

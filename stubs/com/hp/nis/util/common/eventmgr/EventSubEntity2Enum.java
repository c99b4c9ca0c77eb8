// Stand-in for the event manager's second level of generating sub-entity.
package com.hp.nis.util.common.eventmgr;

public enum EventSubEntity2Enum {
    PROCURVE
}

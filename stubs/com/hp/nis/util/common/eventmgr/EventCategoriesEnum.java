// Stand-in for the event manager's event categories.
package com.hp.nis.util.common.eventmgr;

public enum EventCategoriesEnum {
    GENERAL, SUSPICIOUS
}

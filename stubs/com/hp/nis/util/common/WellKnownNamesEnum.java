// Stand-in for the event manager's names of event properties.
package com.hp.nis.util.common;

public enum WellKnownNamesEnum {
    KEY_SOURCE_DNS, KEY_PORT_LIST
}

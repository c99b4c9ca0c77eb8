// Stand-in for the event manager's event type, returned by a driver.
package com.hp.nis.eventmgr.common;

public interface IEventInfo {
}

// Stand-in for the event manager's message type, handed to a driver.
package com.hp.nis.eventmgr.common;

public interface IEventMessage {
}

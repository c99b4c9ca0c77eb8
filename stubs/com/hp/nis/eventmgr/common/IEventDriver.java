// Stand-in for the event manager's driver interface: a driver turns one message into an event.
package com.hp.nis.eventmgr.common;

public interface IEventDriver<T extends IEventMessage> {
    IEventInfo handleMessage(T message);
}

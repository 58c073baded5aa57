/*
 * Stands in for NetStatusBus (com.sunchen.netbus): which changes a @NetSubscribe method receives.
 * AUTO: every change; WIFI / MOBILE / NONE: only changes to that type.
 */
package com.sunchen.netbus.type;

public enum Mode {
    AUTO,
    WIFI,
    MOBILE,
    NONE
}

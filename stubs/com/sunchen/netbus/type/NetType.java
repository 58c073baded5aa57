/*
 * Stands in for NetStatusBus (com.sunchen.netbus, not served by a Maven repository): the network types
 * a subscriber receives. Called members only.
 */
package com.sunchen.netbus.type;

public enum NetType {
    WIFI,
    MOBILE,
    NONE
}

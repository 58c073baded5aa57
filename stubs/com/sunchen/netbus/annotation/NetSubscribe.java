/*
 * Stands in for NetStatusBus (com.sunchen.netbus): marks a public method taking one NetType that
 * NetStatusBus calls when the network changes.
 */
package com.sunchen.netbus.annotation;

import com.sunchen.netbus.type.Mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetSubscribe {
    Mode mode() default Mode.AUTO;
}

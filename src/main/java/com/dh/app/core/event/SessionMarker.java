/*
 * Empty type; any use of it depends only on its class.
 */
package com.dh.app.core.event;

public class SessionMarker {
}

/*
 * An empty class; instances carry no data beyond their type.
 */
package com.dh.app.core.event;

public class SyncMarker {
}

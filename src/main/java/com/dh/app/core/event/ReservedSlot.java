/*
 * An empty class; nothing is stored in its instances.
 */
package com.dh.app.core.event;

public class ReservedSlot {
}

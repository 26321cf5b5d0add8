/*
 * Empty class; its instances hold no state at all.
 */
package com.dh.app.core.event;

public class NoopRecord {
}

/*
 * A class with no members; only its type matters.
 */
package com.dh.app.core.event;

public class SpareMarker {
}

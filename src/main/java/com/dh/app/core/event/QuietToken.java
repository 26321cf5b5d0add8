/*
 * An empty type; instances differ from others only by their class.
 */
package com.dh.app.core.event;

public class QuietToken {
}

/*
 * An empty class; any meaning lies entirely in its type.
 */
package com.dh.app.core.event;

public class ChannelToken {
}

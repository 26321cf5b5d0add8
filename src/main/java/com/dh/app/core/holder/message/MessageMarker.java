/*
 * Empty class; only its type can carry any meaning.
 */
package com.dh.app.core.holder.message;

public class MessageMarker {
}

/*
 * Empty class whose instances carry no data; only the type itself can be told apart.
 */
package com.dh.app.core.event;

public class BlankSlot {
}

/*
 * Empty class with no members; only the type itself carries meaning.
 */
package com.dh.app.core.event;

public class ReplayToken {
}

/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.dh.app.core.event;

public class LedgerEntry {
}

/*
 * Has no fields or methods, so only the type identifies it.
 */
package com.dh.app.core.event;

public class ReplyTicket {
}

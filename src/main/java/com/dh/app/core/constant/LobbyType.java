/*
 * Distinguishes cash lobbies from credit lobbies.
 */
package com.dh.app.core.constant;

public enum LobbyType {
    Cash,
    Credit
}

/*
 * Availability of the slot lobby; SlotGameLobby.load sets Disabled or Enabled.
 */
package com.dh.app.core.slot;

public enum SlotLobbyState {
    Disabled,
    DisplayOnly,
    Enabled,
}

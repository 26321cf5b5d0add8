/*
 * Offers the two video stream qualities, standard and high definition.
 */
package com.dh.app.core.constant;

public enum VideoQuality {
    SD,
    HD
}

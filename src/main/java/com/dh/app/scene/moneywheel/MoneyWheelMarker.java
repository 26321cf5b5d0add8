/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.dh.app.scene.moneywheel;

public interface MoneyWheelMarker {
}

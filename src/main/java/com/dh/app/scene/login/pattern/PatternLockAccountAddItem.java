/*
 * Row model that marks the add-account entry at the end of the account list.
 */
package com.dh.app.scene.login.pattern;

import com.dh.app.base.recyclerview.SuperModel;

public class PatternLockAccountAddItem extends SuperModel {
}

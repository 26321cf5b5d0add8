/*
 * Outcomes a pattern-lock dialog can report to its status listener.
 */
package com.dh.app.common.patternlock;

public enum PatternLockDialogStatus {SUCCESS, CANCEL}

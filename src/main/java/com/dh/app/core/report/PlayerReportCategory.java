/*
 * Report categories that PlayerReportRequest turns into server game-category codes.
 */
package com.dh.app.core.report;

public enum PlayerReportCategory {
    All,
    Live,
    Slot,
    MultiplePlayer
}

/*
 * Stand-in for the X5 web view SDK (com.tencent.smtt, Tencent TBS), which no registry serves.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class WebChromeClient {
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}

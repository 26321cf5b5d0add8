/*
 * Callbacks for a pattern gesture: its start, each change of the partial dot list, completion and
 * clearing.
 */
package com.dh.app.widget.patternlockview.listener;

import com.dh.app.widget.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

  void onStarted();

  void onProgress(List<PatternLockView.Dot> progressPattern);

  void onComplete(List<PatternLockView.Dot> pattern);

  void onCleared();

}

package com.dh.app.widget.compoundstatustab;

/**
 * Called after every tab click. position is -1 exactly when status is IDLE.
 */
public interface TabStatusListener {
    /**
     *
     * @param status   当前的状态
     * @param position 当前的位置
     */
    public void onStatusChanged(CompoundStatus status, int position);
}

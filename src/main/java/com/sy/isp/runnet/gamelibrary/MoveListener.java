/*
 * Callback for a move, given as an amount and two boolean flags.
 */
package com.sy.isp.runnet.gamelibrary;

public interface MoveListener {

    public void onMove(int delta, boolean isRight, boolean isUI);
}

/*
 * Receives GameDialog's left and right button clicks.
 */
package com.sy.isp.runnet.gamelibrary;

public interface OnGameDialogClickListener {

    public void onLeftClick();

    public void onRightClick();
}

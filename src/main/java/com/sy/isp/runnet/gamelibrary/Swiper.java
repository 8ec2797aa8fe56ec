/*
 * Callback with one method for each of four swipe directions.
 */
package com.sy.isp.runnet.gamelibrary;

public interface Swiper {

    public void onSwipeRight();

    public void onSwipeLeft();

    public void onSwipeUp();

    public void onSwipeDown();
}

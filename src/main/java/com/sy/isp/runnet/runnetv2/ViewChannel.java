package com.sy.isp.runnet.runnetv2;

/**
 * Plays a TV channel stream, given in the "url" extra, in the app's own player (wide screens).
 */
public class ViewChannel extends Video {

    @Override
    String urlExtra() {
        return "url";
    }
}

/*
 * Starts playing the fixed live stream as soon as its view is built. onStart widens the dialog
 * window, and playback stops when the view is destroyed.
 */
package com.sy.isp.runnet.runnetv2;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * Dialog that plays the provider's live stream.
 */
public class StreamLive extends DialogFragment {
    static final String LIVE_STREAM_URL = "http://exampleco.example/live/stream.m3u8";
    View view;
    VideoView video;

    public StreamLive() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.stream_live, container, false);
        video = (VideoView) view.findViewById(R.id.liveVideo);
        video.setVideoURI(Uri.parse(LIVE_STREAM_URL));
        // start is called before the stream is prepared; VideoView prepares it asynchronously and
        // begins playing once it is ready.
        video.start();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog wraps its content by default; the player gets the full width.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Playback stops before the view goes away, so the player does not keep the stream open
        // after the dialog closes.
        video.stopPlayback();
        super.onDestroyView();
    }
}

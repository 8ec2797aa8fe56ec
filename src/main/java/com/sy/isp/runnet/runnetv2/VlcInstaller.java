package com.sy.isp.runnet.runnetv2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Shown when a channel cannot be opened because the VLC player is missing. The positive button
 * opens the player's page in the installed app market.
 */
public class VlcInstaller extends DialogFragment {
    static final String VLC_PACKAGE = "org.videolan.vlc";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("VLC")
                .setMessage("The VLC player is needed to play this channel. Install it now?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InstallVlc();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void InstallVlc() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VLC_PACKAGE)));
    }
}

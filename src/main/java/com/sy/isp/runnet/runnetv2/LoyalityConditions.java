/*
 * Shows the loyality_conditions layout as a dialog that the user cannot dismiss with Back or an
 * outside touch, so it stays until code closes it.
 */
package com.sy.isp.runnet.runnetv2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoyalityConditions extends DialogFragment {
View view;
    public LoyalityConditions() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.loyality_conditions, container, false);

        setCancelable(false);
        return view;
    }





  }

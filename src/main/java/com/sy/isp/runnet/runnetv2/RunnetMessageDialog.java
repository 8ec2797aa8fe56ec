/*
 * Shows the static Home.RunnetMessage text and closes when its button is pressed. The fragment
 * itself serves as the button's click listener.
 */
package com.sy.isp.runnet.runnetv2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the server message that Home stored in Home.RunnetMessage, with a button that closes it.
 */
public class RunnetMessageDialog extends DialogFragment implements View.OnClickListener {
    View view;

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.runnet_message_dialog, container, false);
        TextView message = (TextView) view.findViewById(R.id.messageText);
        // The message is read when the view is built, so a later change is shown only once the
        // view is rebuilt.
        message.setText(Home.RunnetMessage);
        Button close = (Button) view.findViewById(R.id.closeMessage);
        close.setOnClickListener(this);
        return view;
    }
}

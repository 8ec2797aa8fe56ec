/*
 * Shows a titleless two-button message dialog that cannot be cancelled, and forwards each button
 * click to an optional OnGameDialogClickListener. The buttons do not close the dialog themselves,
 * so the listener must dismiss it.
 */
package com.sy.isp.runnet.gamelibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class GameDialog extends Dialog {

    private OnGameDialogClickListener listener;

    public GameDialog(Context context, String message,
                      String leftButtonText, String rightButtonText) {

        super(context);

        // Must run before setContentView below, since Android rejects window features once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        View view = getLayoutInflater().inflate(R.layout.game_dialog, null);

        TextView textViewMsg = (TextView) view.findViewById(R.id.game_dialog_textview_msg);
        textViewMsg.setText(message);

        Button buttonLeft = (Button) view.findViewById(R.id.game_dialog_button_left);
        buttonLeft.setText(leftButtonText);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored; the listener is read at click time, so
                // it can be set after construction.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });

        Button buttonRight = (Button) view.findViewById(R.id.game_dialog_button_right);
        buttonRight.setText(rightButtonText);
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });

        // Back presses and taps outside the dialog do not dismiss it.
        setCancelable(false);

        setContentView(view);
    }

    public void setOnGameDialogClickListener(OnGameDialogClickListener listener) {
        this.listener = listener;
    }
}

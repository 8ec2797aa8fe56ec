/*
 * Shows a date picker in a dialog; when its send button is pressed, it writes the chosen date into
 * the host activity's birthdateContainer text view and closes itself.
 */
package com.sy.isp.runnet.runnetv2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

public class PopDateActivity extends DialogFragment implements View.OnClickListener {
    DatePicker datePicker;
    View view;

    @Override
    public void onClick(View v) {
        // The lookup goes through getActivity, not this dialog's view, so the host activity's
        // layout must contain birthdateContainer.
        TextView txt=(TextView)getActivity().findViewById(R.id.birthdateContainer);
        // DatePicker months start at zero, hence the +1: year Y, third month, fifth day gives
        // getMonth 2 and the text "Y/3/5", with no zero padding.
        txt.setText(datePicker.getYear()+"/"+(datePicker.getMonth()+1)+"/"+datePicker.getDayOfMonth());
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pop_up_date, container, false);
        datePicker=(DatePicker) view.findViewById(R.id.datePicker);
        Button btnSend = (Button) view.findViewById(R.id.sendDate);
        btnSend.setOnClickListener(this);

        return view;

    }
}

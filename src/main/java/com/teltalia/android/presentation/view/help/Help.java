/*
 * Shows a help note as a popup under an anchor view, as wide as the anchor, and the note dismisses
 * itself when tapped. The single shared instance keeps no state between calls.
 */
package com.teltalia.android.presentation.view.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltalia.android.R;

/**
 * In-screen help: a note shown under the view it explains, closed by a tap.
 */
public class Help {

    private static final Help instance = new Help();

    public static Help getInstance() {
        return instance;
    }

    public void showDashboardHelp(Activity activity, View anchor) {
        TextView note = (TextView) activity.getLayoutInflater().inflate(R.layout.help_note, null);
        note.setText(R.string.help_dashboard);
        // The last argument makes the popup focusable. The width is 0 if the anchor has not been
        // laid out yet.
        final PopupWindow popup = new PopupWindow(note, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        popup.showAsDropDown(anchor);
    }
}

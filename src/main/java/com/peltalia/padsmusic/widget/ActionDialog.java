/*
 * Builds a two-button dialog from the action_dialog layout. Both public setters go through
 * setButton, which labels a button from a string resource and wraps the caller's listener. The
 * layout is set in the constructor, so the setters must run on a constructed dialog and can be
 * called in any order.
 */
package com.peltalia.padsmusic.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.peltalia.padsmusic.R;

/**
 * A titled dialog with two buttons; a click runs the button's listener, if any, and closes it.
 */
public class ActionDialog extends Dialog {

    public ActionDialog(Context context) {
        super(context);
        // Must run before either setter: setButton finds the buttons in this layout, and without
        // it findViewById gives null and setText throws.
        setContentView(R.layout.action_dialog);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setButton(R.id.positive_button, textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setButton(R.id.negative_button, textId, listener);
    }

    /**
     * Calling a setter again for the same button replaces the earlier wrapper, since a View keeps
     * only one click listener.
     */
    private void setButton(int buttonId, int textId, final View.OnClickListener listener) {
        Button button = findViewById(buttonId);
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Runs after the caller's listener, so a listener that throws leaves the dialog
                // open; a null listener only closes it.
                dismiss();
            }
        });
    }
}

/*
 * Wraps a plain Dialog around the inflated alert_dialog layout and offers chained setters that
 * return the same instance. Setting a title, message or button also makes that view visible;
 * anything never set keeps its visibility from the layout. Each button wraps its listener so the
 * dialog closes right after the listener runs. show only displays the dialog that the constructor
 * built.
 */
package com.midato.fuli.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midato.fuli.R;

/**
 * A confirm dialog: title (提示 until set), message, and the buttons that are set.
 */
public class AlertDialog {

    private final Dialog dialog;
    private final TextView txtTitle;
    private final TextView txtMsg;
    private final TextView btnNeg;
    private final TextView btnPos;

    public AlertDialog(Context context) {
        // Inflated with no parent and passed straight to setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, R.style.BaseAlertDialogStyle);
        dialog.setContentView(view);
    }

    /**
     * Returns the same instance for chained calls; the constructor has already built everything.
     */
    public AlertDialog builder() {
        return this;
    }

    /**
     * Hides title and message; each shows again once set.
     */
    public AlertDialog setGone() {
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    private AlertDialog setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The caller's listener runs first, while the dialog is still showing, and only then is
        // the dialog dismissed.
        button.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}

package com.obmedor.tv.benchmark;

import android.view.View;

/**
 * The exit dialog's yes: marks the dialog as shown, closes it and presses back again, whose last
 * branch then closes the screen.
 */
public class ExitConfirmListener implements View.OnClickListener {

    private final MainActivity activity;

    public ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialogShown = true;
        activity.exitDialog.dismiss();
        activity.onBackPressed();
    }
}

package com.obmedor.tv.benchmark;

import android.view.View;

/** The exit dialog's no: closes the dialog and the app stays. */
public class ExitCancelListener implements View.OnClickListener {

    private final MainActivity activity;

    public ExitCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}

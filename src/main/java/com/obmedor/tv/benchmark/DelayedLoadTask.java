package com.obmedor.tv.benchmark;

/**
 * Posted by MainActivity for 5 s: closes the loading dialog if no ad has closed it by then, so the
 * home screen never stays behind it.
 */
public class DelayedLoadTask implements Runnable {

    private final MainActivity activity;

    public DelayedLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}

package unnamed;

import android.view.View;

import com.obmedor.tv.benchmark.MainActivity;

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

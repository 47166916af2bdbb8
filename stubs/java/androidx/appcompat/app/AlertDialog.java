// Stand-in for AppCompat's AlertDialog: a framework AlertDialog with the renamed members the app uses.
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;

public class AlertDialog extends android.app.AlertDialog {
    public final AlertController d = new AlertController();

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.w = getButton(BUTTON_NEUTRAL);
    }

    public static class Builder {
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** creates the dialog from the parameters and shows it */
        public AlertDialog b() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(a.e);
            dialog.setMessage(a.g);
            if (a.h != null) {
                dialog.setButton(BUTTON_POSITIVE, a.h, a.i);
            }
            dialog.setCancelable(a.n);
            dialog.show();
            return dialog;
        }
    }
}

// Stand-in for AppCompat's alert controller (the app ships a renamed AppCompat that no registry
// serves): the neutral button once the dialog is shown, and the builder's parameters.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.widget.Button;

public class AlertController {
    /** the neutral button, once the dialog is shown */
    public Button w;

    /** the builder's parameters: e title, g message, h positive text, i positive listener, n cancelable */
    public static class b_2 {
        public CharSequence e;
        public CharSequence g;
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        public boolean n = true;
    }
}

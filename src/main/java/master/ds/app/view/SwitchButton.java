/*
 * Extends Button with a stored OnSwitchListener. The (Context, AttributeSet) constructor is the
 * one layout inflation calls, which lets R.layout.main declare the control.
 */
package master.ds.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The connect control: a button whose word and colour tell the VPN's state. */
public class SwitchButton extends Button {
    public OnSwitchListener onSwitchListener;

    public interface OnSwitchListener {
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }
}

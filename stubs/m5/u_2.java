// Stand-in for the Material text-field password-toggle end-icon delegate: only what ClickDispatcher uses.
package m5;

import android.widget.EditText;

public class u_2 {
    public EditText f;

    public void q() {
    }
}

// Stand-in for the Material text-field clear-text end-icon delegate: only what ClickDispatcher uses.
package m5;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    public void q() {
    }
}

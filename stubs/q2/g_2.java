// Stand-in for the MPAndroidChart data set base (obfuscated name): bar colours a, value text colours b, formatter f, value text size m.
package q2;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public List<Integer> a = new ArrayList<>(List.of(0xFF808080));
    public List<Integer> b = new ArrayList<>(List.of(0xFF000000));
    public r2.c_2 f;
    public float m = 17f;
}

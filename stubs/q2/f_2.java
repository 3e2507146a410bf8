// Stand-in for the MPAndroidChart chart data (obfuscated name): the list i of its data sets.
package q2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f_2 {
    public List<g_2> i;

    public f_2(g_2... sets) {
        i = new ArrayList<>(Arrays.asList(sets));
    }
}

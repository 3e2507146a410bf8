// Stand-in for the MPAndroidChart axis base (obfuscated name): keeps the settings it is given.
package p2;

public class b_2 {
    public float d = 10f;
    public int e = 0xFF000000;
    public boolean r = true, s = true, t = true;
}

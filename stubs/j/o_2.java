package j;

// Stand-in for the AndroidX MenuBuilder (obfuscated name); s is "show icons in the overflow".
public class o_2 {
    public boolean s;
}

// Stand-in for the MPAndroidChart value formatter (obfuscated name).
package r2;

public abstract class c_2 {
    public abstract String a(float value);
}

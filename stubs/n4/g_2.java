// Stand-in for the Play Tasks executors holder.
package n4;

public final class g_2 {
    public static final l_2 a = new l_2();
}

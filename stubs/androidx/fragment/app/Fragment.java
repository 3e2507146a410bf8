package androidx.fragment.app;

// Stand-in for the AndroidX Fragment under its public name: the same class as s_2.
public class Fragment extends s_2 {
    @Override
    public FragmentActivity i() {
        return (FragmentActivity) super.i();
    }
}

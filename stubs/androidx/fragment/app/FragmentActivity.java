package androidx.fragment.app;

// Stand-in for the AndroidX FragmentActivity under its public name: the same class as w_2.
public class FragmentActivity extends w_2 {
}

package androidx.appcompat.widget;

// Stand-in for the AndroidX toolbar wrapper (obfuscated name): a the toolbar, b the display
// options (8 title shown, 4 home as up), h and i the title and subtitle.
public class d4_2 {
    public Toolbar a;
    public int b = 8;
    public boolean g;
    public CharSequence h;
    public CharSequence i;

    public d4_2(Toolbar toolbar) {
        this.a = toolbar;
    }

    public void a(int options) {
        b = options;
        a.showUp((options & 4) != 0);
    }
}

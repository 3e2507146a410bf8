package compat;

// Stand-in for the AndroidX support action bar: holds the toolbar wrapper (a d4_2).
public class SupportActionBar {
    public Object decorToolbar;
    public boolean homeAsUpSet;

    public SupportActionBar(Object decorToolbar) {
        this.decorToolbar = decorToolbar;
    }
}

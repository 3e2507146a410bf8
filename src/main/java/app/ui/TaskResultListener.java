package app.ui;

/**
 * Its constructor ignores the mode, and both callbacks are empty.
 */
public final class TaskResultListener implements n4.c_2, n4.b_2, m5.x_2 {
    public TaskResultListener(int mode) {
    }

    @Override
    public final void g(Exception exc) {
    }

    @Override
    public final void s(n4.m_2 task) {
    }
}

// Stand-in for the Google Mobile Ads full-screen content callback: Q clicked, R dismissed, S failed to show, T impression, U shown.
package q4;

public abstract class c_2 {
    public void Q() {
    }

    public void R() {
    }

    public void S() {
    }

    public void T() {
    }

    public void U() {
    }
}

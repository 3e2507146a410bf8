// Stand-in for a Material text-field end-icon delegate: only what ClickDispatcher uses.
package m5;

public class k_2 {
    public void u() {
    }
}

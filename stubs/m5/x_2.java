// Stand-in for a Material listener interface that TaskResultListener implements; it declares nothing of its own.
package m5;

public interface x_2 {
}

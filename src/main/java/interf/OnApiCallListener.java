/*
 * Two no-argument callbacks, onStart and onEnd, that implementers supply.
 */
package interf;

public interface OnApiCallListener {
    void onStart();
    void onEnd();
}

/*
 * Callback through which implementers receive an updated cart count as an int.
 */
package interf;

public interface CartListener {

    void onCartUpdate(int count);

}

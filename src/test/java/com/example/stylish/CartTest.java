/*
 * Checks the cart screen against the server cart: line texts and totals, plus, minus and delete,
 * and checkout through payment to the order list, which empties the cart. Helpers here are static
 * so other test classes can reuse them to wait for a cart of a given size or confirm it is empty.
 */
package com.example.stylish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends ShopTest {

    /**
     * Returns the cart list only after its adapter holds exactly the given number of lines.
     */
    static RecyclerView cart(Activity screen, int lines) {
        RecyclerView cart = screen.findViewById(R.id.prorecyclerProducts);
        waitFor(() -> cart.getAdapter().getItemCount() == lines);
        return cart;
    }

    /**
     * An empty cart shows the "No Products Found" dialog when the cart screen opens.
     */
    static void assertEmptyCart() throws Exception {
        assertEquals("No Products Found", dialogOn(new Intent(RuntimeEnvironment.getApplication(), CartlistActivity.class)));
    }

    @Test
    public void cartShowsLinesAndPlusMinusDeleteChangeTheServerCart() throws Exception {
        Activity screen = open(CartlistActivity.class);
        RecyclerView cart = cart(screen, 2);
        // 7992 equals 6 × 1099 for the denim line plus 2 × 699 for the second line.
        assertEquals("Total: ₹7992", text(screen.getWindow().getDecorView(), R.id.txtTotalAmount));
        View denim = item(cart, 0);
        assertEquals("Denim Shirt", text(denim, R.id.title));
        // Buy 5 Get 1 Free: 6 ordered displays a total of 7.
        assertEquals("₹1099 Total Qty: 7", text(denim, R.id.price));
        assertEquals("1299", text(denim, R.id.txtPrice));
        assertEquals("Buy 5 Get 1 Free", text(denim, R.id.txtOffer));
        assertEquals("FLAT 100 OFF", text(item(cart, 1), R.id.txtOffer));

        assertEquals("Cart updated", message(dialogAfter(item(cart, 1).findViewById(R.id.btnPlus))));
        dialogAfter(denim.findViewById(R.id.btnMinus));
        screen = open(CartlistActivity.class);
        cart = cart(screen, 2);
        assertEquals("Total: ₹7592", text(screen.getWindow().getDecorView(), R.id.txtTotalAmount));
        assertEquals("₹1099 Total Qty: 6", text(item(cart, 0), R.id.price));
        assertEquals("3", text(item(cart, 1), R.id.txtQty));

        for (int lines = 2; lines > 0; lines--) {
            Dialog ask = dialogAfter(item(cart, 0).findViewById(R.id.btnDelete));
            assertEquals("Are you sure?", message(ask));
            // button1 is the dialog's positive button.
            ask.findViewById(android.R.id.button1).performClick();
            cart(screen, lines - 1);
            assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        }
        assertEmptyCart();
    }

    @Test
    public void checkoutPlacesTheOrderWithPaidAndDueAndEmptiesTheCart() throws Exception {
        // Adding the sixth home product makes the cart hold three lines.
        dialogAfter(item(ProductTest.grid(HomeTest.home()), 5).findViewById(R.id.btnAdd));
        Activity screen = open(CartlistActivity.class);
        cart(screen, 3);
        screen.findViewById(R.id.checkoutLayout).performClick();
        Activity pay = next(screen);
        assertEquals("Total: ₹9291.5", text(pay.getWindow().getDecorView(), R.id.txtTotalAmount));
        pay.findViewById(R.id.radioUPI).performClick();
        ((EditText) pay.findViewById(R.id.edtPaid)).setText("2000");
        pay.findViewById(R.id.btnPlaceOrder).performClick();
        waitFor(pay::isFinishing);
        assertEquals("Order placed", ShadowToast.getTextOfLatestToast());

        RecyclerView orders = next(pay).findViewById(R.id.rec);
        waitFor(() -> orders.getAdapter().getItemCount() == 3);
        View order = item(orders, 0);
        assertEquals("Total: ₹9291.5", text(order, R.id.txtTotal));
        assertEquals("Paid: ₹2000", text(order, R.id.txtPaid));
        // Due is total minus paid: 9291.5 − 2000 = 7291.5.
        assertEquals("Due: ₹7291.5", text(order, R.id.txtDue));
        assertEquals("Status: Pending", text(order, R.id.txtStatus));
        assertEmptyCart();

        // An order JSON with an empty products array is rejected, and the server's message appears
        // in PaymentActivity's dialog.
        pay = open(new Intent(pay, PaymentActivity.class).putExtra("order_json", "{\"user_id\":\"1\",\"total_amount\":0,\"products\":[]}"));
        assertEquals("The order has no products", message(dialogAfter(pay.findViewById(R.id.btnPlaceOrder))));
    }
}

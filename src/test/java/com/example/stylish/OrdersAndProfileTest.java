/*
 * Covers the order list and the profile screens. Orders show their products, amounts and a colored
 * status. Adding an order's products to the cart drives the progress bar and adds a cart line, or
 * reports stock. Changing the stored user id yields no orders. Profile edits saved on
 * UpdateproActivity appear when that screen reloads.
 */
package com.example.stylish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrdersAndProfileTest extends ShopTest {

    @Test
    public void ordersShowTheirProductsAndAmountsAndAddToCartAgain() throws Exception {
        Activity screen = open(OrderlistActivity.class);
        RecyclerView orders = screen.findViewById(R.id.rec);
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        View order = item(orders, 0);
        assertEquals("Order #3", text(order, R.id.txtOrderId));
        assertEquals("Date: 2026-12-01", text(order, R.id.txtDate));
        // Each product of an order becomes one TextView in layoutProducts, formatted as name,
        // quantity and price.
        assertEquals("Running Shoes (x1) - ₹1999", ((TextView) ((ViewGroup) order.findViewById(R.id.layoutProducts)).getChildAt(0)).getText().toString());
        assertEquals("Total: ₹1999", text(order, R.id.txtTotal));
        assertEquals("Paid: ₹1999", text(order, R.id.txtPaid));
        assertEquals("Due: ₹0", text(order, R.id.txtDue));
        assertEquals("Status: Paid", text(order, R.id.txtStatus));
        // A "Paid" status gets this light green background.
        assertEquals(Color.parseColor("#C8E6C9"), ((ColorDrawable) order.findViewById(R.id.txtStatus).getBackground()).getColor());

        View progress = screen.findViewById(R.id.progressBar);
        // Progress shows at once from the listener's onStart and hides again when the reply
        // arrives.
        order.findViewById(R.id.txtAddCart).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> "Added To Cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, progress.getVisibility());
        item(orders, 1).findViewById(R.id.txtAddCart).performClick();
        // The second order's product has no stock, so nothing is added for it.
        waitFor(() -> "Only 0 in stock".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first order's product was added, making a third line with quantity 1.
        RecyclerView cart = CartTest.cart(open(CartlistActivity.class), 3);
        assertEquals("Running Shoes", text(item(cart, 2), R.id.title));
        assertEquals("1", text(item(cart, 2), R.id.txtQty));

        // OrderlistActivity reads user_id on each load, so a new screen queries user 2, who has no
        // orders.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_DATA", 0).edit().putString("user_id", "2").commit();
        assertEquals("No Orders Found", dialogOn(new Intent(screen, OrderlistActivity.class)));
    }

    @Test
    public void profileOpensEditingWhichLoadsAndSavesTheProfile() throws Exception {
        Activity profile = open(ProfileActivity.class);
        // The name comes from USER_DATA preferences.
        assertEquals("Asha Rao", text(profile.getWindow().getDecorView(), R.id.txtName));
        profile.findViewById(R.id.ep).performClick();
        Activity edit = next(profile);
        EditText alt = edit.findViewById(R.id.edtamobile);
        // Waits for the server-loaded alternate number before reading the other fields.
        waitFor(() -> alt.getText().toString().equals("9876500000"));
        assertEquals("Asha Garments", ((EditText) edit.findViewById(R.id.edtName)).getText().toString());

        int[] fields = {R.id.edtName, R.id.edtpass, R.id.edtamobile, R.id.edtarea, R.id.edtgst};
        String[] values = {"Asha Traders", "new-pass", "9000000001", "Park Street", "29XYZ"};
        // Sets name, password, alternate mobile, area and GST in that order.
        for (int i = 0; i < fields.length; i++) ((EditText) edit.findViewById(fields[i])).setText(values[i]);
        edit.findViewById(R.id.btnUpdate).performClick();
        waitFor(() -> "Updated".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen reloads from the server, proving the update was saved there.
        Activity again = open(UpdateproActivity.class);
        EditText altAgain = again.findViewById(R.id.edtamobile);
        waitFor(() -> altAgain.getText().toString().equals("9000000001"));
        View screen = again.getWindow().getDecorView();
        assertEquals("Asha Traders", text(screen, R.id.edtName));
        assertEquals("Park Street", text(screen, R.id.edtarea));
        assertEquals("29XYZ", text(screen, R.id.edtgst));
    }
}

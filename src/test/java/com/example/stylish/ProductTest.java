/*
 * Exercises the product grid on the home screen: offer labels, add, plus, minus and the
 * typed-quantity dialog, with server-side stock limits, and the product detail screen. Quantities
 * are checked by reopening the cart. A count of Volley dispatcher threads before and after several
 * calls shows that they all share one request queue.
 */
package com.example.stylish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductTest extends ShopTest {

    /**
     * The home product list counts as loaded once it holds six items.
     */
    static RecyclerView grid(Activity home) {
        RecyclerView grid = home.findViewById(R.id.productList);
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        return grid;
    }

    /**
     * Opens the quantity dialog by tapping the quantity text, types into its EditText and
     * confirms.
     */
    static void enterQuantity(View product, String qty) {
        product.findViewById(R.id.txtQty).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(qty);
        // Clearing recorded dialogs first means a later non-null latest dialog must come from the
        // server reply to this change.
        ShadowDialog.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the click's effects, such as a toast, are in place on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts live NetworkDispatcher threads. A new request queue would start more of them.
     */
    static long dispatcherThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void addPlusMinusAndQuantityDialogSetTheServerCart() throws Exception {
        Activity home = HomeTest.home();
        RecyclerView grid = grid(home);
        assertEquals("FLAT 100 OFF", text(item(grid, 0), R.id.txtOffer));
        assertEquals("Buy 5 Get 1 Free", text(item(grid, 1), R.id.txtOffer));
        // A product with no offer hides the whole offer row.
        assertEquals(View.GONE, item(grid, 2).findViewById(R.id.layoutOffer).getVisibility());

        long dispatchers = dispatcherThreads();
        View shoes = item(grid, 2);
        View progress = home.findViewById(R.id.progressBar);
        ShadowDialog.reset();
        shoes.findViewById(R.id.btnAdd).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Added to cart", message(ShadowDialog.getLatestDialog()));
        assertEquals(View.GONE, progress.getVisibility());
        dialogAfter(shoes.findViewById(R.id.btnPlus));
        assertEquals("2", text(shoes, R.id.txtQty));

        enterQuantity(shoes, "");
        assertEquals("Enter Quantity", ShadowToast.getTextOfLatestToast());
        // Sets the quantity to 4, and the following minus leaves 3.
        enterQuantity(shoes, "4");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        dialogAfter(shoes.findViewById(R.id.btnMinus));
        assertEquals("3", text(shoes, R.id.txtQty));

        // Asking for 9 fails with the server's stock message, and the quantity stays 3.
        enterQuantity(shoes, "9");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Only 5 in stock", message(ShadowDialog.getLatestDialog()));
        // Several requests later the dispatcher count is unchanged, because AppQueue reuses one
        // queue.
        assertEquals(dispatchers, dispatcherThreads());

        RecyclerView cart = open(CartlistActivity.class).findViewById(R.id.prorecyclerProducts);
        waitFor(() -> cart.getAdapter().getItemCount() == 3);
        assertEquals("Running Shoes", text(item(cart, 2), R.id.title));
        assertEquals("3", text(item(cart, 2), R.id.txtQty));

        // Rebinding shows the quantity controls instead of Add, because the product now has a cart
        // quantity.
        grid.getAdapter().notifyItemChanged(2);
        shoes = item(grid, 2);
        assertEquals(View.VISIBLE, shoes.findViewById(R.id.layoutQty).getVisibility());
        assertEquals(View.GONE, shoes.findViewById(R.id.btnAdd).getVisibility());
        enterQuantity(shoes, "1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        dialogAfter(shoes.findViewById(R.id.btnMinus));
        // Going from 1 to 0 keeps the line in the cart with quantity 0 rather than removing it.
        assertEquals("0", text(item(CartTest.cart(open(CartlistActivity.class), 3), 2), R.id.txtQty));
    }

    @Test
    public void detailsShowProductAndStockAndUpArrowCloses() throws Exception {
        Activity home = HomeTest.home();
        RecyclerView grid = grid(home);
        item(grid, 0).performClick();
        Activity details = next(home);
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.txtName).equals("Linen Shirt"));
        View screen = details.getWindow().getDecorView();
        assertEquals("Light linen, half sleeves.", text(screen, R.id.txtDesc));
        // Promo and regular rows show MRP 999 with prices 699 and 799.
        assertEquals("MRP 999 ₹699", text(screen, R.id.txtPromoPrice));
        assertEquals("MRP 999 ₹799", text(screen, R.id.txtRegularPrice));
        assertEquals("Available (10)", text(screen, R.id.txtStock));
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());

        item(grid, 3).performClick();
        View loafers = next(home).getWindow().getDecorView();
        // A product with no stock shows "Out of Stock" instead of a count.
        waitFor(() -> text(loafers, R.id.txtStock).equals("Out of Stock"));
    }
}

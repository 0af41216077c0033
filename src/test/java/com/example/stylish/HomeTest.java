/*
 * Drives the launcher screen: the shimmer placeholder while loading, then categories, banners and
 * the product list, the category search, the bottom navigation targets, and opening a category's
 * products. home() gives other test classes a fully started launcher activity.
 */
package com.example.stylish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends ShopTest {

    /**
     * Uses the package's launch intent, so these tests follow whatever activity the manifest marks
     * as launcher.
     */
    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.stylish");
    }

    static Activity home() throws Exception {
        return open(launcher());
    }

    @Test
    public void launcherShimmersThenShowsCategoriesBannersAndProducts() throws Exception {
        // Only create() runs first, so the loading state can be seen before data arrives.
        ActivityController<HomeActivity> launch = Robolectric.buildActivity(HomeActivity.class, launcher()).create();
        Activity home = launch.get();
        ShimmerFrameLayout shimmer = home.findViewById(R.id.shimmerLayout);
        RecyclerView products = home.findViewById(R.id.productList);
        assertTrue(shimmer.isShimmerStarted());
        assertEquals(View.GONE, products.getVisibility());
        // Resuming lets the loads finish. The product list then becomes visible and the shimmer is
        // hidden.
        launch.start().resume().visible();

        waitFor(() -> products.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shimmer.getVisibility());
        RecyclerView categories = home.findViewById(R.id.recyclerProducts);
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("Shoes", text(item(categories, 1), R.id.txtCategory));
        // The letter view shows the first character of the category name.
        assertEquals("S", text(item(categories, 1), R.id.txtLetter));
        assertEquals(2, ((ViewPager2) home.findViewById(R.id.viewPagerBanner)).getAdapter().getItemCount());
        assertEquals(6, products.getAdapter().getItemCount());
        assertEquals("Linen Shirt", text(item(products, 0), R.id.title));
        // Price and final price are shown as decimals separated by three spaces.
        assertEquals("₹999.0   ₹699.0", text(item(products, 0), R.id.txtSize));
    }

    @Test
    public void searchFiltersCategoriesByNameAndClearingShowsAll() throws Exception {
        Activity home = home();
        RecyclerView categories = home.findViewById(R.id.recyclerProducts);
        waitFor(() -> categories.getAdapter().getItemCount() == 3);
        EditText search = home.findViewById(R.id.etSearch);

        // Matching ignores case: "SH" keeps two categories and "watch" finds "Watches".
        search.setText("SH");
        assertEquals(2, categories.getAdapter().getItemCount());
        search.setText("watch");
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals("Watches", text(item(categories, 0), R.id.txtCategory));
        // An empty query restores the full list.
        search.setText("");
        assertEquals(3, categories.getAdapter().getItemCount());
    }

    @Test
    public void bottomNavigationOpensCartOrdersAndProfile() throws Exception {
        Activity home = home();
        BottomNavigationView nav = home.findViewById(R.id.bottomNav);
        int[] items = {R.id.cart, R.id.search, R.id.settings};
        // Menu ids map to screens as listed: search opens orders and settings opens profile.
        Class<?>[] screens = {CartlistActivity.class, OrderlistActivity.class, ProfileActivity.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void categoryListsItsProductsOrSaysThereAreNone() throws Exception {
        Activity home = home();
        RecyclerView categories = home.findViewById(R.id.recyclerProducts);
        waitFor(() -> categories.getAdapter().getItemCount() == 3);
        // Position 2 is the watches category, which opens ProductsActivity with its id.
        item(categories, 2).performClick();
        Activity watches = next(home);
        RecyclerView grid = watches.findViewById(R.id.brecyclerProducts);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Steel Watch", text(item(grid, 0), R.id.title));
        assertEquals("Sports Watch", text(item(grid, 1), R.id.title));

        // Id "9" has no products, so ProductsActivity's status branch shows its dialog.
        assertEquals("No Products Found", dialogOn(new Intent(home, ProductsActivity.class).putExtra("id", "9")));
    }
}

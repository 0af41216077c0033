/*
 * Opens the app's launcher screen as a phone would, waits until its product list has items, then
 * prints the screen's class name, each category label, the banner count, and each product's title
 * and size.
 */
package com.example.stylish;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The README's start: the stand-in shop, then the app's launcher screen as a phone opens it, and what it shows. */
public class Start extends ShopTest {

    @Test
    public void home() throws Exception {
        // Resolving the launcher through the package manager exercises the manifest's launcher
        // entry rather than naming a class; if there is no launcher entry the intent is null and
        // open throws.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.stylish");
        Activity home = open(launcher);
        RecyclerView categories = home.findViewById(R.id.recyclerProducts);
        RecyclerView products = home.findViewById(R.id.productList);
        // Only the product list is awaited here; for categories, item waits for each row itself.
        waitFor(() -> products.getAdapter().getItemCount() > 0);
        System.out.println("== " + home.getClass().getSimpleName());
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            System.out.println("category: " + text(item(categories, i), R.id.txtCategory));
        }
        System.out.println("banners: " + ((ViewPager2) home.findViewById(R.id.viewPagerBanner)).getAdapter().getItemCount());
        for (int i = 0; i < products.getAdapter().getItemCount(); i++) {
            System.out.println("product: " + text(item(products, i), R.id.title) + "  " + text(item(products, i), R.id.txtSize));
        }
    }
}

/*
 * Builds the storefront home screen: a horizontal category strip, a banner pager and a two-column
 * product grid, all filled from one categories request. onCreate attaches layouts and adapters to
 * the field lists and starts loadData. It also wires search text into the category adapter's
 * filter and the bottom navigation to other screens. The response handler hides the shimmer
 * placeholder, then refreshes each section in turn. The product adapter gets two callbacks: one
 * keeps a running cart count for txtCartCount, the other toggles a progress bar around the
 * adapter's own API calls.
 */
package com.example.stylish;

import adapter.BannerAdapter;
import adapter.Brandsadapter;
import adapter.ProductAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import interf.OnApiCallListener;

import java.util.ArrayList;

import modal.BannerModel;
import modal.CategoryModel;
import modal.ProductModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
EditText etSearch;
TextView  txtCartCount;
     RecyclerView recyclerView;
     RecyclerView recpro;
     ProductAdapter proadapter;
     Brandsadapter adapter;
     /**
      * Product rows shared with proadapter; loadData appends to this list, and the grid is
      * refreshed by setting the adapter again.
      */
     ArrayList<ProductModel>list=new ArrayList<>();
      /**
       * Handed to Brandsadapter when it is built; loadData passes new categories in through
       * updateList rather than through this list.
       */
      ArrayList<CategoryModel> categoryList = new ArrayList<>();
      ViewPager2 viewPager;
      BannerAdapter bannerAdapter;
      /**
       * Banner rows shared with bannerAdapter, which loadData clears and refills in place.
       */
      ArrayList<BannerModel> bannerList = new ArrayList<>();
     ShimmerFrameLayout shimmerLayout;
    BottomNavigationView bottomNav;
     /**
      * Cart badge value, changed by the deltas the product adapter reports and never allowed below
      * zero.
      */
     int cartCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        recyclerView = findViewById(R.id.recyclerProducts);
        recpro = findViewById(R.id.productList);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        viewPager = findViewById(R.id.viewPagerBanner);
              etSearch = findViewById(R.id.etSearch);
        // progressBar is a local variable, captured by the OnApiCallListener below.
        ProgressBar progressBar = findViewById(R.id.progressBar);
        bottomNav = findViewById(R.id.bottomNav);

          LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
              recyclerView.setLayoutManager(layoutManager);

          // loadData runs before adapter and bannerAdapter are assigned. This works because Volley
          // posts the response to the main thread, where it runs only after onCreate has returned,
          // so both adapters exist by the time the handler uses them.
          loadData();
       adapter = new Brandsadapter(this, categoryList);
         recyclerView.setAdapter(adapter);

         bannerAdapter = new BannerAdapter(this, bannerList);
         viewPager.setAdapter(bannerAdapter);

         recpro.setLayoutManager(new GridLayoutManager(this,2));


         // The first listener lets the adapter show the progress bar while its own request runs
         // and hide it when that request ends. The second reports how much a cart action changed
         // the count.
         proadapter= new ProductAdapter(this, list, new OnApiCallListener() {
             @Override
             public void onStart() {
                 progressBar.setVisibility(View.VISIBLE);
             }
             @Override
             public void onEnd() {
                 progressBar.setVisibility(View.GONE);
             }
         },count -> {
             cartCount += count;

             // Clamp so a removal cannot push the badge negative: with cartCount 1 and count -2
             // the sum is -1, which is reset to 0.
             if (cartCount < 0) cartCount = 0;

             txtCartCount.setText(String.valueOf(cartCount));

         });


         recpro.setAdapter(proadapter);

         etSearch.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Every keystroke filters the category strip, not the product grid, using the
                 // full current text.
                 adapter.filter(s.toString());
             }

             @Override
             public void afterTextChanged(Editable s) {
             }
         });

        // Handle BottomNavigationView item selection
         bottomNav.setOnItemSelectedListener(item -> {
                    // Returning true marks the tapped item as selected, and false leaves the
                    // selection unchanged. Home returns true without navigating because this
                    // screen is already home.
                    if (item.getItemId() == R.id.home) {
                        return true;
                    } else if (item.getItemId() == R.id.cart) {
                        Intent intent = new Intent(HomeActivity.this, CartlistActivity.class);
                        startActivity(intent);
                        return true;
                    } else if (item.getItemId() == R.id.search) {
                        // The item with id search opens OrderlistActivity.
                        Intent intent = new Intent(HomeActivity.this, OrderlistActivity.class);
                        startActivity(intent);
                        return true;
                    } else if(item.getItemId()==R.id.settings){
                        Intent i = new Intent(HomeActivity.this, ProfileActivity.class);
                        startActivity(i);
                        return true;
            } else {
                        return false;
            }
    });
}

      /**
       * Shows the shimmer over a hidden product grid, then GETs one JSON object holding three
       * arrays: categories, banners and products. They are parsed in that order, so a missing or
       * malformed array stops parsing there. Sections already refreshed keep their new data, later
       * ones keep their old data, and the exception is only printed.
       */
      private void loadData() {
          // Show Shimmer
          shimmerLayout.setVisibility(View.VISIBLE);
          shimmerLayout.startShimmer();
          recpro.setVisibility(View.GONE);

          String url = "https://admin.storefront.example/api/categories";

          StringRequest request = new StringRequest(
                  Request.Method.GET,
                  url,
                  response -> {
                      try {

                          // Stop Shimmer
                          shimmerLayout.stopShimmer();
                          // The shimmer is stopped before parsing so that a parse failure never
                          // leaves the placeholder running.
                          shimmerLayout.setVisibility(View.GONE);
                          recpro.setVisibility(View.VISIBLE);


                          JSONObject obj = new JSONObject(response);


                          //  Load Categories
                          ArrayList<CategoryModel> tempList = new ArrayList<>();
                          // Categories are collected into a new list and handed over whole, so the
                          // adapter never sees a half-built set.
                          JSONArray catArray = obj.getJSONArray("categories");

                          for(int i = 0; i < catArray.length(); i++) {
                              JSONObject c = catArray.getJSONObject(i);

                              tempList.add(new CategoryModel(
                                      c.getString("id"),
                                      c.getString("name"),
                                      c.getString("image")
                              ));
                          }
                          // Update adapter
                          adapter.updateList(tempList);

                          //Load Banners
                          JSONArray bannerArray = obj.getJSONArray("banners");

                          // Clearing first means a later load replaces banners instead of stacking
                          // them. Because the adapter holds this same list, notifyDataSetChanged
                          // is enough to refresh it.
                          bannerList.clear();

                          for(int i = 0; i < bannerArray.length(); i++){

                              JSONObject b = bannerArray.getJSONObject(i);

                              bannerList.add(new BannerModel(b.getString("image")));


                          }
                          bannerAdapter.notifyDataSetChanged();

                          //Load Product
                          JSONArray arr = obj.getJSONArray("products");


                          for (int i = 0; i < arr.length(); i++) {

                              JSONObject data = arr.getJSONObject(i);

                              // Prices and scheme fields are kept as the strings the server sent,
                              // with no numeric parsing here.
                              list.add(new ProductModel(
                                      data.getString("product_id"),
                                      data.getString("product_name"),
                                      data.getString("mrp"),
                                      data.getString("image"),
                                      data.getString("final_price"),
                                      data.getString("scheme_type"),
                                      data.getString("scheme_value")
                              ));
                          }
                          //  update adapter

                          recpro.setAdapter(proadapter);

                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  },
                  error -> {
                      // Stop shimmer on error
                      shimmerLayout.stopShimmer();
                      // On a network failure only the shimmer is hidden; the product grid stays
                      // GONE, since only the success path makes it visible.
                      shimmerLayout.setVisibility(View.GONE);
                  }
          );

          AppQueue.get(this).add(request);
      }
}

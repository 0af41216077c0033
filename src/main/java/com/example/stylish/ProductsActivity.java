/*
 * Shows the products of one category in a two-column grid. The category id comes from the "id"
 * intent extra and is sent in a GET request, and each product in the reply becomes a ProductModel
 * in the adapter's list. A status other than 1 shows a "No Products Found" dialog. The adapter's
 * own server calls drive the progress bar through the listener.
 */
package com.example.stylish;

import adapter.ProductAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import interf.OnApiCallListener;

import java.util.ArrayList;

import modal.ProductModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ProductAdapter adapter;
    ArrayList<ProductModel> list = new ArrayList<>();
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        recyclerView = findViewById(R.id.brecyclerProducts);
        progressBar = findViewById(R.id.progressBar);

        // Two columns, so position 0 and 1 share the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // onStart and onEnd bracket each cart call the adapter makes, showing the progress bar
        // while it runs.
        adapter = new ProductAdapter(this, list, new OnApiCallListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onEnd() {
                progressBar.setVisibility(View.GONE);
            }
        }, count -> {
        });
        recyclerView.setAdapter(adapter);

        // The extra is passed through as is. An id with no products, such as "9", leads to the
        // dialog branch.
        loadData(getIntent().getStringExtra("id"));
    }

    private void loadData(String categoryId) {

        String url = "https://admin.storefront.example/api/products?category_id=" + categoryId;

        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject obj = new JSONObject(response);

                // Any status other than 1 means "no products" here, whatever the reason.
                if (obj.getInt("status") == 1) {

                    JSONArray arr = obj.getJSONArray("data");

                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject data = arr.getJSONObject(i);

                        // Argument order follows ProductModel's constructor. The fifth slot, named
                        // discount there, receives the final_price field.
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
                    // One refresh after all rows are appended.
                    adapter.notifyDataSetChanged();

                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("Products")
                            .setMessage("No Products Found")
                            .setPositiveButton("OK", null)
                            .show();
                }
            } catch (Exception e) {
                // A missing key or bad JSON stops parsing. Products added before the failure stay
                // listed.
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show());

        AppQueue.get(this).add(request);
    }
}

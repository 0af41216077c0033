/*
 * Shows the signed-in user's cart, fetched from the server, and turns it into an order payload for
 * payment. onCreate sets up the toolbar and attaches an adapter over the still-empty list. It then
 * reads the stored user id from the USER_DATA preferences and starts loadData, which fills that
 * list and installs a fresh adapter when the reply arrives. The checkout listener later reads the
 * rows back from whichever adapter is attached, totals them, and passes the result as a JSON
 * string to PaymentActivity. The up arrow closes the screen.
 */
package com.example.stylish;

import adapter.Cartadapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import modal.Cartmodel;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartlistActivity extends AppCompatActivity {

    EditText etSearch;
    TextView txtCartCount;
    RecyclerView recyclerView;
    Cartadapter adapter;
    TextView txtTotalAmount;
    LinearLayout checkoutLayout;
    /**
     * Running sum of the quantity deltas the adapter reports through its callback; it starts at
     * zero and only that callback changes it.
     */
    int cartCount = 0;
    /**
     * Backing rows for the cart; loadData appends to it, and both adapters created in this class
     * are built on this same list.
     */
    ArrayList<Cartmodel>list=new ArrayList<>();
    String category_id;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartlist);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        recyclerView=findViewById(R.id.prorecyclerProducts);
        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        checkoutLayout = findViewById(R.id.checkoutLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

       // Get the navigation icon drawable and apply tint to make it green
        Drawable backIcon = toolbar.getNavigationIcon();
                // The icon is read only after setDisplayHomeAsUpEnabled, since that call is what
                // gives the toolbar an up arrow to tint.
                backIcon.setTint(getResources().getColor(android.R.color.holo_green_dark));

        // An adapter is attached straight away so the list has one before the network reply
        // arrives; loadData replaces it.
        adapter = new Cartadapter(this, list, count -> cartCount = cartCount + count);

        recyclerView.setAdapter(adapter);

        // The user id from this store goes both into the cart request URL and into the order JSON;
        // a missing key becomes an empty string.
        sp = getSharedPreferences("USER_DATA", MODE_PRIVATE);


        // loadData reads sp, so it must run after the preferences are fetched above.
        loadData();


        //  Checkout Click
        checkoutLayout.setOnClickListener(v -> {

            // Rows come from the adapter currently attached, which loadData replaces once the cart
            // has arrived.
            List<Cartmodel> cartList = adapter.getCartList();

            JSONArray productArray = new JSONArray();
            double totalAmount = 0;

            for (int i = 0; i < cartList.size(); i++) {

                Cartmodel p = cartList.get(i);

                double price = Double.parseDouble(p.getPrice());
                int qty = p.getQty();

                // For a row priced "250.50" with qty 2, subtotal is 501.0, and that amount is
                // added into totalAmount.
                double subtotal = qty * price;
                totalAmount += subtotal;

                JSONObject obj = new JSONObject();
                try {
                    obj.put("product_id", p.getProduct_id());
                    obj.put("price", price);
                    obj.put("qty", p.getFinal_qty());
                    obj.put("subtotal", subtotal);

                    productArray.put(obj);

                } catch (Exception ignored) {}
            }

            // The final payload carries user_id, total_amount and the products array, and
            // PaymentActivity receives it as the string extra order_json.
            JSONObject finalObj = new JSONObject();

            try {
                finalObj.put("user_id", sp.getString("user_id", ""));
                finalObj.put("total_amount", totalAmount);
                finalObj.put("products", productArray);

            } catch (Exception ignored) {}

            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("order_json", finalObj.toString());
            startActivity(intent);
        });
    }

    /**
     * Fetches the cart for the stored user id with a GET. On status 1 it shows the grand total,
     * appends every row to list and installs a new adapter over it. On any other status it shows a
     * "No Products Found" dialog.
     */
    private void loadData() {

        String url = "https://admin.storefront.example/api/cartlist?user_id="+sp.getString("user_id","");

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                response -> {

                    try {

                        JSONObject obj = new JSONObject(response);

                        // Any status other than 1 is treated as an empty cart.
                        if (obj.getInt("status") == 1) {

                            int total = obj.getInt("grand_total");
                            txtTotalAmount.setText("Total: ₹" + total);

                            JSONArray arr = obj.getJSONArray("data");


                            for (int i = 0; i < arr.length(); i++) {

                                JSONObject data = arr.getJSONObject(i);

                                // Fields are passed in the constructor's order. A missing key
                                // makes getString or getInt throw, which lands in the catch below
                                // and shows the "Error" toast, while rows already appended stay in
                                // list.
                                list.add(new Cartmodel(
                                        data.getString("id"),
                                        data.getString("title"),
                                        data.getString("final_price"),
                                        data.getString("image"),
                                        data.getInt("quantity"),
                                        data.getString("product_id"),
                                        data.getString("original_price"),
                                        data.getString("final_qty"), data.getString("offer_text")

                                ));
                            }

                            //  update adapter

                            adapter= new Cartadapter(this,list, count -> cartCount = cartCount + count);
                            // Replacing the adapter instead of notifying the old one makes the
                            // RecyclerView rebind every row from list.
                            recyclerView.setAdapter(adapter);

                        } else {
                            new AlertDialog.Builder(this)
                                    .setTitle("cart")
                                    .setMessage("No Products Found")
                                    .setPositiveButton("OK", null)
                                    .show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // networkResponse is present when the server answered with an error status,
                    // and its code and body are shown in a dialog. Without it the request never
                    // got a response, as with a timeout or no connection.
                    if (error.networkResponse != null) {
                        int statusCode = error.networkResponse.statusCode;
                        String responseBody = new String(error.networkResponse.data);

                        Log.e("VOLLEY_ERROR", "Code: " + statusCode);
                        Log.e("VOLLEY_ERROR", "Response: " + responseBody);

                        new AlertDialog.Builder(this)
                                .setTitle("Server Error")
                                .setMessage("Code: " + statusCode + "\n\n" + responseBody)
                                .setPositiveButton("OK", null)
                                .show();

                    } else {
                        Toast.makeText(this, "Network Error : " + error.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
        );

        RequestQueue queue = AppQueue.get(this);
        queue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home, and finishing returns to the screen
        // that opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

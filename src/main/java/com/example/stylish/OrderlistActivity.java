/*
 * Lists the logged-in user's orders. The user id stored in the USER_DATA preferences is sent in
 * one GET request, and each order in the reply becomes an OrderModel in the list the adapter
 * shows. A status other than 1 shows a "No Orders Found" dialog. The adapter reports its own API
 * calls through the listener, which shows and hides the progress bar.
 */
package com.example.stylish;

import adapter.OrderAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import interf.OnApiCallListener;

import java.util.ArrayList;

import modal.OrderModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderlistActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    OrderAdapter adapter;
    ArrayList<OrderModel> list = new ArrayList<>();
    ProgressBar progressBar;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);

        recyclerView = findViewById(R.id.rec);
        progressBar = findViewById(R.id.progressBar);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter calls onStart and onEnd around its own server calls, such as adding an
        // order's products to the cart again. The bar stays visible from the click until the reply
        // arrives.
        adapter = new OrderAdapter(this, list, new OnApiCallListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onEnd() {
                progressBar.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);

        // Opened before loadData, which reads user_id from these preferences at request time.
        sp = getSharedPreferences("USER_DATA", MODE_PRIVATE);

        loadData();
    }

    private void loadData() {

        // A missing user_id is sent as an empty value rather than failing here. The server's reply
        // decides what is shown.
        String url = "https://admin.storefront.example/api/orderlist?user_id=" + sp.getString("user_id", "");

        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject obj = new JSONObject(response);

                // Any status other than 1 counts as "no orders". An empty data array with status 1
                // simply leaves the list empty.
                if (obj.getInt("status") == 1) {

                    JSONArray arr = obj.getJSONArray("data");

                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject data = arr.getJSONObject(i);

                        // Every key is read with a strict getter, so one missing field throws. The
                        // catch below then skips the remaining orders, and the list keeps those
                        // already added.
                        list.add(new OrderModel(
                                data.getString("id"),
                                data.getString("date"),
                                data.getString("total"),
                                data.getString("paid"),
                                data.getString("due"),
                                data.getString("status"),
                                data.getJSONArray("products")
                        ));
                    }
                    // One full refresh after the whole batch is added, instead of a notify for
                    // each row.
                    adapter.notifyDataSetChanged();

                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("Orders")
                            .setMessage("No Orders Found")
                            .setPositiveButton("OK", null)
                            .show();
                }
            } catch (Exception e) {
                // Malformed JSON is only logged. The screen keeps whatever list it already had.
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show());

        // Uses the shared app queue, so no new dispatcher threads start per screen.
        AppQueue.get(this).add(request);
    }
}

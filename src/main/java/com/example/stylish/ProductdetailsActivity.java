/*
 * Shows one product's details, looked up by the product_id extra supplied by the launching screen.
 * onCreate sets up the tinted up arrow and binds the views. loadProductDetails then fetches the
 * record and, when the server reports status 1, fills in the name, prices, description, image and
 * stock text. Both price lines also use an mrp extra from the launching intent. The up arrow
 * closes the screen.
 */
package com.example.stylish;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

public class ProductdetailsActivity extends AppCompatActivity {

    ImageView imgProduct, btnBack;

    TextView txtName, txtDesc;

    TextView spinnerQty;

    TextView txtStock;

    /**
     * Last stock value read from the server; it stays zero until a reply with status 1 arrives.
     */
    int stock = 0;

    TextView txtPromoPrice, txtRegularPrice;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_productdetails);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get the navigation icon drawable and apply tint to make it green
        Drawable backIcon = toolbar.getNavigationIcon();
        backIcon.setTint(getResources().getColor(android.R.color.holo_green_dark));

        imgProduct = findViewById(R.id.imgProduct);

        txtName = findViewById(R.id.txtName);

        spinnerQty = findViewById(R.id.spinnerQty);

        txtPromoPrice = findViewById(R.id.txtPromoPrice);

        txtRegularPrice = findViewById(R.id.txtRegularPrice);

        txtStock = findViewById(R.id.txtStock);

        txtDesc = findViewById(R.id.txtDesc);

        String productId = getIntent().getStringExtra("product_id");

        loadProductDetails(productId);
    }

    private void loadProductDetails(String productId) {

        // The id is appended as a path segment, so "42" gives .../product_details/42.
        String url = "https://admin.storefront.example/api/product_details/" + productId;

        StringRequest request = new StringRequest(

                Request.Method.GET,

                url,

                response -> {

                    try {

                        JSONObject obj = new JSONObject(response);

                        // Any other status leaves the views as laid out and shows no message.
                        if (obj.getInt("status") == 1) {

                            JSONObject data = obj.getJSONObject("data");

                            String name = data.getString("product_name");

                            String desc = data.getString("des");

                            String regularPrice = data.getString("retailer_price");

                            String promoPrice = data.getString("final_price");

                            // image holds a file name, which is appended to the products upload
                            // folder URL when Glide loads it below.
                            String image = data.getString("image");

                            String schemeType = data.getString("scheme_type");

                            String schemeValue = data.getString("scheme_value");

                            // Every field is read before any view is touched. A missing key or a
                            // non-numeric stock therefore jumps to the catch and shows "Parsing
                            // Error" with the screen left unchanged.
                            stock = data.getInt("stock");

                            //  SET DATA

                            txtName.setText(name);

                            // Both price lines take the mrp text from the launching intent, not
                            // from this response; only the rupee amount after it differs.
                            txtPromoPrice.setText(

                                    "MRP " +     getIntent().getStringExtra("mrp") +" ₹" + promoPrice

                            );

                            txtRegularPrice.setText(

                                    "MRP " +     getIntent().getStringExtra("mrp") +" ₹" + regularPrice

                            );

                            txtDesc.setText(desc);

                            // IMAGE

                            Glide.with(this)

                                    .load("https://admin.storefront.example/uploads/products/" + image)

                                    .into(imgProduct);

                            // SHOW STOCK ONLY

                            if (stock > 0) {

                                // Positive stock shows the count, so 3 gives "Available (3)"; zero
                                // or a negative value reads as out of stock.
                                txtStock.setText("Available (" + stock + ")");

                            } else {

                                txtStock.setText("Out of Stock");

                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                        Toast.makeText(this, "Parsing Error", Toast.LENGTH_SHORT).show();

                    }

                },

                error -> Toast.makeText(this, "API Error", Toast.LENGTH_SHORT).show()

        );

        AppQueue.get(this).add(request);

    }

    @Override

    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The toolbar's up arrow arrives as android.R.id.home, and finishing returns to the
        // product list that opened this screen.
        if (item.getItemId() == android.R.id.home) {

            finish();

            return true;

        }

        return super.onOptionsItemSelected(item);

    }
}

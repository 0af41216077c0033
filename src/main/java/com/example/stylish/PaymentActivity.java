/*
 * Takes the order JSON built by the previous screen, shows its total, and posts it with the chosen
 * payment mode and paid amount. A status of 1 opens the order list and closes this screen. Any
 * other status shows the server's message in a dialog. The order JSON passes through unchanged,
 * and only total_amount is read from it here.
 */
package com.example.stylish;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity {

    TextView txtTotalAmount;
    RadioGroup radioGroup;
    EditText edtPaid;
    Button btnPlaceOrder;
    /**
     * Raw JSON string from the "order_json" extra, sent to the server exactly as received.
     */
    String orderJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        radioGroup = findViewById(R.id.radioGroup);
        edtPaid = findViewById(R.id.edtPaid);
        btnPlaceOrder = findViewById(R.id.btnPlaceOrder);

        orderJson = getIntent().getStringExtra("order_json");

        try {
            // Parsing is only for display. If it fails, the total label keeps its layout text and
            // the button still works.
            txtTotalAmount.setText("Total: ₹" + new JSONObject(orderJson).getString("total_amount"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnPlaceOrder.setOnClickListener(v -> placeOrder());
    }

    private void placeOrder() {

        String url = "https://admin.shop.example/api/placeorder";

        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject obj = new JSONObject(response);

                // On success the order list opens and this screen finishes, so Back does not
                // return to a paid order.
                if (obj.getInt("status") == 1) {
                    Toast.makeText(this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, OrderlistActivity.class));
                    finish();
                } else {
                    // The server's message is shown as is, for example "The order has no products"
                    // for an order with an empty products array.
                    new AlertDialog.Builder(this)
                            .setTitle("Order")
                            .setMessage(obj.getString("message"))
                            .setPositiveButton("OK", null)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()) {

            // Volley builds the form body when the request is sent, so the radio choice and paid
            // text are read then, not when this method was called.
            @Override
            protected Map<String, String> getParams() {
                RadioButton mode = findViewById(radioGroup.getCheckedRadioButtonId());
                Map<String, String> map = new HashMap<>();
                map.put("order_json", orderJson);
                // The payment mode sent is the label text of the checked radio button, not its id.
                map.put("payment_mode", mode.getText().toString());
                // Sent as typed, with no parsing. Checkout shows a due of total minus paid, for
                // example 9291.5 − 2000 = 7291.5.
                map.put("paid", edtPaid.getText().toString());
                return map;
            }
        };

        AppQueue.get(this).add(request);
    }
}

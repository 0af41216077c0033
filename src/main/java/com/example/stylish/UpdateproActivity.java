/*
 * Shows a shop profile edit screen. On creation it fills the header from the locally saved
 * USER_DATA preferences, then fetches the profile for the saved user_id and fills the form. A
 * button posts the edited fields back. Both requests are asynchronous Volley StringRequests added
 * to AppQueue, and both read the preferences assigned in onCreate, so sp must be set before
 * loadProfile or updateProfile runs.
 */
package com.example.stylish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateproActivity extends AppCompatActivity {
    EditText edtName, edtpass, edtamobile, edtarea,edtgst;
    Button btnUpdate;
    TextView txtNameTop;

    String userId="1";
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepro);

        edtName = findViewById(R.id.edtName);
        edtpass = findViewById(R.id.edtpass);
        edtamobile = findViewById(R.id.edtamobile);
        edtarea = findViewById(R.id.edtarea);
        edtgst = findViewById(R.id.edtgst);
        btnUpdate = findViewById(R.id.btnUpdate);
        txtNameTop = findViewById(R.id.txtNameTop);


        // Header Data
        sp = getSharedPreferences("USER_DATA", MODE_PRIVATE);

        // Shows the cached name at once; loadProfile may later replace it with the server's name.
        txtNameTop.setText(sp.getString("name", ""));


        loadProfile();

        btnUpdate.setOnClickListener(v -> updateProfile());
    }

    private void loadProfile() {

        // A missing user_id yields an empty query value rather than an error, leaving the reply to
        // the server.
        String url = "https://admin.shop-portal.example/api/getprofile?user_id="
                + sp.getString("user_id", "");

        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);

                        // Any status other than 1 leaves the form unchanged. A missing key throws
                        // and is only printed, so fields set before that key keep their new
                        // values.
                        if (obj.getInt("status") == 1) {

                            JSONObject data = obj.getJSONObject("data");

                            // The password field is never filled here, so an unedited form posts
                            // an empty password.
                            edtamobile.setText(data.getString("alt_no"));
                            edtName.setText(data.getString("shop"));
                            edtarea.setText(data.getString("area"));
                            edtgst.setText(data.getString("gst"));
                            txtNameTop.setText(data.getString("name"));

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        });

        AppQueue.get(this).add(request);
    }

    private void updateProfile() {

        String url = "https://admin.shop-portal.example/api/updateprofile";

        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Status 1 shows "Updated"; otherwise the server's message is shown, and
                        // if it is absent the exception is only printed.
                        Toast.makeText(this, obj.getInt("status") == 1 ? "Updated" : obj.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", sp.getString("user_id", ""));
                map.put("shop", edtName.getText().toString());
                map.put("password", edtpass.getText().toString());
                map.put("alt_no", edtamobile.getText().toString());
                map.put("area", edtarea.getText().toString());
                map.put("gst", edtgst.getText().toString());
                return map;
            }
        };

        AppQueue.get(this).add(request);
    }

}

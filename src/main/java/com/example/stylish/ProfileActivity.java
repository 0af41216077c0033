/*
 * Shows the saved user name from the USER_DATA preferences and opens UpdateproActivity for
 * editing.
 */
package com.example.stylish;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ProfileActivity extends AppCompatActivity {

    TextView txtName;
    Button ep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        txtName = findViewById(R.id.txtName);
        ep = findViewById(R.id.ep);

        // Reads the name once in onCreate, so an edit made on the next screen shows only when this
        // screen is created again. Missing name gives an empty label.
        txtName.setText(getSharedPreferences("USER_DATA", MODE_PRIVATE).getString("name", ""));

        ep.setOnClickListener(v -> startActivity(new Intent(this, UpdateproActivity.class)));
    }
}

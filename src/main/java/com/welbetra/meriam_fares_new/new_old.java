package com.welbetra.meriam_fares_new;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The new and old songs screen, opened from List's new_old button.
 */
public class new_old extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_old);
    }
}

package com.application.oxygen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown when the device does not answer. After a few seconds it goes back to MainActivity, which
 * then offers the address entry.
 */
public class SplScreanNoInternet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup);
        // As HomeFragment does on its CC failure, so that MainActivity offers the address entry.
        new MySharedPreferences(this).isSavedIpGood(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplScreanNoInternet.this, MainActivity.class));
                finish();
            }
        }, 3000);
    }
}

package com.mx.lorrolia.fullhdplayer.hdvideoplayer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Shown when the user leaves the main screen with back: thanks the user. */
public class ThankyouActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxthankyou);
    }
}

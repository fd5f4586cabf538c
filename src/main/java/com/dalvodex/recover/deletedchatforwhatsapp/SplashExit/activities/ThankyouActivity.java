/*
 * Shows the exit layout. Its exit button calls finishAffinity, which finishes this activity
 * together with every activity beneath it in the same task that shares its affinity.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.SplashExit.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvodex.recover.deletedchatforwhatsapp.R;

/**
 * The exit screen: Exit closes the app, Back returns to the main screen.
 */
public class ThankyouActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_thankyou);
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
    }
}

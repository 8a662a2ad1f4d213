/*
 * Entry activity that hands over to LoginActivity and finishes, without inflating its own layout,
 * when ApiUsers.Necesita_Login is set and the stored "islogsin" value is not 1.
 */
package com.quatatix.popcornmusic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quatatix.login.ApiUsers;
import com.quatatix.login.LoginActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Static and reassigned by every onCreate, so code holding no activity, such as the tests, can
     * read and set the "islogsin" flag.
     */
    public static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if (ApiUsers.Necesita_Login && preferences.getInt("islogsin", 0) != 1) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
    }
}

package com.altemex.zjrobot.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.altemex.zjrobot.R;

/**
 * The one host of the app's fragment pages: shows the fragment named by the "fragmentName" extra,
 * with the intent's extras as its arguments.
 */
public class AppBaseFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_base);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra("fragmentName");
            Fragment fragment = Fragment.instantiate(this, name, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragment, name)
                    .commit();
        }
    }

    /** The page takes Back first (a web page steps back, say); else the activity does. */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (!(page instanceof AppBaseFragment) || !((AppBaseFragment<?, ?>) page).onBackPressed()) {
            super.onBackPressed();
        }
    }
}

package com.altemex.zjrobot.ui.content;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.altemex.zjrobot.R;

/**
 * A screen that the app opens but whose own work is not in this build yet: it shows its title and
 * says so.
 */
public class AlbumContentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_page_pending);
        setTitle(R.string.page_album);
    }
}

/*
 * Starts the app by placing UserListFragment in the window's content view.
 */
package com.lannero.onedating.ui.activity;

import android.os.Bundle;

import com.lannero.onedating.ui.fragment.UserListFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The launcher: it shows the user grid as its root fragment.
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the restored grid fragment is already there and a second
        // load would add another one.
        if (savedInstanceState == null) {
            loadRootFragment(android.R.id.content, UserListFragment.newInstance());
        }
    }
}

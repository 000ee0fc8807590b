package com.lannero.onedating;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lannero.onedating.adapter.UserGridAdapter;
import com.lannero.onedating.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher over the in-memory database, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String ME = FirebaseAuth.getInstance().getCurrentUser().getUid();

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void clearUsers() {
        users().setValue(null);
    }

    @After
    public void closeLauncher() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected static DatabaseReference users() {
        return FirebaseDatabase.getInstance().getReference().child("users");
    }

    /** A complete users/{uid} record; name is "Name uid". */
    protected static Map<String, Object> user(String uid, int age, String gender, long time) {
        Map<String, Object> user = new HashMap<>();
        user.put("uId", uid);
        user.put("name", "Name " + uid);
        user.put("age", age);
        user.put("gender", gender);
        user.put("photoUrl", "photo-" + uid);
        user.put("time", time);
        return user;
    }

    protected static void putUser(String uid, int age, String gender, long time) {
        users().child(uid).setValue(user(uid, age, gender, time));
    }

    /** Opens the launcher and waits out the grid's 3 s delay. */
    protected void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(3);
    }

    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected RecyclerView grid() {
        ViewGroup swipeRefreshLayout = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
        return (RecyclerView) swipeRefreshLayout.getChildAt(swipeRefreshLayout.getChildCount() - 1);
    }

    /** The uids of the users in the grid, in order. */
    protected List<String> shown() {
        UserGridAdapter adapter = (UserGridAdapter) grid().getAdapter();
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount() && adapter.getItemViewType(i) == 0; i++) {
            uids.add(adapter.getItem(i).getuId());
        }
        return uids;
    }
}

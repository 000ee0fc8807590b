/*
 * Base class for the screen tests. Each test starts with an empty users node, writes records with
 * putUser, opens MainActivity through Robolectric and then moves the paused main looper's clock by
 * hand, because the grid's delayed loads and the database callbacks run only when the looper
 * idles. After each test the launcher is paused, stopped and destroyed, and helpers read the grid
 * back as a list of uids.
 */
package com.lannero.onedating;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** Opens the app from its launcher over the in-memory database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The one uid that FirebaseAuth gives in these tests, so ME names the signed-in user's record.
     */
    static final String ME = FirebaseAuth.getInstance().getCurrentUser().getUid();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void clearUsers() {
        // Setting null removes the whole users node, so no test sees records left by another.
        users().setValue(null);
    }

    @After
    public void closeLauncher() {
        // Null when a test never called launch.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static DatabaseReference users() {
        return FirebaseDatabase.getInstance().getReference().child("users");
    }

    /**
     * Returns a mutable copy so that a test can add or remove keys, such as blocks or a missing
     * field. Map.of itself is immutable and rejects null values.
     */
    static Map<String, Object> user(String uid, int age, String gender, long time) {
        return new HashMap<>(Map.of("uId", uid, "name", "Name " + uid, "age", age, "gender", gender,
                "photoUrl", "photo-" + uid, "time", time));
    }

    static void putUser(String uid, int age, String gender, long time) {
        users().child(uid).setValue(user(uid, age, gender, time));
    }

    /** Opens the launcher and waits out the grid's 3 s delay. */
    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(3);
    }

    static void idle(int seconds) {
        // idleFor advances the looper's clock and runs every task due by then. With 0 it runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    RecyclerView grid() {
        // Reaches the list through the view tree: the view with id recyclerView holds a
        // SwipeRefreshLayout whose second child is the RecyclerView, so a change to that layout
        // breaks this lookup.
        ViewGroup swipeRefreshLayout = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
        return (RecyclerView) swipeRefreshLayout.getChildAt(1);
    }

    /** The uids in the grid, in order. */
    List<String> shown() {
        UserGridAdapter adapter = (UserGridAdapter) grid().getAdapter();
        List<String> uids = new ArrayList<>();
        // Stops at the first item whose view type is not 0, so footer rows such as the no-more row
        // are left out.
        for (int i = 0; i < adapter.getItemCount() && adapter.getItemViewType(i) == 0; i++) {
            uids.add(adapter.getItem(i).getuId());
        }
        return uids;
    }
}

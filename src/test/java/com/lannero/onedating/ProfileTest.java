/*
 * Tests the profile screens end to end over the test database. A grid tap opens
 * ProfileViewFragment, and back shows the grid again. The grid's FAB opens ProfileEditActivity,
 * whose saves are then read back from the database. readMe reads the stored record the way the app
 * does, with a single-value listener, and idles the looper until it answers.
 */
package com.lannero.onedating;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.lannero.onedating.model.User;
import com.lannero.onedating.ui.activity.ProfileEditActivity;
import com.lannero.onedating.ui.fragment.ProfileViewFragment;
import com.lannero.onedating.ui.fragment.UserListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    @Test
    public void tappingACellShowsThatProfileAndBackReturnsToTheGrid() {
        // The signed-in user is stored but never shown in the grid, so the first cell is b.
        putUser(ME, 30, "Male", 1);
        putUser("b", 25, "Female", 2);
        launch();

        grid().getChildAt(0).performClick();
        // The fragment transaction and the profile view run on the main looper, so it must idle
        // before the checks.
        idle(1);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof ProfileViewFragment);
        assertEquals("Name b", text(shown.getView(), R.id.name));
        assertEquals("25", text(shown.getView(), R.id.age));
        assertEquals("Female", text(shown.getView(), R.id.gender));
        assertNotNull("Glide's request for the photo", shown.getView().findViewById(R.id.image).getTag());

        // Back pops the profile. The grid was hidden, not removed, so it is the content fragment
        // again and visible.
        activity.onBackPressed();
        idle(1);
        shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof UserListFragment && !shown.isHidden());
    }

    @Test
    public void editShowsTheSignedInUserAndSavesTheFourFieldsOnlyWithANumberForAge() {
        // Over a record with a time and blocks, from the grid's FAB.
        Map<String, Object> me = user(ME, 30, "Male", 1);
        me.put("blocks", Collections.singletonMap("x", true));
        users().child(ME).setValue(me);
        launch();
        activity.findViewById(R.id.fab).performClick();
        // Robolectric does not start activities, so the FAB's intent is taken from the shadow and
        // the edit screen is built from it by hand.
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Lets the single-value read fill the form.
        idle(1);
        assertEquals("Name " + ME, text(edit.getWindow().getDecorView(), R.id.name));
        assertEquals("30", text(edit.getWindow().getDecorView(), R.id.age));
        assertEquals(R.id.radioMale, ((RadioGroup) edit.findViewById(R.id.radioSex)).getCheckedRadioButtonId());

        // An age that is empty, or no number, saves nothing and keeps the screen open.
        ((EditText) edit.findViewById(R.id.name)).setText("Ann");
        ((EditText) edit.findViewById(R.id.age)).setText("");
        edit.findViewById(R.id.save).performClick();
        assertFalse(edit.isFinishing());
        // The stored name is unchanged, which shows that the bad age stopped the save before any
        // write.
        assertEquals("Name " + ME, readMe().getName());

        ((EditText) edit.findViewById(R.id.age)).setText("31");
        edit.findViewById(R.id.radioFemale).performClick();
        ((EditText) edit.findViewById(R.id.photoUrl)).setText("photo-ann");
        edit.findViewById(R.id.save).performClick();

        assertTrue(edit.isFinishing());
        User saved = readMe();
        // Time 1 from the seeded record survives because the form never writes it. It is 1L
        // because getTime returns a long, and a boxed Long must match.
        assertEquals(Arrays.asList(ME, "Ann", 31, "Female", "photo-ann", 1L), Arrays.asList(
                saved.getuId(), saved.getName(), saved.getAge(), saved.getGender(), saved.getPhotoUrl(), saved.getTime()));
        // blocks is never written by the form either, so it stays as seeded.
        assertEquals(Collections.singletonMap("x", true), saved.blocks);
    }

    private static User readMe() {
        // A one-element array lets the anonymous listener store the result. It stays null if no
        // answer came within the idle.
        User[] read = new User[1];
        users().child(ME).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle(1);
        return read[0];
    }
}

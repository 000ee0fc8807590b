/*
 * Drives the user grid against the test database through its first load, paging, reloads and the
 * filter dialog. Each check writes records, advances the looper by a few seconds so that the
 * delayed loads run, and compares the uids that shown returns. Tab events are posted on EventBus
 * as a tab bar would post them, and the pull-to-refresh listener is called through reflection.
 */
package com.lannero.onedating;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannero.onedating.event.TabSelectedEvent;
import com.lannero.onedating.helper.SharedHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UserListFragmentTest extends AppTest {

    @Test
    public void launcherShowsTheCompleteOtherUnblockedUsersInsideTheAgesAfterTheDelay() {
        Map<String, Object> me = user(ME, 30, "Male", 1);
        me.put("blocks", Collections.singletonMap("blocked", true));
        users().child(ME).setValue(me);
        // Three users, each lacking one of photoUrl, gender or age. None of them is shown, so
        // incomplete records are skipped.
        for (String missing : new String[]{"photoUrl", "gender", "age"}) {
            Map<String, Object> incomplete = user("no-" + missing, 30, "Male", 2);
            incomplete.remove(missing);
            users().child("no-" + missing).setValue(incomplete);
        }
        // Listed in ME's blocks, so it is left out.
        putUser("blocked", 30, "Female", 3);
        // Times equal the ages, so the grid's time order is age order. With no saved filter only
        // 19 and 54 remain, and 18 and 55 drop out.
        for (int age : new int[]{18, 19, 54, 55}) {
            putUser("age" + age, age, "Female", age);
        }
        launch();
        assertEquals("OneDating", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // ME is also absent, because the signed-in user never appears in their own grid.
        assertEquals(Arrays.asList("age19", "age54"), shown());

        View cell = grid().getChildAt(0);
        assertEquals("Name age19", text(cell, R.id.name));
        assertEquals("19", text(cell, R.id.age));
        ImageView gender = cell.findViewById(R.id.gender);
        // Checks which resource the gender drawable was made from.
        assertEquals(R.drawable.female, shadowOf(gender.getDrawable()).getCreatedFromResId());
        assertNotNull("Glide's request for the photo", cell.findViewById(R.id.image).getTag());
    }

    @Test
    public void reachingTheEndLoadsPagesByTimeUntilAnEmptyOne() {
        // The signed-in user has no record yet, and the keys run against the times.
        putUser("a", 30, "Female", 2);
        putUser("b", 30, "Female", 1);
        launch();

        // Added later: one at the cursor's own time, then 12 with keys against their time order.
        putUser("same", 30, "Female", 2);
        for (int i = 0; i < 12; i++) {
            putUser("n" + (char) ('z' - i), i == 4 ? 60 : 30, "Female", 3 + i);
        }
        // With no scroll, the next page arrives after the delay. It holds the ten records with
        // times 3 to 12, and nine of them show because nv, aged 60, is filtered out. same, at the
        // cursor's own time 2, never appears.
        idle(3);
        assertEquals(Arrays.asList("b", "a", "nz", "ny", "nx", "nw", "nu", "nt", "ns", "nr", "nq"), shown());

        scrollToEndAndWait();
        // The following page brings the last two, with times 13 and 14, at positions 11 and 12.
        assertEquals(Arrays.asList("np", "no"), shown().subList(11, 13));
        scrollToEndAndWait();
        // A page with no records puts the no-more row after the 13 users.
        assertEquals(R.layout.view_nomore, grid().getAdapter().getItemViewType(13));
        putUser("late", 30, "Female", 100);
        scrollToEndAndWait();
        // Once that row is shown no later record is fetched, even one at time 100.
        assertEquals(13, shown().size());
    }

    @Test
    public void pullOrTabZeroAtTheTopReloadsAndTheFabFollowsTheScroll() throws Exception {
        putUser(ME, 30, "Male", 100);
        for (int i = 0; i < 8; i++) {
            putUser("u" + i, 30, "Female", 101 + i);
        }
        launch();
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        // At time 1 it sorts before every shown user, so only a reload from the start can show it.
        putUser("new1", 30, "Female", 1);

        grid().scrollBy(0, 100);
        postTabAndWait(0);
        // Scrolled down, tab 0 reloads nothing, and the downward scroll hides the FAB.
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(8, shown().size());

        grid().scrollBy(0, -100);
        postTabAndWait(1);
        // Back at the top, the FAB shows again, and tab 1 does not reload.
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(8, shown().size());
        postTabAndWait(0);
        // Tab 0 at the top reloads, which picks up new1.
        assertEquals(9, shown().size());

        putUser("new2", 30, "Female", 2);
        // A pull ends in a view animation that is never drawn here: call the listener it ends in.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is a private field of the support SwipeRefreshLayout, so this lookup depends
        // on that library's internal name.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(grid().getParent())).onRefresh();
        idle(3);
        // The refresh reloads and adds new2 as well.
        assertEquals(10, shown().size());
    }

    @Test
    public void filterDialogSavesOnlyWhatWasTouchedAndReloads() {
        putUser(ME, 30, "Male", 1);
        putUser("f52", 52, "Female", 2);
        putUser("m40", 40, "Male", 3);
        putUser("m52", 52, "Male", 4);
        launch();
        SharedHelper sharedHelper = App.getInstance().getAppSharedHelper();

        openFilter().getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the untouched dialog saves nothing, so the getters stay null.
        assertNull(sharedHelper.getAgeMinFilter());
        assertNull(sharedHelper.getGenderFilter());

        MaterialDialog dialog = openFilter();
        View bar = dialog.getCustomView().findViewById(R.id.ageRangeBar);
        // Drags the min thumb from the bar's left end to its middle, 50.
        float middle = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, middle, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, middle, 10, 0));
        dialog.getCustomView().findViewById(R.id.radioMale).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("50", sharedHelper.getAgeMinFilter());
        // Once the bar has moved, the max is saved too, at its untouched 55.
        assertEquals("55", sharedHelper.getAgeMaxFilter());
        assertEquals("Male", sharedHelper.getGenderFilter());
        idle(3);
        // m40 is below the min and f52 is not male, which leaves m52.
        assertEquals(Arrays.asList("m52"), shown());
        // The next page keeps the same filter.
        putUser("f53", 53, "Female", 5);
        putUser("m53", 53, "Male", 6);
        idle(3);
        // m53 is appended, and f53, being female, is dropped.
        assertEquals(Arrays.asList("m52", "m53"), shown());
    }

    private MaterialDialog openFilter() {
        activity.findViewById(R.id.filterBtn).performClick();
        idle(1);
        // The dialog Robolectric showed last, which is the filter dialog just opened.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void postTabAndWait(int position) {
        EventBus.getDefault().post(new TabSelectedEvent(position));
        // The fragment's reload after a tab runs on a delay, so the looper idles 3 s.
        idle(3);
    }

    private void scrollToEndAndWait() {
        grid().scrollToPosition(grid().getAdapter().getItemCount() - 1);
        // Waits past the 3 s load delay so that the next page is in before the checks.
        idle(4);
    }
}

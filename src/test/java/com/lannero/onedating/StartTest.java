package com.lannero.onedating;

import android.support.v7.widget.Toolbar;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheOtherUsersAfterTheDelay() {
        putUser(ME, 30, "Male", 1);
        putUser("b", 25, "Female", 2);
        putUser("c", 40, "Male", 3);

        launch();
        assertEquals("OneDating", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("b", "c"), shown());
    }
}

/*
 * Stores the user-list filters as strings in one private preferences file, one key per filter.
 * Ages are kept as text, such as "50", so callers must parse them. Saves use apply, which changes
 * the in-memory values at once and writes to disk in the background, so a get right after a save
 * already sees the new value.
 */
package com.lannero.onedating.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user list filters. Each getter returns null until its value is saved.
 */
public class SharedHelper {

    /**
     * Every SharedHelper opens this same named file, whatever context it gets, so all instances
     * share the saved filters.
     */
    private static final String PREFS_NAME = "onedating";
    private static final String AGE_MIN_FILTER = "ageMinFilter";
    private static final String AGE_MAX_FILTER = "ageMaxFilter";
    private static final String GENDER_FILTER = "genderFilter";

    private SharedPreferences sharedPreferences;

    public SharedHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getAgeMinFilter() {
        return sharedPreferences.getString(AGE_MIN_FILTER, null);
    }

    public void saveAgeMinFilter(String ageMinFilter) {
        sharedPreferences.edit().putString(AGE_MIN_FILTER, ageMinFilter).apply();
    }

    public String getAgeMaxFilter() {
        return sharedPreferences.getString(AGE_MAX_FILTER, null);
    }

    public void saveAgeMaxFilter(String ageMaxFilter) {
        sharedPreferences.edit().putString(AGE_MAX_FILTER, ageMaxFilter).apply();
    }

    public String getGenderFilter() {
        return sharedPreferences.getString(GENDER_FILTER, null);
    }

    public void saveGenderFilter(String genderFilter) {
        sharedPreferences.edit().putString(GENDER_FILTER, genderFilter).apply();
    }
}

/*
 * Shared string constants: keys named for users, chat rooms, the receiver, the receiver uid and a
 * Firebase token, the Realm file name used by App, the gender values compared in
 * UserGridViewHolder, and AdMob app and interstitial ids.
 */
package com.lannero.onedating.constant;

public class AppConstant {

    public static final String ARG_USERS = "users";
    public static final String ARG_CHAT_ROOMS = "chats";
    public static final String ARG_RECEIVER = "receiver";
    public static final String ARG_RECEIVER_UID = "receiver_uid";
    public static final String ARG_FIREBASE_TOKEN = "firebaseToken";

    public static final String DB_NAME = "onedating.db";

    public static final String MALE = "Male";
    public static final String FEMALE = "Female";

    public static final String ADMOB_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}

/*
 * Stores and clears the user's name, id, email, level, head and phone as static calls on the same
 * "temp_config" file that SharedPreferencesBase uses, so values written through either class are
 * visible to the other. Every write goes through commit, which writes to disk before returning,
 * and each remove deletes a single key. Missing strings read as "" and missing ints as 0, so a
 * user id of 0 looks the same as none saved.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesDao {
    private static final String USER_NAME = "userName";
    private static final String USER_ID = "userId";
    private static final String USER_EMAIL = "userEmail";
    private static final String USER_LEVEL = "userLevel";
    private static final String USER_HEAD = "userHead";
    private static final String USER_PHONE = "userPhone";

    /**
     * Resolved on every call; any Context works, since only the file name and mode are used.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(SharedPreferencesBase.NAME, Context.MODE_PRIVATE);
    }

    private static void remove(Context context, String key) {
        get(context).edit().remove(key).commit();
    }

    /**
     * Writes under the literal key "setId"; this class has no matching getter or remover.
     */
    public static void saveSetId(Context context, String setId) {
        get(context).edit().putString("setId", setId).commit();
    }

    public static String getUserName(Context context) {
        return get(context).getString(USER_NAME, "");
    }

    public static void saveUserName(Context context, String name) {
        get(context).edit().putString(USER_NAME, name).commit();
    }

    /**
     * Removing a key makes its getter fall back to the default again.
     */
    public static void removeUserName(Context context) {
        remove(context, USER_NAME);
    }

    public static int getUserId(Context context) {
        return get(context).getInt(USER_ID, 0);
    }

    /**
     * Stored as an int, so it must be read back with getUserId; reading the same key as a string
     * would throw ClassCastException.
     */
    public static void saveUserId(Context context, int userId) {
        get(context).edit().putInt(USER_ID, userId).commit();
    }

    public static void removeUserId(Context context) {
        remove(context, USER_ID);
    }

    public static String getUserEmail(Context context) {
        return get(context).getString(USER_EMAIL, "");
    }

    public static void saveUserEmail(Context context, String email) {
        get(context).edit().putString(USER_EMAIL, email).commit();
    }

    public static void removeUserEmail(Context context) {
        remove(context, USER_EMAIL);
    }

    public static int getUserLevel(Context context) {
        return get(context).getInt(USER_LEVEL, 0);
    }

    public static void saveUserLevel(Context context, int level) {
        get(context).edit().putInt(USER_LEVEL, level).commit();
    }

    public static void removeUserLevel(Context context) {
        remove(context, USER_LEVEL);
    }

    public static String getUserHead(Context context) {
        return get(context).getString(USER_HEAD, "");
    }

    public static void saveUserHead(Context context, String head) {
        get(context).edit().putString(USER_HEAD, head).commit();
    }

    public static void removeUserHead(Context context) {
        remove(context, USER_HEAD);
    }

    public static String getUserPhone(Context context) {
        return get(context).getString(USER_PHONE, "");
    }

    public static void saveUserPhone(Context context, String phone) {
        get(context).edit().putString(USER_PHONE, phone).commit();
    }

    public static void removeUserPhone(Context context) {
        remove(context, USER_PHONE);
    }
}

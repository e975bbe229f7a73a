/*
 * Holds the string keys under which settings are written to and read from the default shared
 * preferences, so each setting is stored and looked up under a single spelling.
 */
package com.solrolix.aparajitha.SharedPreference;

public class ConstantValues {

    /*SharedPreferences*/
    public static final String TAG_USER_ID            = "id";
    public static final String TAG_PROGRAM_ID            = "program_id";
    public static final String TAG_RATING_ID            = "rating_id";
    public static final String TAG_USER_NAME          = "username";
    public static final String TAG_USER_FULLNAME      = "fullname";
    /**
     * The alarm receiver reads this key and fetches notifications only when the stored value
     * equals "S".
     */
    public static final String TAG_USER_TYPE          = "type";
    /**
     * The alarm receiver reads this key and sends its value with the notification request; an
     * empty value skips the request.
     */
    public static final String TAG_USER_STATE          = "state";
    public static final String TAG_RELAY_ID           = "relay_id";
    public static final String TAG_EDIT_ID           = "edit_id";
    public static final String TAG_RELAY_DATE           = "relay_date";
    public static final String TAG_RELAY_TIME           = "relay_time";
    public static final String TAG_RELAY_TOPIC           = "relay_topic";
    public static final String TAG_RELAY_FROMTAMILNADU           = "relay_fromtamilnadu";
    public static final String TAG_RELAY_EDITOPTION           = "relay_editoption";
    public static final String TAG_RELAY_VIDEOID           = "videoid";
    public static final String TAG_VIDEO_URL = "video_url";
    public static final String TAG_RELAY_GRID          = "relay_grid";
}

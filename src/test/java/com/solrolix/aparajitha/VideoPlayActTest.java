/*
 * Tests the training-video screen. A trainee's login lands on it; watch loads the server's video
 * and starts playing it; skip opens a next screen chosen from the stored "type" and "relay_grid"
 * preferences. skipped writes those preferences into a freshly started screen before tapping, and
 * reads the class of the started intent without building that screen.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.VideoView;

import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.portrait.AdminGridPage;
import com.solrolix.aparajitha.portrait.SchoolHomePagePortrait;
import com.solrolix.aparajitha.portrait.TamilnaduCreateRelay;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class VideoPlayActTest extends EntrySupport {

    /** A trainee's login opens the video screen; watch plays the training video; skip
     *  opens the school's relay list. */
    @Test
    public void traineeWatchesVideoThenSkipsToRelayList() {
        Activity video = login("ka.trainee", "School@123");
        assertEquals(VideoPlayAct.class, video.getClass());
        tap(video, R.id.tv_watch_training_video);
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.vv_video));
        assertEquals("http://www.school-relay.example/app/files/training_video.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The skip control is visible once the video is playing.
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_skip).getVisibility());
        tap(video, R.id.tv_skip);
        assertEquals(SchoolHomePagePortrait.class, follow(video).getClass());
    }

    /** Skip routes as login does: type A, type S by the grid flag. */
    @Test
    public void skipRoutesByTypeAndGrid() {
        // Type A leads to the admin grid whatever the grid flag is; for type S, flag "Y" leads to
        // the school home and "N" to TamilnaduCreateRelay.
        assertEquals(AdminGridPage.class.getName(), skipped("A", ""));
        assertEquals(SchoolHomePagePortrait.class.getName(), skipped("S", "Y"));
        assertEquals(TamilnaduCreateRelay.class.getName(), skipped("S", "N"));
    }

    private static String skipped(String type, String grid) {
        VideoPlayAct video = start(VideoPlayAct.class);
        // The preferences are set after the screen has started, so the route is decided when the
        // skip control is tapped.
        Sharedpreference.setDefaults(video, "type", type);
        Sharedpreference.setDefaults(video, "relay_grid", grid);
        tap(video, R.id.tv_skip_video);
        return shadowOf(video).getNextStartedActivity().getComponent().getClassName();
    }
}

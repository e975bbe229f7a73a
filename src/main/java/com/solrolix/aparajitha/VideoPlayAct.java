/*
 * Full-screen screen that offers to play a training video or to skip to the next screen. The video
 * URL is read from shared preferences. Tapping watch hides both start links, shows tv_skip and
 * starts playback behind a progress overlay. The overlay is removed when the player is prepared,
 * reports an error or completes. Either skip link chooses the next screen from the stored user
 * type and relay_grid flag, and this activity is not finished when it leaves.
 */
package com.solrolix.aparajitha;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.portrait.AdminGridPage;
import com.solrolix.aparajitha.portrait.SchoolHomePagePortrait;
import com.solrolix.aparajitha.portrait.TamilnaduCreateRelay;

public class VideoPlayAct extends Activity implements View.OnClickListener {
    VideoView vv_video;
    TextView tv_skip,tv_skip_video,tv_watch_training_video;
    FrameLayout fl_progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_video_view);
        vv_video = (VideoView) findViewById(R.id.vv_video);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        fl_progress = (FrameLayout) findViewById(R.id.fl_progress);
        tv_skip_video = (TextView) findViewById(R.id.tv_skip_video);
        tv_watch_training_video = (TextView) findViewById(R.id.tv_watch_training_video);
        // The overlay and the in-video skip link stay hidden until watch is tapped.
        fl_progress.setVisibility(View.GONE);
        tv_skip.setVisibility(View.GONE);
        tv_skip.setOnClickListener(this);
        tv_skip_video.setOnClickListener(this);
        tv_watch_training_video.setOnClickListener(this);
    }

    /**
     * Sets the URI, attaches controls and calls start(); VideoView begins playback once
     * preparation finishes. onPrepared hides the overlay, attaches fresh controls and starts
     * again.
     */
    private void OnVideoPlay() {
        try {
            fl_progress.setVisibility(View.VISIBLE);
            String videourl = Sharedpreference.getDefaults(VideoPlayAct.this, "video_url");
            vv_video = (VideoView) findViewById(R.id.vv_video);
            vv_video.setVideoURI(Uri.parse(videourl));
            MediaController mc = new MediaController(VideoPlayAct.this);
            vv_video.setMediaController(mc);
            vv_video.requestFocus();
            vv_video.start();
            vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    fl_progress.setVisibility(View.GONE);
                    MediaController mc = new MediaController(VideoPlayAct.this);
                    vv_video.setMediaController(mc);
                    vv_video.requestFocus();
                    vv_video.start();

                }
            });
            vv_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    fl_progress.setVisibility(View.GONE);
                    // Returning false leaves VideoView's own error handling to run after the
                    // overlay is hidden.
                    return false;
                }
            });
            vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    fl_progress.setVisibility(View.GONE);
                }
            });
        } catch (NumberFormatException | NullPointerException ex) {
            ex.printStackTrace();
            fl_progress.setVisibility(View.GONE);
        }  catch (Exception ex) {
            ex.printStackTrace();
            fl_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
            case R.id.tv_skip_video:
                // With no stored type nothing happens. Type "A" opens the admin grid, and "S"
                // opens the school home page when relay_grid is "Y" or relay creation when it is
                // "N". Any other combination stays on this screen.
                if (Sharedpreference.getDefaults(VideoPlayAct.this, "type") != null) {

                    if (Sharedpreference.getDefaults(VideoPlayAct.this, "type").equals("A")) {
                        startActivity(new Intent(VideoPlayAct.this, AdminGridPage.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                    } else if (Sharedpreference.getDefaults(VideoPlayAct.this, "type").equals("S") && (Sharedpreference.getDefaults(this, "relay_grid").equals("Y"))) {
                        startActivity(new Intent(VideoPlayAct.this, SchoolHomePagePortrait.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else if (Sharedpreference.getDefaults(VideoPlayAct.this, "type").equals("S") && (Sharedpreference.getDefaults(this, "relay_grid").equals("N"))) {
                        startActivity(new Intent(VideoPlayAct.this, TamilnaduCreateRelay.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }

                break;
            case R.id.tv_watch_training_video:
                // Both start links are hidden so they cannot be tapped again, and tv_skip becomes
                // the way out.
                fl_progress.setVisibility(View.VISIBLE);
                tv_skip.setVisibility(View.VISIBLE);
                tv_skip_video.setVisibility(View.GONE);
                tv_watch_training_video.setVisibility(View.GONE);
                OnVideoPlay();
                OnVideoPlay();
                break;

        }

    }
}

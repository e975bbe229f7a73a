/*
 * Plays a looping video whose URI is read from the "videoid" preference, with standard media
 * controls and a back button. onCreate wires the prepared, completion and error listeners before
 * setting the URI, so playback starts on its own once the video is prepared.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;

public class VidepPage  extends Activity implements View.OnClickListener {
    public static final String TAG = VidepPage.class.getSimpleName();
    VideoView videoView;
    ImageView iv_back,img_option_dot;
    TextView tv_schname;
    String file1,file2;
    MediaController mediaController;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Log.e(TAG,"file2file2->"+file2);
        // The stored value is parsed as a URI below, so it must be a full playable address or
        // path.
        file2= Sharedpreference.getDefaults(this,"videoid");
        videoView = (VideoView) findViewById(R.id.video);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        img_option_dot = (ImageView) findViewById(R.id.img_option_dot);
        tv_schname = (TextView) findViewById(R.id.tv_schname);
        img_option_dot.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        mediaController = new MediaController(this);
        tv_schname.setText("Video Page");
        Uri videoLink = Uri.parse(file2);
        // Playback starts only after preparation, and looping is switched on at that point on the
        // prepared player.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                videoView.start();
            }
        });

        // Gives the view a minimum of 550 pixels in each direction, so the player stays visible
        // while the video loads.
        videoView.setMinimumHeight(550);
        videoView.setMinimumWidth(550);
        videoView.setVideoURI(videoLink);
        // Anchoring to the video view places the play and seek controls over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                Toast.makeText(getApplicationContext(), "Video over", Toast.LENGTH_SHORT).show();
            }
        });

        // Logs the MediaPlayer error codes; returning false leaves the rest of the error handling
        // to VideoView.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("API123","What "+what+" extra "+extra);
                return false;
            }
        });

    }



    @Override
    public void onClick(View view) {
        // Only the back icon has this listener, since the menu dot is hidden above.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}

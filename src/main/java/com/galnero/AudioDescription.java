/*
 * Plays one audio track from the URL in the "audio" extra and shows the "duration" extra as text.
 * onCreate prepares a single MediaPlayer asynchronously and enables the play button from the
 * prepared callback. onClick then asks the player whether it is playing, toggles between start and
 * pause, and switches the button label to match. The player lives as long as the activity and is
 * released in onDestroy.
 */
package com.galnero;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnero.Utility.Logger;

import java.io.IOException;

/**
 * Shows an audio product's duration and plays and pauses its audio, which RecyclerAudioadapter
 * hands on as "audio" (a URL) and "duration".
 */
public class AudioDescription extends AppCompatActivity implements View.OnClickListener {
    private MediaPlayer mediaPlayer;
    private Button btnPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_description);
        ((TextView) findViewById(R.id.tvDuration)).setText("Duration: " + getIntent().getStringExtra("duration"));
        btnPlay = findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playing can start only once the audio is ready.
                btnPlay.setEnabled(true);
            }
        });
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("audio"));
            // prepareAsync returns at once; preparing the stream happens in the background and
            // ends in onPrepared above.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Logger.makeToast(this, "Audio not available");
        }
    }

    @Override
    public void onClick(View v) {
        // The label always shows the next action: pausing shows Play, starting shows Pause.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnPlay.setText(R.string.play);
        } else {
            mediaPlayer.start();
            btnPlay.setText(R.string.pause);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources, so the field must not be used after this call.
        mediaPlayer.release();
        super.onDestroy();
    }
}

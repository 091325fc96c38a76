/*
 * Plays one audio file named by a path extra and starts it as soon as synchronous preparation
 * succeeds. The screen has a seek bar, a time label and a play/pause button. A main-thread Handler
 * reposts a progress runnable every 500 ms that copies the playback position onto the seek bar.
 * The seek bar's maximum is the duration in milliseconds, so its progress and seekTo share units.
 * stopAndClose and onDestroy each remove the runnable, then stop, release and null the player.
 * Their null check makes a second cleanup leave the player alone.
 */
package com.r.explorer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Locale;

public class MusicPlayerActivity extends AppCompatActivity {

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_NAME = "name";

    private MediaPlayer player;
    private TextView tvTitle, tvTime;
    private SeekBar seekBar;
    private ImageButton btnPlay;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable progressUpdater;
    /**
     * Set only after prepare and start both succeed. Until then the progress runnable reads no
     * position.
     */
    private boolean isPrepared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);

        tvTitle = findViewById(R.id.tvMusicTitle);
        tvTime = findViewById(R.id.tvMusicTime);
        seekBar = findViewById(R.id.seekBar);
        btnPlay = findViewById(R.id.btnPlayPause);

        String filePath = getIntent().getStringExtra(EXTRA_PATH);
        String name = getIntent().getStringExtra(EXTRA_NAME);

        if (filePath == null || !new File(filePath).exists()) {
            finish();
            return;
        }

        tvTitle.setText(name != null ? name : new File(filePath).getName());

        try {
            player = new MediaPlayer();
            player.setDataSource(filePath);
            // prepare blocks until the file is ready. Any failure here or later in setup reaches
            // the final catch, which closes the screen.
            player.prepare();
            player.start(); // Auto-play
            isPrepared = true;

            btnPlay.setImageResource(android.R.drawable.ic_media_pause);

            int duration = player.getDuration();
            // Duration is in milliseconds; for example, 185000 is shown as "0:00 / 3:05".
            seekBar.setMax(duration);
            tvTime.setText("0:00 / " + formatTime(duration));

            // When song finishes, auto-close
            player.setOnCompletionListener(mp -> {
                // Waits half a second after playback ends, then releases the player and closes the
                // screen.
                handler.postDelayed(this::stopAndClose, 500);
            });

            // Progress updater
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    // stopAndClose sets player to null, so this check keeps the runnable from
                    // touching a released player if it runs before being removed.
                    if (player != null && isPrepared) {
                        try {
                            int pos = player.getCurrentPosition();
                            seekBar.setProgress(pos);
                            tvTime.setText(formatTime(pos) + " / " + formatTime(duration));
                        } catch (Exception ignored) {}
                    }
                    // Reposting itself is what keeps the loop running until removeCallbacks
                    // cancels it.
                    handler.postDelayed(this, 500);
                }
            };
            handler.post(progressUpdater);

            // Seek bar
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Ignores changes that are not from the user. Without this check, the
                    // updater's own setProgress calls would seek the player.
                    if (fromUser && player != null) {
                        try { player.seekTo(progress); } catch (Exception ignored) {}
                    }
                }
                @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override public void onStopTrackingTouch(SeekBar seekBar) {}
            });

            // Play/Pause button
            btnPlay.setOnClickListener(v -> {
                if (player == null) return;
                try {
                    if (player.isPlaying()) {
                        player.pause();
                        btnPlay.setImageResource(android.R.drawable.ic_media_play);
                    } else {
                        player.start();
                        btnPlay.setImageResource(android.R.drawable.ic_media_pause);
                    }
                } catch (Exception ignored) {}
            });

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Integer division truncates and minutes never roll into hours. 125999 ms gives "2:05", and
     * 3725000 ms gives "62:05".
     */
    private String formatTime(int ms) {
        int s = ms / 1000;
        int m = s / 60;
        s = s % 60;
        return String.format(Locale.getDefault(), "%d:%02d", m, s);
    }

    private void stopAndClose() {
        // Removes the updater before releasing the player, so no later tick reads a released
        // player.
        if (handler != null && progressUpdater != null) {
            handler.removeCallbacks(progressUpdater);
        }
        if (player != null) {
            try { player.stop(); } catch (Exception ignored) {}
            try { player.release(); } catch (Exception ignored) {}
            player = null;
        }
        // Completion and Back can both reach here, and the guard keeps finish from being called
        // again.
        if (!isFinishing()) finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // OK / Center / Enter — toggle play/pause
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
            || keyCode == KeyEvent.KEYCODE_ENTER
            || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            // Reuses the button's own listener, so keys and touch share the same toggle and icon
            // change.
            btnPlay.performClick();
            return true;
        }
        // Back — stop music and close
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopAndClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Repeats the cleanup for exits that skip stopAndClose, such as a failed setup or the
        // system destroying the activity. After stopAndClose has run, player is null and this part
        // is skipped.
        if (handler != null && progressUpdater != null) {
            handler.removeCallbacks(progressUpdater);
        }
        if (player != null) {
            try { player.stop(); } catch (Exception ignored) {}
            try { player.release(); } catch (Exception ignored) {}
            player = null;
        }
        super.onDestroy();
    }
}

/*
 * Checks what tapping a file does and how the two viewer screens behave. Images go to the preview,
 * audio to the player, and other types to an outside app through a content URI. open() creates a
 * file, taps its row and captures the started intent. The test then starts the target screen with
 * that intent and changes its extras to cover fallbacks and missing files.
 */
package com.r.explorer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14, 17 and 18: opening files, the image preview and the music player. */
@RunWith(RobolectricTestRunner.class)
public class OpenFilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Taps the row, and returns the intent of the screen that it started. */
    private Intent open(String name) throws Exception {
        // The same 8x8 PNG bytes are written whatever the name, since only the extension decides
        // where a tap goes; it is also a real image the preview can decode.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", new File(tmp.getRoot(), name));
        Activity a = Home.launch(tmp.getRoot());
        Ui.tap(a, name);
        // Robolectric records a started activity instead of running it, so the intent can be
        // checked and then started separately.
        return shadowOf(a).getNextStartedActivity();
    }

    /** A finger on the middle of the view for ms, then the time for a double tap to be ruled out. */
    private static void touch(View v, long ms) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Both events share the down time t, and the up event is stamped ms later, so the view
        // sees a press of that length.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        Ui.idleFor(ms);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + ms, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The 400 ms wait lets the double-tap window pass, so the gesture is handled as a single
        // tap.
        Ui.idleFor(400);
    }

    @Test
    public void imageRowOpensThePreviewWhichTogglesTheHintAndCloses() throws Exception {
        Intent intent = open("pic.jpg");
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(tmp.getRoot(), "pic.jpg").getAbsolutePath(), intent.getStringExtra("path"));
        assertEquals("pic.jpg", intent.getStringExtra("name"));

        Activity preview = Home.start(intent);
        assertEquals("pic.jpg", Ui.text(preview, R.id.tvTitle));
        uk.co.senab.photoview.PhotoView photo = preview.findViewById(R.id.ivPhoto);
        View hint = preview.findViewById(R.id.tvHint);
        // Waits up to 250 × 20 ms = 5 s for the image to load before touching it.
        for (int i = 0; i < 250 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            Ui.idle();
        }
        // A short tap hides the hint and the next one shows it. The hint then hides by itself
        // within 3 s. A 1000 ms press closes the screen.
        touch(photo, 100);
        assertEquals(View.GONE, hint.getVisibility());
        touch(photo, 100);
        assertEquals(View.VISIBLE, hint.getVisibility());
        Ui.idleFor(3000);
        assertEquals(View.GONE, hint.getVisibility());
        assertFalse(preview.isFinishing());
        touch(photo, 1000);
        assertTrue(preview.isFinishing());

        preview = Home.start(intent);
        preview.findViewById(R.id.tvHint).performClick();
        assertTrue(preview.isFinishing());
        Ui.key(preview = Home.start(intent), KeyEvent.KEYCODE_BACK);
        assertTrue(preview.isFinishing());
        // Without touch mode the hint holds the focus, and Android 15 lets the first Escape
        // clear a text view's focus; the next one reaches the activity.
        preview = Home.start(intent);
        // Two Escapes are sent, because the first may only clear focus from the hint.
        Ui.key(preview, KeyEvent.KEYCODE_ESCAPE);
        Ui.key(preview, KeyEvent.KEYCODE_ESCAPE);
        assertTrue(preview.isFinishing());
        // Without the name extra, the title falls back to the file's name. A path to a missing
        // file closes the screen at once.
        intent.removeExtra("name");
        assertEquals("pic.jpg", Ui.text(Home.start(intent), R.id.tvTitle));
        intent.putExtra("path", new File(tmp.getRoot(), "gone.jpg").getAbsolutePath());
        assertTrue(Home.start(intent).isFinishing());
    }

    @Test
    public void audioRowOpensThePlayerWhichPlaysPausesSeeksAndCloses() throws Exception {
        Intent intent = open("song.mp3");
        assertEquals(MusicPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Registers a 125000 ms duration for the file, which shows as "2:05" (125 s = 2 min 5 s).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("path")),
                new ShadowMediaPlayer.MediaInfo(125000, 0));

        Activity player = Home.start(intent);
        assertEquals("song.mp3", Ui.text(player, R.id.tvMusicTitle));
        assertEquals("0:00 / 2:05", Ui.text(player, R.id.tvMusicTime));
        // Reads the private "player" field by reflection; this breaks if the field is renamed or
        // changes type.
        java.lang.reflect.Field field = MusicPlayerActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        android.media.MediaPlayer media = (android.media.MediaPlayer) field.get(player);
        assertTrue(media.isPlaying());
        player.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(media.isPlaying());
        Ui.key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(media.isPlaying());
        SeekBar seek = player.findViewById(R.id.seekBar);
        // One right-key step on the seek bar lands at about 6 s; only the start of the text is
        // compared.
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Ui.idleFor(500);
        assertTrue(Ui.text(player, R.id.tvMusicTime), Ui.text(player, R.id.tvMusicTime).startsWith("0:06 / 2:05"));
        Ui.key(player, KeyEvent.KEYCODE_BACK);
        assertTrue(player.isFinishing());

        player = Home.start(intent);
        // After the full 125 s the screen is still open, and within 500 ms more it closes, so
        // completion of playback ends the player.
        Ui.idleFor(125000);
        assertFalse(player.isFinishing());
        Ui.idleFor(500);
        assertTrue(player.isFinishing());

        intent.putExtra("path", new File(tmp.getRoot(), "none.mp3").getAbsolutePath());
        assertTrue(Home.start(intent).isFinishing());
    }

    @Test
    public void otherFilesGoToAnotherAppThroughTheFileProvider() throws Exception {
        Intent intent = open("doc.pdf");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The URI uses the provider authority with the "external" root, the type comes from the
        // extension, and a read grant is attached.
        assertEquals(Uri.parse("content://com.r.explorer.fileprovider/external/doc.pdf"), intent.getData());
        assertEquals("application/pdf", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // With activity checks on, starting an intent that no activity handles fails, which the
        // app turns into the no-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity a = Home.launch(tmp.getRoot());
        Ui.tap(a, "doc.pdf");
        assertEquals("Tidak ada app untuk membuka file ini", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Covers picker mode and storage access. When another app asks for a file by action and MIME type,
 * the screen hides the editing bar, accepts only matching files, and returns a content URI with a
 * read grant. Without storage access, the app either opens the all-files settings screen or asks
 * for runtime permissions, depending on the SDK level. It loads the folder once access is given.
 */
package com.r.explorer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 16: picker mode for other apps, and storage access. */
@RunWith(RobolectricTestRunner.class)
public class PickerAndAccessTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts the activity that the manifest gives for action and type, as another app does. */
    private Activity pick(String action, String type) throws Exception {
        // pic.png is not a real image; its bytes 1, 2, 3 are read back later through the returned
        // URI.
        Files.write(new File(tmp.getRoot(), "pic.png").toPath(), new byte[] {1, 2, 3});
        Files.write(new File(tmp.getRoot(), "notes.txt").toPath(), new byte[] {4});
        Home.storage(tmp.getRoot(), true);
        return Home.start(new Intent(action).setType(type).addCategory(Intent.CATEGORY_OPENABLE));
    }

    @Test
    public void pickerReturnsAFileOfTheAskedTypeThroughTheFileProvider() throws Exception {
        Activity a = pick(Intent.ACTION_GET_CONTENT, "image/*");
        // In picker mode the bottom bar is hidden, the subtitle shows the requested type, and a
        // long press opens no menu.
        assertEquals(View.GONE, a.findViewById(R.id.bottomBar).getVisibility());
        assertEquals("Pilih file: image/*", Ui.text(a, R.id.tvSubInfo));
        Ui.row(a, "pic.png").performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        Ui.tap(a, "notes.txt");
        // A file of another type only gives a toast and keeps the picker open.
        assertEquals("File tidak sesuai tipe yang diminta (image/*)", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        Ui.tap(a, "pic.png");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Uri.parse("content://com.r.explorer.fileprovider/external/pic.png"), result.getData());
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the returned URI gives back the file's own bytes, so the provider maps it to the
        // picked file.
        try (InputStream in = a.getContentResolver().openInputStream(result.getData())) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void openDocumentForAnyTypeTakesAnyFileAndBackCancels() throws Exception {
        Activity a = pick(Intent.ACTION_OPEN_DOCUMENT, "*/*");
        Ui.tap(a, "notes.txt");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        a = pick(Intent.ACTION_GET_CONTENT, "text/*");
        // Back in picker mode finishes with RESULT_CANCELED.
        Ui.key(a, KeyEvent.KEYCODE_BACK);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void withoutAccessTheSettingsScreenOpensAndTheFolderOpensOnReturn() throws Exception {
        Files.write(new File(tmp.getRoot(), "a.txt").toPath(), new byte[] {1});
        Home.storage(tmp.getRoot(), false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        Ui.idle();
        Intent settings = shadowOf(c.get()).getNextStartedActivity();
        // On this SDK, missing access opens the all-files access settings for this package, and
        // the list stays empty.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:com.r.explorer"), settings.getData());
        assertEquals(Collections.emptyList(), Ui.names(c.get()));
        // Menu actions with no folder loaded must not fail.
        Ui.menu(c.get(), R.id.action_show_hidden);
        Ui.menu(c.get(), R.id.action_sort_size);

        Home.storage(tmp.getRoot(), true);
        // Pausing and resuming after access is given loads the start folder.
        c.pause().resume();
        Ui.idle();
        assertEquals(tmp.getRoot().getAbsolutePath(), Ui.text(c.get(), R.id.tvPath));
        assertEquals(Arrays.asList("a.txt"), Ui.names(c.get()));
    }

    @Test
    public void beforeAndroid11TheRuntimePermissionIsAskedAndARefusalShowsItsToast() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to Q so the runtime-permission path is taken; the finally block
        // restores it so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            Home.storage(tmp.getRoot(), false);
            MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN))
                    .setup().get();
            String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
            assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));

            // Denial gives a toast. A later grant with the same request code loads the folder,
            // including a file written after the denial.
            a.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_DENIED,
                    PackageManager.PERMISSION_DENIED});
            assertEquals("Izin ditolak", ShadowToast.getTextOfLatestToast());

            Files.write(new File(tmp.getRoot(), "a.txt").toPath(), new byte[] {1});
            a.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_GRANTED,
                    PackageManager.PERMISSION_GRANTED});
            Ui.idle();
            assertEquals(Arrays.asList("a.txt"), Ui.names(a));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}

/*
 * Drives the main screen through browsing: the first listing, opening and leaving folders, three
 * ways to refresh, the hidden-files toggle and the three sort orders. Each test builds files in a
 * fresh temporary folder with fixed sizes and modification times. It then compares the row names,
 * the detail texts, the icons and the toasts with exact expected values.
 */
package com.r.explorer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 5: start and browse, navigate, refresh, show hidden, sort. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes size zero bytes and then sets the modification time, so the size and date columns are
     * known in advance.
     */
    private File file(File dir, String name, int size, int day) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[size]);
        f.setLastModified(time(day));
        return f;
    }

    /** 14:07 on the given day of March 2024, local time. */
    private static long time(int day) {
        // clear() zeroes the seconds and milliseconds, and the local calendar matches the default
        // zone that getReadableDate formats in, so the text is exactly "dd/03/2024 14:07".
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, day, 14, 7);
        return c.getTimeInMillis();
    }

    @Test
    public void startListsFoldersFirstThenFilesByNameWithoutDotFiles() throws Exception {
        File root = tmp.getRoot();
        file(root, "b.TXT", 5, 2);
        file(root, "a.zip", 1536, 3);
        file(root, ".hidden", 1, 1);
        new File(root, "Zdir").mkdir();
        new File(root, "docs").mkdir();
        new File(root, "Zdir").setLastModified(time(5));

        Activity a = Home.launch(root);

        assertEquals(root.getAbsolutePath(), Ui.text(a, R.id.tvPath));
        // Four entries are counted, not five: the dot-file is left out of both the list and the
        // count.
        assertEquals("4 item", Ui.text(a, R.id.tvSubInfo));
        assertEquals(View.GONE, a.findViewById(R.id.tvEmpty).getVisibility());
        // Folders come first, then files, each group by name ignoring case, so "docs" precedes
        // "Zdir" even though 'Z' sorts before 'd' by character code.
        assertEquals(Arrays.asList("docs", "Zdir", "a.zip", "b.TXT"), Ui.names(a));
        // A folder's detail is only its date. A file's detail is its size, a bullet and its date;
        // 1536 bytes gives "1.5 KB".
        assertEquals("05/03/2024 14:07", detail(a, "Zdir"));
        assertEquals("5 B • 02/03/2024 14:07", detail(a, "b.TXT"));
        assertEquals("1.5 KB • 03/03/2024 14:07", detail(a, "a.zip"));
        assertEquals(R.drawable.ic_folder, icon(a, "Zdir"));
        // The upper-case ".TXT" still maps to the document icon, because extension matching
        // ignores case.
        assertEquals(R.drawable.ic_doc, icon(a, "b.TXT"));
        assertEquals(R.drawable.ic_zip, icon(a, "a.zip"));
    }

    private static String detail(Activity a, String name) {
        return ((android.widget.TextView) Ui.row(a, name).findViewById(R.id.tvDetail)).getText().toString();
    }

    private static int icon(Activity a, String name) {
        ImageView iv = Ui.row(a, name).findViewById(R.id.ivIcon);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which lets the
        // test compare it with the R.drawable ids.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void emptyFolderShowsTheEmptyView() throws Exception {
        Activity a = Home.launch(tmp.getRoot());
        assertEquals("0 item", Ui.text(a, R.id.tvSubInfo));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void tapOpensFolderBackReturnsFocusThenGoesUp() throws Exception {
        File docs = tmp.newFolder("docs");
        File gone = tmp.newFolder("gone");
        file(docs, "in.txt", 1, 1);
        Activity a = Home.launch(tmp.getRoot());

        // The folder is deleted after the list was loaded, so its row is still there; opening it
        // must fail with a toast and leave the current path unchanged.
        gone.delete();
        Ui.tap(a, "gone");
        assertEquals("Tidak bisa buka folder", ShadowToast.getTextOfLatestToast());
        assertEquals(tmp.getRoot().getAbsolutePath(), Ui.text(a, R.id.tvPath));

        Ui.tap(a, "docs");
        assertEquals(docs.getAbsolutePath(), Ui.text(a, R.id.tvPath));
        assertEquals(Arrays.asList("in.txt"), Ui.names(a));

        // With focus on the bottom bar, the first Back only moves focus to the list and stays in
        // the folder; the second Back goes up to the parent.
        a.findViewById(R.id.btnRefresh).requestFocus();
        Ui.key(a, android.view.KeyEvent.KEYCODE_BACK);
        assertTrue(a.findViewById(R.id.rvFiles).hasFocus());
        assertEquals(docs.getAbsolutePath(), Ui.text(a, R.id.tvPath));

        Ui.key(a, android.view.KeyEvent.KEYCODE_BACK);
        assertEquals(tmp.getRoot().getAbsolutePath(), Ui.text(a, R.id.tvPath));
    }

    @Test
    public void swipeBottomBarAndMenuRefreshShowNewFiles() throws Exception {
        Activity a = Home.launch(tmp.getRoot());

        file(tmp.getRoot(), "one", 1, 1);
        swipeDown(a.findViewById(R.id.swipeRefresh));
        assertEquals(Arrays.asList("one"), Ui.names(a));

        file(tmp.getRoot(), "two", 1, 1);
        a.findViewById(R.id.btnRefresh).performClick();
        Ui.idle();
        assertEquals(Arrays.asList("one", "two"), Ui.names(a));

        file(tmp.getRoot(), "three", 1, 1);
        Ui.menu(a, R.id.action_refresh);
        // Each refresh rereads the folder, and names sort alphabetically, so "three" falls between
        // "one" and "two".
        assertEquals(Arrays.asList("one", "three", "two"), Ui.names(a));
    }

    /**
     * Does what the widget does at the end of a pull: shows the spinner and calls the listener
     * that the activity registered (its spinner animation does not run without drawing).
     */
    private static void swipeDown(SwipeRefreshLayout swipe) throws Exception {
        swipe.setRefreshing(true);
        // Reads the widget's private listener field by reflection; this breaks if the library
        // renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Ui.idle();
        // The refresh must end by turning the spinner off.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void showHiddenShowsDotFilesAndHidesThemAgain() throws Exception {
        file(tmp.getRoot(), ".secret", 1, 1);
        file(tmp.getRoot(), "plain", 1, 1);
        Activity a = Home.launch(tmp.getRoot());

        Ui.menu(a, R.id.action_show_hidden);
        // ".secret" sorts before "plain" because '.' comes before letters; toggling the option a
        // second time hides it again.
        assertEquals(Arrays.asList(".secret", "plain"), Ui.names(a));
        Ui.menu(a, R.id.action_show_hidden);
        assertEquals(Arrays.asList("plain"), Ui.names(a));
    }

    @Test
    public void sortBySizeAndByDateKeepsFoldersFirst() throws Exception {
        tmp.newFolder("dir");
        file(tmp.getRoot(), "a", 30, 2);
        file(tmp.getRoot(), "b", 10, 3);
        file(tmp.getRoot(), "c", 20, 1);
        Activity a = Home.launch(tmp.getRoot());

        Ui.menu(a, R.id.action_sort_size);
        // Size order is ascending (b 10, c 20, a 30) and date order is ascending (c day 1, a day
        // 2, b day 3); the folder stays first in every order.
        assertEquals(Arrays.asList("dir", "b", "c", "a"), Ui.names(a));
        assertEquals("Sort: Urutkan: Ukuran", ShadowToast.getTextOfLatestToast());
        Ui.menu(a, R.id.action_sort_date);
        assertEquals(Arrays.asList("dir", "c", "a", "b"), Ui.names(a));
        Ui.menu(a, R.id.action_sort_name);
        assertEquals(Arrays.asList("dir", "a", "b", "c"), Ui.names(a));
    }
}

/*
 * Exercises the file operations on the main screen: creating folders, the long-press menu, rename,
 * copy, cut, paste, delete, properties, and zip compress and extract. Each test starts from the
 * same tree made in files(): a 5-byte note.txt, a file nested in dir/sub, and an empty dest
 * folder. Results are checked on disk and in the shown list and toasts.
 */
package com.r.explorer;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.lingala.zip4j.ZipFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 6 to 13: new folder, the long-press menu, rename, copy, cut, paste, delete, properties, zip. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;

    @Before
    public void files() throws Exception {
        // The root holds three entries, which is the "3 item" count the new-folder test expects to
        // stay unchanged after a blank name.
        root = tmp.getRoot();
        write(new File(root, "note.txt"), "hello");
        new File(root, "dir/sub").mkdirs();
        write(new File(root, "dir/sub/in.txt"), "inside");
        new File(root, "dest").mkdir();
    }

    private static void write(File f, String text) throws Exception {
        // UTF-8 makes "hello" exactly 5 bytes, which the properties test expects to see as "5 B".
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    private static EditText input() {
        return Ui.find(Ui.dialog().getWindow().getDecorView(), EditText.class);
    }

    @Test
    public void newFolderIsMadeAndEmptyOrTakenNamesMakeNone() throws Exception {
        Activity a = Home.launch(root);

        a.findViewById(R.id.btnNewFolder).performClick();
        Ui.idle();
        assertEquals("Nama folder", input().getHint().toString());
        // A name of only spaces creates nothing, so the count stays at 3.
        input().setText("  ");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("3 item", Ui.text(a, R.id.tvSubInfo));

        a.findViewById(R.id.btnNewFolder).performClick();
        Ui.idle();
        input().setText("Baru");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(root, "Baru").isDirectory());
        assertEquals(Arrays.asList("Baru", "dest", "dir", "note.txt"), Ui.names(a));

        a.findViewById(R.id.btnNewFolder).performClick();
        Ui.idle();
        // A name that is already taken makes no folder and gives the failure toast.
        input().setText("dest");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Gagal", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressMenuOffersCompressOrExtractAndRenameRenames() throws Exception {
        write(new File(root, "pack.zip"), "x");
        Activity a = Home.launch(root);

        Ui.row(a, "pack.zip").performLongClick();
        Ui.idle();
        // A zip file's menu offers extract at index 4; for a folder that slot offers compress
        // instead.
        assertEquals(Arrays.asList("Buka", "Ganti nama", "Salin", "Potong", "Ekstrak di sini", "Hapus",
                "Properti"), Ui.entries());
        Ui.dialog().dismiss();
        Ui.row(a, "dir").performLongClick();
        Ui.idle();
        assertEquals("Kompres (zip)", Ui.entries().get(4));
        Ui.dialog().dismiss();

        Ui.longPress(a, "note.txt", R.string.rename);
        // The rename field starts filled with the current name.
        assertEquals("note.txt", input().getText().toString());
        input().setText("memo.txt");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("hello", read(new File(root, "memo.txt")));
        assertFalse(new File(root, "note.txt").exists());
        assertEquals(Arrays.asList("dest", "dir", "memo.txt", "pack.zip"), Ui.names(a));

        Ui.longPress(a, "memo.txt", R.string.rename);
        // Renaming onto an existing name fails, and both files keep their contents.
        input().setText("pack.zip");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Gagal", ShadowToast.getTextOfLatestToast());
        assertEquals("x", read(new File(root, "pack.zip")));
        assertEquals("hello", read(new File(root, "memo.txt")));
    }

    @Test
    public void copyPastesAWholeFolderAndAClashGetsThePrefix() throws Exception {
        Activity a = Home.launch(root);
        // Paste with nothing chosen and the copy button with no selection only show toasts.
        a.findViewById(R.id.btnPaste).performClick();
        assertEquals("Tidak ada yang bisa ditempel", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnCopy).performClick();
        assertEquals("Pilih file dulu (tekan lama di file)", ShadowToast.getTextOfLatestToast());

        Ui.longPress(a, "dir", R.string.copy);
        Ui.tap(a, "dest");
        a.findViewById(R.id.btnPaste).performClick();
        Ui.idle();
        // The copy is recursive, and the source stays in place.
        assertEquals("inside", read(new File(root, "dest/dir/sub/in.txt")));
        assertTrue(new File(root, "dir/sub/in.txt").exists());

        Ui.key(a, android.view.KeyEvent.KEYCODE_BACK);
        Ui.longPress(a, "dir", R.string.copy);
        // Pasting a folder into itself fails and leaves no nested copy.
        Ui.tap(a, "dir");
        a.findViewById(R.id.btnPaste).performClick();
        Ui.idle();
        assertEquals("Gagal", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "dir/dir").exists());

        Ui.key(a, android.view.KeyEvent.KEYCODE_BACK);
        Ui.longPress(a, "note.txt", R.string.copy);
        // Pasting into the same folder adds the "copy_" prefix. When that name is also taken, the
        // prefix is added again ("copy_copy_note.txt") instead of overwriting the existing copy.
        a.findViewById(R.id.btnPaste).performClick();
        Ui.idle();
        assertEquals("hello", read(new File(root, "copy_note.txt")));
        assertEquals("hello", read(new File(root, "note.txt")));

        write(new File(root, "copy_note.txt"), "changed");
        Ui.longPress(a, "note.txt", R.string.copy);
        a.findViewById(R.id.btnPaste).performClick();
        Ui.idle();
        assertEquals("changed", read(new File(root, "copy_note.txt")));
        assertEquals("hello", read(new File(root, "copy_copy_note.txt")));
    }

    @Test
    public void cutThenPasteMoves() throws Exception {
        Activity a = Home.launch(root);
        Ui.longPress(a, "note.txt", R.string.cut);
        assertEquals("Dipotong", ShadowToast.getTextOfLatestToast());
        Ui.tap(a, "dest");
        a.findViewById(R.id.btnPaste).performClick();
        Ui.idle();
        // After cut and paste the source is gone, and the list shows dest, where the paste
        // happened.
        assertEquals("hello", read(new File(root, "dest/note.txt")));
        assertFalse(new File(root, "note.txt").exists());
        assertEquals(Arrays.asList("note.txt"), Ui.names(a));
    }

    @Test
    public void deleteAfterConfirmationRemovesAFolderWithItsContents() throws Exception {
        Activity a = Home.launch(root);
        Ui.longPress(a, "dir", R.string.delete);
        // The negative button cancels the delete, so nothing is removed.
        Ui.press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(root, "dir/sub/in.txt").exists());

        Ui.longPress(a, "dir", R.string.delete);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(root, "dir").exists());
        assertEquals("Dihapus", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("dest", "note.txt"), Ui.names(a));
    }

    @Test
    public void propertiesShowNamePathTypeAndSize() throws Exception {
        Activity a = Home.launch(root);
        Ui.longPress(a, "note.txt", R.string.properties);
        String message = ((TextView) Ui.dialog().findViewById(android.R.id.message)).getText().toString();
        // Only the start of the message is compared, because the modification line depends on the
        // current time.
        assertTrue(message, message.startsWith("Nama: note.txt\nPath: " + new File(root, "note.txt")
                .getAbsolutePath() + "\nTipe: File\nUkuran: 5 B\nModifikasi: "));
    }

    @Test
    public void compressMakesAZipAndRefusesAnExistingOne() throws Exception {
        Activity a = Home.launch(root);
        Ui.longPress(a, "dir", R.string.compress);
        // Compression finishes later, so the test waits for the toast. The archive stores entries
        // under the folder's own name, as "dir/...".
        Ui.waitForToast("Berhasil dikompres: dir.zip");
        ZipFile zip = new ZipFile(new File(root, "dir.zip"));
        assertTrue(zip.getFileHeader("dir/sub/in.txt") != null);
        assertTrue(Ui.names(a).contains("dir.zip"));

        Ui.longPress(a, "dir", R.string.compress);
        // A second compress is refused at once because dir.zip exists, so the toast is checked
        // without waiting.
        assertEquals("File zip sudah ada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractUnpacksIntoAFolderNamedAfterTheArchiveAndRefusesABadZip() throws Exception {
        // The archive name has an upper-case ".ZIP" and is still extracted into "Pack", the name
        // without its extension. bad.zip holds plain text and must be reported as an invalid zip.
        new ZipFile(new File(root, "Pack.ZIP")).addFolder(new File(root, "dir"));
        write(new File(root, "bad.zip"), "not a zip");
        Activity a = Home.launch(root);

        Ui.longPress(a, "Pack.ZIP", R.string.extract_here);
        Ui.waitForToast("Berhasil diekstrak: Pack");
        assertEquals("inside", read(new File(root, "Pack/dir/sub/in.txt")));
        assertTrue(Ui.names(a).contains("Pack"));

        Ui.longPress(a, "bad.zip", R.string.extract_here);
        Ui.waitForToast("File zip tidak valid");
    }
}

/*
 * A single-screen file browser that lists a storage folder and lets the user open, rename, copy,
 * move, delete, zip and unzip entries; it can also act as a file picker for other apps. onCreate
 * sets the mode from the launching intent, wires the views, then opens the start folder once
 * storage access is granted. openDirectory sets currentDir, and loadFiles rebuilds the sorted list
 * from it. Most file actions start from the long-press menu and end by calling loadFiles so the
 * list shows the change. Copy and cut only store an entry in clipboardFile, and doPaste later
 * writes it into whatever folder is open then.
 */
package com.r.explorer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.r.explorer.adapter.FileAdapter;
import com.r.explorer.model.FileModel;
import com.r.explorer.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions below Android 11, so onRequestPermissionsResult
     * can recognise its own answer.
     */
    private static final int REQ_STORAGE = 100;

    private TextView tvPath, tvSubInfo;
    private RecyclerView rvFiles;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tvEmpty;

    /**
     * Bottom bar actions; in picker mode onCreate hides the whole bar.
     */
    private View btnNewFolder, btnCopy, btnCut, btnPaste, btnDelete, btnRefresh;

    private FileAdapter adapter;
    /**
     * Folder whose contents are shown. It stays null until storage access exists and a folder has
     * been opened, and loadFiles reads it without a null check.
     */
    private File currentDir;
    /**
     * When false, loadFiles skips every entry whose name starts with a dot.
     */
    private boolean showHidden = false;
    /** The menu item of the chosen order: action_sort_name, action_sort_size or action_sort_date. */
    private int sortBy = R.id.action_sort_name;

    /**
     * One-entry clipboard holding the file or folder chosen with Copy or Cut, kept until a paste
     * succeeds. clipboardIsCut tells doPaste whether to move it instead of copying.
     */
    private File clipboardFile = null;
    private boolean clipboardIsCut = false;
    /**
     * Set in onCreate when another app launched this screen to pick a file. In that mode a tap on
     * a file returns it, long-press does nothing, the bottom bar is hidden and BACK cancels.
     */
    private boolean isPickerMode = false;
    private String pickerMimeType = "*/*";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Cek apakah dipanggil untuk PILIH FILE (dari app lain)
        Intent launch = getIntent();
        // The open-document and get-content actions both count as a pick request; any other
        // launch, including from the launcher, gives normal browsing.
        if (launch != null && (Intent.ACTION_OPEN_DOCUMENT.equals(launch.getAction())
                || Intent.ACTION_GET_CONTENT.equals(launch.getAction()))) {
            isPickerMode = true;
            if (launch.getType() != null) {
                pickerMimeType = launch.getType();
            }
        }

        // bindViews must run first, because every later setup step dereferences the fields it
        // fills and initBottomButtons copies those fields into an array.
        bindViews();
        setupRecyclerView();
        setupListeners();
        setupBottomBar();
        initBottomButtons();

        if (isPickerMode) {
            // Sembunyikan toolbar bawah — hanya perlu navigasi + pilih
            View btmBar = findViewById(R.id.bottomBar);
            if (btmBar != null)
                btmBar.setVisibility(View.GONE);
            if (tvSubInfo != null)
                tvSubInfo.setText("Pilih file: " + pickerMimeType);
        }

        // Below Android 11 the folder opens later from onRequestPermissionsResult. On Android 11
        // and up the request leaves for a settings screen, and onResume opens the folder on
        // return.
        if (hasStoragePermission()) {
            openDirectory(getStartDirectory());
        } else {
            requestStoragePermission();
        }
    }

    private void bindViews() {
        tvPath = findViewById(R.id.tvPath);
        tvSubInfo = findViewById(R.id.tvSubInfo);
        rvFiles = findViewById(R.id.rvFiles);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        tvEmpty = findViewById(R.id.tvEmpty);

        btnNewFolder = findViewById(R.id.btnNewFolder);
        btnCopy = findViewById(R.id.btnCopy);
        btnCut = findViewById(R.id.btnCut);
        btnPaste = findViewById(R.id.btnPaste);
        btnDelete = findViewById(R.id.btnDelete);
        btnRefresh = findViewById(R.id.btnRefresh);
    }

    private void setupRecyclerView() {
        // A tap on a folder always navigates, even in picker mode; a tap on a file either returns
        // it to the caller or opens it.
        adapter = new FileAdapter(new FileAdapter.OnItemClickListener() {
            @Override
            public void onClick(FileModel item) {
                if (item.isDirectory()) {
                    openDirectory(item.getFile());
                } else if (isPickerMode) {
                    // Mode pilih file -> langsung kirim hasil balik
                    returnPickedFile(item.getFile());
                } else {
                    openFile(item.getFile());
                }
            }

            @Override
            public void onLongClick(FileModel item, View view) {
                if (isPickerMode)
                    return;
                showContextMenu(item);
            }
        });

        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvFiles.setAdapter(adapter);

        // Making the list focusable lets D-pad or keyboard navigation land on it; openDirectory
        // and onKeyDown move focus here.
        rvFiles.setFocusable(true);
        rvFiles.setFocusableInTouchMode(true);
    }

    private void setupListeners() {
        // Reopening the folder rereads it, and loadFiles ends with setRefreshing(false), which
        // stops the pull-down spinner.
        swipeRefresh.setOnRefreshListener(() -> {
            if (currentDir != null)
                openDirectory(currentDir);
        });
    }

    private void setupBottomBar() {
        btnNewFolder.setOnClickListener(v -> showNewFolderDialog());
        btnRefresh.setOnClickListener(v -> {
            if (currentDir != null)
                openDirectory(currentDir);
        });
        btnPaste.setOnClickListener(v -> doPaste());
        // Copy, cut and delete on the bottom bar only show a hint to long-press an entry, because
        // those actions need a chosen entry and the long-press menu supplies one.
        btnCopy.setOnClickListener(v -> Toast.makeText(this,
                "Pilih file dulu (tekan lama di file)",
                Toast.LENGTH_SHORT).show());
        btnCut.setOnClickListener(v -> Toast.makeText(this,
                "Pilih file dulu (tekan lama di file)",
                Toast.LENGTH_SHORT).show());
        btnDelete.setOnClickListener(v -> Toast.makeText(this,
                "Pilih file dulu (tekan lama di file)",
                Toast.LENGTH_SHORT).show());
    }

    // ===== MODE PILIH FILE (Content Picker) =====

    /**
     * Dipanggil saat user tap file di picker mode.
     * Validasi tipe MIME, bikin content:// URI via FileProvider,
     * kasih izin baca ke app pemanggil, kirim balik lewat setResult().
     */
    private void returnPickedFile(File picked) {
        // A missing file is ignored and the picker stays open.
        if (picked == null || !picked.exists())
            return;

        // Validasi tipe MIME sebelum dikembalikan
        if (!pickerMimeType.equals("*/*")) {
            String actualMime = getContentResolver().getType(Uri.fromFile(picked));
            if (actualMime == null || actualMime.equals("*/*")) {
                actualMime = guessMimeFromExtension(picked.getName());
            }
            if (!isMimeCompatible(actualMime, pickerMimeType)) {
                Toast.makeText(this,
                        "File tidak sesuai tipe yang diminta (" + pickerMimeType + ")",
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Bikin content:// URI agar app pemanggil bisa baca file ini
        Uri contentUri;
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this provider authority. That failure, like any other here, ends with
            // a toast and the picker stays open.
            contentUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", picked);
        } catch (Exception e) {
            Toast.makeText(this, "Gagal menyiapkan file", Toast.LENGTH_SHORT).show();
            return;
        }

        // Kasih izin baca ke app pemanggil
        String callerPkg = getCallingPackage();
        if (callerPkg != null) {
            try {
                grantUriPermission(callerPkg, contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception ignored) {
            }
        }

        // Kirim balik ke app pemanggil
        Intent result = new Intent();
        result.setData(contentUri);
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        result.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // finish ends the picker right after setting the result, so the caller receives the URI as
        // its activity result.
        setResult(RESULT_OK, result);
        finish();
    }

    private String guessMimeFromExtension(String name) {
        int i = name.lastIndexOf('.');
        String ext = i >= 0 ? name.substring(i + 1).toLowerCase() : "";
        switch (ext) {
            case "apk":
                return "application/vnd.android.package-archive";
            case "mp4":
                return "video/mp4";
            case "mkv":
                return "video/x-matroska";
            case "avi":
                return "video/x-msvideo";
            case "3gp":
                return "video/3gpp";
            case "mov":
                return "video/quicktime";
            case "webm":
                return "video/webm";
            case "mp3":
                return "audio/mpeg";
            case "m4a":
                return "audio/mp4";
            case "aac":
                return "audio/aac";
            case "ogg":
            case "oga":
                return "audio/ogg";
            case "wav":
            case "wave":
                return "audio/wav";
            case "wma":
                return "audio/x-ms-wma";
            case "flac":
                return "audio/flac";
            case "opus":
                return "audio/opus";
            case "amr":
                return "audio/amr";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "pdf":
                return "application/pdf";
            case "zip":
                return "application/zip";
            case "txt":
                return "text/plain";
            default:
                return "*/*";
        }
    }

    private boolean isMimeCompatible(String actual, String requested) {
        if (requested == null || requested.isEmpty() || requested.equals("*/*"))
            return true;
        if (actual == null || actual.equals("*/*"))
            return true; // sudah di-guess sebelum ini
        return actual.startsWith(requested.replace("/*", "/"));
    }

    // ===== OPEN FILE (dengan preview kalau image atau audio) =====

    private void openFile(File file) {
        // Images and audio go to the app's own preview and player screens, which receive the
        // absolute path and display name as extras; every other type is offered to outside apps.
        String name = file.getName();
        if (FileUtils.isImage(name)) {
            Intent preview = new Intent(this, ImagePreviewActivity.class);
            preview.putExtra("path", file.getAbsolutePath());
            preview.putExtra("name", name);
            startActivity(preview);
            return;
        }
        if (FileUtils.isAudio(name)) {
            Intent player = new Intent(this, MusicPlayerActivity.class);
            player.putExtra("path", file.getAbsolutePath());
            player.putExtra("name", name);
            startActivity(player);
            return;
        }
        // Fallback: buka pakai intent biasa, lewat content:// URI dari FileProvider
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            String mime = getContentResolver().getType(uri);
            Intent open = new Intent(Intent.ACTION_VIEW);
            open.setDataAndType(uri, mime != null ? mime : "*/*");
            open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(open);
        } catch (Exception e) {
            Toast.makeText(this, "Tidak ada app untuk membuka file ini", Toast.LENGTH_SHORT).show();
        }
    }

    // ===== CONTEXT MENU =====

    private void showContextMenu(FileModel item) {
        // The option list depends on the entry: a .zip file gets Extract, and anything else,
        // folders included, gets Compress. Item positions therefore shift, so the click handler
        // matches the chosen label text rather than its index.
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.open));
        options.add(getString(R.string.rename));
        options.add(getString(R.string.copy));
        options.add(getString(R.string.cut));
        boolean isZip = !item.isDirectory() && FileUtils.isZip(item.getName());
        if (isZip)
            options.add(getString(R.string.extract_here));
        if (!isZip)
            options.add(getString(R.string.compress));
        options.add(getString(R.string.delete));
        options.add(getString(R.string.properties));

        String[] arr = options.toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setTitle(item.getName())
                .setItems(arr, (dialog, which) -> {
                    String pick = arr[which];
                    if (pick.equals(getString(R.string.open))) {
                        if (item.isDirectory())
                            openDirectory(item.getFile());
                        else
                            openFile(item.getFile());
                    } else if (pick.equals(getString(R.string.rename))) {
                        showRenameDialog(item);
                    } else if (pick.equals(getString(R.string.copy))) {
                        setClipboard(item.getFile(), false);
                    } else if (pick.equals(getString(R.string.cut))) {
                        setClipboard(item.getFile(), true);
                    } else if (pick.equals(getString(R.string.delete))) {
                        confirmDelete(item);
                    } else if (pick.equals(getString(R.string.properties))) {
                        showProperties(item);
                    } else if (pick.equals(getString(R.string.extract_here))) {
                        // Extraction goes into the folder currently open.
                        extractZip(item.getFile(), currentDir);
                    } else if (pick.equals(getString(R.string.compress))) {
                        compressToZip(item.getFile());
                    }
                })
                .show();
    }

    // ===== PERMISSIONS =====

    private boolean hasStoragePermission() {
        // On Android 11 and newer only all-files access counts. On older versions only the read
        // permission is checked, although the request asks for both read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            return ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // Opens the all-files access settings page for this package. If no activity
                // handles that intent, the catch falls back to the general list of apps with that
                // access.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivity(intent);
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    REQ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; it belongs to the read permission, which is listed
        // first in the request.
        if (requestCode == REQ_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openDirectory(getStartDirectory());
            } else {
                Toast.makeText(this, "Izin ditolak", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the settings page lands here, so a fresh grant opens the start folder.
        // Otherwise the current folder is reread to pick up changes made elsewhere, which also
        // means a folder opened in onCreate is read a second time.
        if (hasStoragePermission() && currentDir == null) {
            openDirectory(getStartDirectory());
        } else if (hasStoragePermission() && currentDir != null) {
            loadFiles();
        }
    }

    // ===== NAVIGATION =====

    private File getStartDirectory() {
        // Uses the shared external storage root, or the file system root when that is missing.
        File sd = Environment.getExternalStorageDirectory();
        if (sd != null && sd.exists())
            return sd;
        return new File("/");
    }

    private void openDirectory(File dir) {
        // currentDir is only replaced by an existing folder, so a bad target leaves the previous
        // listing on screen.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            Toast.makeText(this, "Tidak bisa buka folder", Toast.LENGTH_SHORT).show();
            return;
        }
        currentDir = dir;
        tvPath.setText(dir.getAbsolutePath());
        loadFiles();

        // Posting waits until the list has taken its new items, and focus is only requested when
        // there is an entry to focus, for D-pad use.
        rvFiles.post(() -> {
            if (adapter.getItemCount() > 0) {
                rvFiles.requestFocus();
            }
        });
    }

    /**
     * Rebuilds the list from currentDir, which must be non-null. When listFiles returns null, as
     * for an unreadable folder, the list stays empty and the empty-view text shows.
     */
    private void loadFiles() {
        List<FileModel> list = new ArrayList<>();
        File[] arr = currentDir.listFiles();
        if (arr != null) {
            for (File f : arr) {
                if (!showHidden && f.getName().startsWith("."))
                    continue;
                list.add(new FileModel(f));
            }
            // Folders come before files, and each group is ordered by the chosen sort: name
            // ignoring case, size or date, smallest and oldest first. For example, by name, file
            // "b", folder "Z" and file "a.txt" sort as "Z", "a.txt", "b".
            Collections.sort(list, (a, b) -> {
                if (a.isDirectory() && !b.isDirectory())
                    return -1;
                if (!a.isDirectory() && b.isDirectory())
                    return 1;
                if (sortBy == R.id.action_sort_size)
                    return Long.compare(a.getFile().length(), b.getFile().length());
                if (sortBy == R.id.action_sort_date)
                    return Long.compare(a.getFile().lastModified(), b.getFile().lastModified());
                return a.getName().compareToIgnoreCase(b.getName());
            });
        }
        adapter.setItems(list);
        // In picker mode the line keeps the "Pilih file: TYPE" hint set in onCreate.
        if (!isPickerMode)
            tvSubInfo.setText(list.size() + " item");

        if (list.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // Called on every reload path, so pull-to-refresh and all other reloads leave the spinner
        // stopped.
        swipeRefresh.setRefreshing(false);
    }

    // ===== DIALOGS =====

    private void showNewFolderDialog() {
        // Without an open folder there is nowhere to create one, so the dialog is not shown.
        if (currentDir == null)
            return;
        final EditText input = new EditText(this);
        input.setHint(R.string.name_hint);

        new AlertDialog.Builder(this)
                .setTitle(R.string.new_folder)
                .setView(input)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    if (name.isEmpty())
                        return;
                    File nf = new File(currentDir, name);
                    // mkdir creates a single level and fails when the name already exists, so an
                    // existing folder is never replaced. An empty or all-space name closes the
                    // dialog without any action.
                    if (nf.mkdir()) {
                        Toast.makeText(this, R.string.new_folder_created, Toast.LENGTH_SHORT).show();
                        loadFiles();
                    } else {
                        Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * The field starts with the current name, so the user edits it instead of retyping it.
     */
    private void showRenameDialog(FileModel item) {
        final EditText input = new EditText(this);
        input.setText(item.getName());
        input.setSelection(item.getName().length());
        input.setSelectAllOnFocus(true);

        new AlertDialog.Builder(this)
                .setTitle(R.string.rename)
                .setView(input)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    String newName = input.getText().toString().trim();
                    if (newName.isEmpty())
                        return;
                    // The new name stays in the same parent folder. Another file or folder with
                    // that name is never replaced; only the name's case may change.
                    File dest = new File(item.getFile().getParent(), newName);
                    // For example, renaming photo.jpg to Photo.JPG is allowed even when
                    // dest.exists() reports the old file under the new spelling. Renaming it to
                    // notes.txt next to an existing notes.txt is refused.
                    boolean taken = dest.exists() && !newName.equalsIgnoreCase(item.getName());
                    if (!taken && item.getFile().renameTo(dest)) {
                        Toast.makeText(this, R.string.renamed, Toast.LENGTH_SHORT).show();
                        loadFiles();
                    } else {
                        Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void confirmDelete(FileModel item) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(getString(R.string.confirm_delete) + "\n" + item.getName())
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Deletion is recursive, so confirming on a folder removes everything inside
                    // it.
                    if (deleteRecursive(item.getFile())) {
                        Toast.makeText(this, R.string.deleted, Toast.LENGTH_SHORT).show();
                        loadFiles();
                    } else {
                        Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void showProperties(FileModel item) {
        // Size is given only for files; a folder shows a dash instead of a total of its contents.
        String msg = "Nama: " + item.getName() + "\n"
                + "Path: " + item.getPath() + "\n"
                + "Tipe: " + (item.isDirectory() ? "Folder" : "File") + "\n"
                + "Ukuran: " + (item.isDirectory() ? "-" : item.getReadableSize()) + "\n"
                + "Modifikasi: " + item.getReadableDate();

        new AlertDialog.Builder(this)
                .setTitle(R.string.properties)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    // ===== CLIPBOARD =====

    private void setClipboard(File f, boolean cut) {
        // A new copy or cut replaces any earlier one. The source itself is not touched until
        // doPaste runs.
        clipboardFile = f;
        clipboardIsCut = cut;
        Toast.makeText(this,
                cut ? R.string.cut_done : R.string.copied,
                Toast.LENGTH_SHORT).show();
    }

    private void doPaste() {
        if (clipboardFile == null) {
            Toast.makeText(this, R.string.nothing_to_paste, Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentDir == null)
            return;

        // On a name clash the "copy_" prefix is added again until the name is free.
        File dest = new File(currentDir, clipboardFile.getName());
        // For example, pasting a.txt where a.txt and copy_a.txt already exist ends at
        // copy_copy_a.txt.
        while (dest.exists()) {
            dest = new File(currentDir, "copy_" + dest.getName());
        }
        // A folder is never pasted into itself or one of its own subfolders.
        if (dest.getAbsolutePath().startsWith(clipboardFile.getAbsolutePath() + File.separator)) {
            Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean ok;
        if (clipboardIsCut) {
            // renameTo moves without copying data but can fail, for instance across storage
            // volumes. The fallback copies the whole tree and deletes the source only after the
            // copy succeeded.
            ok = clipboardFile.renameTo(dest);
            if (!ok) {
                ok = copyRecursive(clipboardFile, dest) && deleteRecursive(clipboardFile);
            }
        } else {
            ok = copyRecursive(clipboardFile, dest);
        }

        // The clipboard is cleared only after success, so a failed paste can be retried, and a
        // copied entry must be copied again to paste it a second time.
        if (ok) {
            Toast.makeText(this, R.string.pasted, Toast.LENGTH_SHORT).show();
            clipboardFile = null;
            clipboardIsCut = false;
            loadFiles();
        } else {
            Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes children depth-first before the folder itself, because File.delete removes only
     * empty folders. It stops at the first failure and returns false, leaving the remaining
     * entries in place.
     */
    private boolean deleteRecursive(File f) {
        if (f.isDirectory()) {
            File[] ch = f.listFiles();
            if (ch != null) {
                for (File c : ch)
                    if (!deleteRecursive(c))
                        return false;
            }
        }
        return f.delete();
    }

    /**
     * A folder is recreated with mkdirs, or merged into one that already exists, and filled entry
     * by entry. A file is streamed through an 8 KB buffer into a newly created or truncated
     * destination. An IOException or a failed child makes the whole call return false, and
     * whatever was already written stays.
     */
    private boolean copyRecursive(File src, File dest) {
        try {
            if (src.isDirectory()) {
                if (!dest.exists() && !dest.mkdirs())
                    return false;
                File[] ch = src.listFiles();
                if (ch != null) {
                    for (File c : ch) {
                        if (!copyRecursive(c, new File(dest, c.getName())))
                            return false;
                    }
                }
                return true;
            } else {
                try (InputStream in = new FileInputStream(src);
                        OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[8192];
                    int len;
                    // read returns -1 at end of stream, which ends the loop, and
                    // try-with-resources closes both streams even when a write throws.
                    while ((len = in.read(buf)) > 0)
                        out.write(buf, 0, len);
                }
                return true;
            }
        } catch (IOException e) {
            return false;
        }
    }

    // ===== ZIP =====

    private void compressToZip(File target) {
        // The archive is named after the entry and placed in the current folder, so folder Docs
        // becomes Docs.zip. If an archive of that name exists, it is left untouched and nothing is
        // compressed.
        if (target == null || !target.exists())
            return;

        String zipName = target.getName() + ".zip";
        File zipFile = new File(currentDir, zipName);
        if (zipFile.exists()) {
            Toast.makeText(this, R.string.zip_exists, Toast.LENGTH_SHORT).show();
            return;
        }

        // The non-cancelable dialog blocks other input until the worker thread dismisses it, on
        // both the success and failure paths.
        android.app.ProgressDialog dlg = new android.app.ProgressDialog(this);
        dlg.setMessage(getString(R.string.compressing));
        dlg.setCancelable(false);
        dlg.show();

        // zip4j writes on this worker thread so the UI thread stays free, and everything that
        // touches views is posted back with runOnUiThread.
        new Thread(() -> {
            try {
                net.lingala.zip4j.ZipFile zipFileObj = new net.lingala.zip4j.ZipFile(zipFile);
                // addFolder stores the folder together with its contents; addFile stores a single
                // file.
                if (target.isDirectory()) {
                    zipFileObj.addFolder(target);
                } else {
                    zipFileObj.addFile(target);
                }
                runOnUiThread(() -> {
                    dlg.dismiss();
                    Toast.makeText(this, getString(R.string.compress_done) + ": " + zipName, Toast.LENGTH_SHORT)
                            .show();
                    loadFiles();
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    dlg.dismiss();
                    Toast.makeText(this, getString(R.string.compress_failed) + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
                });
            }
        }).start();
    }

    /**
     * Unpacks into a folder named after the archive without its .zip ending, compared
     * case-insensitively. Photos.ZIP goes to Photos/, while a name without that ending, such as
     * data.jar, keeps its full name as the folder. An existing folder of that name is reused.
     */
    private void extractZip(File zipFile, File destDir) {
        if (zipFile == null || !zipFile.exists())
            return;

        String base = zipFile.getName();
        if (base.toLowerCase().endsWith(".zip"))
            base = base.substring(0, base.length() - 4);
        File outDir = new File(destDir, base);
        if (!outDir.exists())
            outDir.mkdirs();

        android.app.ProgressDialog dlg = new android.app.ProgressDialog(this);
        dlg.setMessage(getString(R.string.extracting));
        dlg.setCancelable(false);
        dlg.show();

        // base is reassigned above, so a final copy is needed for the lambda.
        final String finalBase = base;
        new Thread(() -> {
            try {
                net.lingala.zip4j.ZipFile zf = new net.lingala.zip4j.ZipFile(zipFile);
                // The validity check runs on the worker thread, like extraction. An invalid
                // archive only dismisses the dialog and shows a message, without extracting
                // anything.
                if (!zf.isValidZipFile()) {
                    runOnUiThread(() -> {
                        dlg.dismiss();
                        Toast.makeText(this, R.string.invalid_zip, Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                zf.extractAll(outDir.getAbsolutePath());
                runOnUiThread(() -> {
                    dlg.dismiss();
                    Toast.makeText(this, getString(R.string.extract_done) + ": " + finalBase,
                            Toast.LENGTH_SHORT).show();
                    loadFiles();
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    dlg.dismiss();
                    Toast.makeText(this, getString(R.string.extract_failed) + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
                });
            }
        }).start();
    }

    // ===== MENU =====

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each sort item stores its own id in sortBy, which the comparator in loadFiles checks.
        // The hidden-files item flips the flag and its checkmark together. Each handled id returns
        // true; any other id goes to the default handling.
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            if (currentDir != null)
                openDirectory(currentDir);
            return true;
        } else if (id == R.id.action_show_hidden) {
            showHidden = !showHidden;
            item.setChecked(showHidden);
            if (currentDir != null)
                loadFiles();
            return true;
        } else if (id == R.id.action_sort_name || id == R.id.action_sort_size || id == R.id.action_sort_date) {
            Toast.makeText(this, "Sort: " + item.getTitle(), Toast.LENGTH_SHORT).show();
            sortBy = id;
            if (currentDir != null)
                loadFiles();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ===== D-PAD NAVIGATION =====

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // BACK is handled in three steps. In picker mode it cancels the pick. When focus is
        // outside the list, such as on the bottom bar, the first press only returns focus to the
        // list. Otherwise it opens the parent folder; at the root, where getParentFile is null,
        // the key falls through to the default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // Mode picker: BACK batalkan, jangan lompat ke parent folder
            if (isPickerMode) {
                setResult(RESULT_CANCELED);
                finish();
                return true;
            }
            // Kalau fokus belum di list, kembalikan ke list dulu
            if (rvFiles != null && !rvFiles.hasFocus()) {
                rvFiles.requestFocus();
                return true;
            }
            // Kalau di list, BACK = naik ke parent folder
            if (currentDir != null) {
                File parent = currentDir.getParentFile();
                if (parent != null && parent.exists()) {
                    openDirectory(parent);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bottom bar buttons in a fixed order, filled by initBottomButtons after bindViews. The array
     * is null until then, and both focus helpers check for that.
     */
    private View[] bottomButtons;

    private void initBottomButtons() {
        bottomButtons = new View[] {
                btnNewFolder, btnCopy, btnCut, btnPaste, btnDelete, btnRefresh
        };
    }

    /**
     * Returns true when any bottom-bar button holds focus; a null entry, from a layout without
     * that view, is skipped.
     */
    private boolean bottomBarHasFocus() {
        if (bottomButtons == null)
            return false;
        for (View v : bottomButtons) {
            if (v != null && v.hasFocus())
                return true;
        }
        return false;
    }

    /**
     * Returns the first bottom-bar button holding focus, or null when none does or the array is
     * not built yet.
     */
    private View getCurrentBottomBarFocus() {
        if (bottomButtons == null)
            return null;
        for (View v : bottomButtons) {
            if (v != null && v.hasFocus())
                return v;
        }
        return null;
    }
}

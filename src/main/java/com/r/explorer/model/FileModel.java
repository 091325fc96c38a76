/*
 * Wraps one File as a list row and turns its length and modification time into display text.
 * Whether it is a directory is read once, in the constructor. Size and date are read from disk on
 * every call, so they follow later changes to the file while the directory flag does not.
 */
package com.r.explorer.model;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the file list: a file or folder with its size and date in readable form.
 */
public class FileModel {

    private final File file;
    /** Taken when the row is made, so a folder that is gone since still counts as a folder. */
    private final boolean directory;

    public FileModel(File file) {
        this.file = file;
        this.directory = file.isDirectory();
    }

    public File getFile() { return file; }

    public String getName() { return file.getName(); }

    public String getPath() { return file.getAbsolutePath(); }

    public boolean isDirectory() { return directory; }

    /**
     * Bytes below 1024 stay whole; larger sizes get one decimal in KB, MB or GB. For example,
     * 512 gives "512 B" and 1536 gives "1.5 KB".
     */
    public String getReadableSize() {
        // File.length() gives 0 for a missing file, so a row whose file has gone shows "0 B"
        // rather than failing.
        long size = file.length();
        if (size < 1024) return size + " B";
        // Each loop pass divides by 1024 once more and moves one unit up. For example, 5,000,000
        // bytes gives 4882.8 KB, which is still at least 1024, so one more division gives about
        // 4.77 and the text "4.8 MB".
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // The unit index stops at TB, so anything larger stays in TB with a value of 1024 or more,
        // such as "2048.0 TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark whatever the device language, so 1536 bytes is
        // always "1.5 KB".
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public String getReadableDate() {
        // A new formatter is made on each call because SimpleDateFormat holds state, so instances
        // must not be shared. It uses the default time zone. A missing file has lastModified 0, so
        // it shows the epoch date.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                .format(new Date(file.lastModified()));
    }
}

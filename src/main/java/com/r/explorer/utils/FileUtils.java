/*
 * Classifies a file name by the text after its last dot, compared in lower case against fixed
 * extension lists. getFileIcon picks a drawable by checking in a fixed order: directory first,
 * then the image, audio, video and zip tests, then apk, pdf, document and code. The first match
 * wins and anything else gets the generic file icon.
 */
package com.r.explorer.utils;

import com.r.explorer.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File kinds by the name's extension, ignoring case.
 */
public final class FileUtils {

    /**
     * Entries must be lower case, because ext lowercases the name before the lookup; an entry with
     * capitals would never match.
     */
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "ogg", "oga", "wav", "wave",
            "wma", "flac", "opus", "amr");
    private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "avi", "3gp", "mov", "webm");
    private static final List<String> DOC = Arrays.asList("txt", "doc", "docx", "odt", "rtf");
    private static final List<String> CODE = Arrays.asList("java", "kt", "xml", "json", "js", "html", "css",
            "py", "c", "cpp", "h", "sh");

    private FileUtils() {
    }

    /** The part after the last dot, lowercased; "" when there is none. */
    private static String ext(String name) {
        // Only the last dot counts, so "a.tar.zip" gives "zip" and a dot-file such as ".hidden"
        // gives "hidden". A name ending in a dot gives "", which is in no list.
        int i = name.lastIndexOf('.');
        return i >= 0 ? name.substring(i + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static boolean isImage(String name) { return IMAGE.contains(ext(name)); }

    public static boolean isAudio(String name) { return AUDIO.contains(ext(name)); }

    public static boolean isVideo(String name) { return VIDEO.contains(ext(name)); }

    public static boolean isZip(String name) { return ext(name).equals("zip"); }

    public static int getFileIcon(String name, boolean isDirectory) {
        // Directories are tested before any extension, so a folder named "x.zip" still gets the
        // folder icon.
        if (isDirectory) return R.drawable.ic_folder;
        if (isImage(name)) return R.drawable.ic_image;
        if (isAudio(name)) return R.drawable.ic_audio;
        if (isVideo(name)) return R.drawable.ic_video;
        if (isZip(name)) return R.drawable.ic_zip;
        // The extension is computed once for the remaining checks. For example, "b.TXT" gives
        // "txt", which is in DOC, so the result is ic_doc.
        String ext = ext(name);
        if (ext.equals("apk")) return R.drawable.ic_apk;
        if (ext.equals("pdf")) return R.drawable.ic_pdf;
        if (DOC.contains(ext)) return R.drawable.ic_doc;
        if (CODE.contains(ext)) return R.drawable.ic_code;
        return R.drawable.ic_file;
    }
}

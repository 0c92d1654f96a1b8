/*
 * Saves and reads chapter texts as UTF-8 files at filesDir/book_cache/bookId/chapterName, so the
 * chapter name itself is the file name. Every path goes through getBookFolder, so the cache check,
 * the size sum, the writer and the reader all use one layout. Only saveChapter creates the folder;
 * the other methods treat a missing folder or file as nothing saved.
 */
package com.valneria.novel.utils;

import com.valneria.novel.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Chapter files: one folder a book under the app's storage, one file a chapter name.
 */
public class FileUtils {

    private static final String BOOK_CACHE = "book_cache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static File getBookFolder(String bookId) {
        return new File(new File(MyApplication.getContext().getFilesDir(), BOOK_CACHE), bookId);
    }

    public static File getChapterFile(String bookId, String chapterName) {
        return new File(getBookFolder(bookId), chapterName);
    }

    public static boolean isChapterCached(String bookId, String chapterName) {
        return getChapterFile(bookId, chapterName).exists();
    }

    /** Bytes of all the saved chapters of the book. */
    public static long getBookSize(String bookId) {
        long size = 0;
        // listFiles gives null while the book folder does not exist, so a book with nothing saved
        // reports 0.
        File[] files = getBookFolder(bookId).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public static void saveChapter(String bookId, String chapterName, String text) {
        File file = getChapterFile(bookId, chapterName);
        // Creates book_cache and the book folder on the first save; FileOutputStream does not
        // create missing folders.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The saved text of a chapter, or null when it is not saved. */
    public static String readChapter(String bookId, String chapterName) {
        File file = getChapterFile(bookId, chapterName);
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the file length, and the loop repeats read because one call may
        // return fewer bytes than asked.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // A negative count is end of file; only the bytes read so far are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

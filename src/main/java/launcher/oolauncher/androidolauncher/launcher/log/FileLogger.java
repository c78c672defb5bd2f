/*
 * Keeps one process-wide debug log in static state, opened lazily. open() appends to an existing
 * debug.txt, while init() and write() go through ensureOpen(), which replaces any existing file.
 * Each line gets a time prefix and is flushed at once. archiveLog() closes the writer, clears the
 * state so the next write starts a new file, and renames debug.txt aside.
 */
package launcher.oolauncher.androidolauncher.launcher.log;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import launcher.oolauncher.androidolauncher.launcher.util.DeviceUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;

/**
 * Writes timestamped debug lines to debug.txt in the debug directory.
 */
public final class FileLogger {
    private static final String logDirectory = FileUtils.getBaseDir() + "/debug/";
    private static Timer logTimer = null;
    private static TimerTask logTask = null;

    /**
     * Set together with instance and cleared with it by archiveLog().
     */
    private static boolean opened = false;

    private static FileLogger instance;
    private static Writer writer;
    private static SimpleDateFormat dateFormat;
    /**
     * Last context given to open() or init(); ensureOpen() reads it for the device info header.
     */
    private static Context context;

    private FileLogger() {
    }

    /**
     * Returns the archive path, debug_ plus the current milliseconds, or null when there is no
     * debug.txt; a close failure is only printed, and the state is reset anyway.
     */
    public static String archiveLog() {
        String newName = null;
        if (opened && instance != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            opened = false;
            dateFormat = null;
            instance = null;
        }
        File file = new File(logDirectory + "debug.txt");
        if (file.exists()) {
            newName =  logDirectory + "debug_" + System.currentTimeMillis() + ".txt";
            file.renameTo(new File(newName));
        }
        return newName;
    }

    public static FileLogger open(Context context) throws IOException {
        Slog.debugEnabled = true;
        FileLogger.context = context;
        if (instance == null) {
            File file = new File(logDirectory + "debug.txt");
            file.getParentFile().mkdirs();
            // The true flag appends to whatever debug.txt already holds; output is buffered in
            // 2048-character chunks, but write() flushes each line.
            writer = new BufferedWriter(new FileWriter(file, true), 2048);
            dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
            // Set only once the file is open, so a failed open is tried again on the next call.
            instance = new FileLogger();
            opened = true;
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Opens the log first if needed, discarding any old debug.txt when nothing is open yet; write
     * errors are thrown to the caller.
     */
    public static void write(String message) throws IOException {
        ensureOpen();
        writer.write(dateFormat.format(new Date()));
        writer.write(message);
        writer.write("\n");
        writer.flush();
    }

    /**
     * Unlike write(), an open failure here is printed rather than thrown.
     */
    public static void init(Context context) {
        Slog.debugEnabled = true;
        FileLogger.context = context;
        try {
            ensureOpen();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isOpen() {
        return opened;
    }

    // Starts a fresh log file headed by the device info line.
    private static FileLogger ensureOpen() throws IOException {
        // Only a call made while no instance exists touches the file, so truncation happens once
        // per open cycle and again only after archiveLog() clears the instance.
        if (instance == null) {
            File file = new File(logDirectory + "debug.txt");
            if (file.exists()) {
                file.delete();
            } else {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }
            file.createNewFile();
            writer = new BufferedWriter(new FileWriter(file), 2048);
            writer.write(DeviceUtils.getSystemInfo(context));
            writer.write("\n");
            writer.flush();
            dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
            // Set only once the file is open, so a failed open is tried again on the next call.
            instance = new FileLogger();
            opened = true;
            return instance;
        } else {
            return instance;
        }
    }
}

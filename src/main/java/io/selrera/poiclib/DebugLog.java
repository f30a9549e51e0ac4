/*
 * Buffers debug entries in memory and appends them to one text file per day in the app's private
 * BLE-log directory. Files older than four days are deleted, and on request all files plus caller
 * metadata are packed into a zip byte array. The pending list and the open stream change only
 * inside runnables handed to TimerInterface, or in a flush run directly when
 * isRunningOnTimerThread is true. buildZipArchive forces a flush before reading the files.
 */
package io.selrera.poiclib;

import android.content.Context;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.joda.time.DateTime;

class DebugLog {

    static final Utils.Logger log = Utils.Logger.getLogger(DebugLog.class);

    private Context context;
    private TimerInterface timer;

    private LinkedList<Pair<DateTime, String>> pendingEntries = new LinkedList<Pair<DateTime, String>>();
    private File currentFile = null;
    private FileOutputStream currentStream = null;
    /**
     * -1 matches no real day, so the first flushed entry always opens a file.
     */
    private int currentDay = -1;

    public DebugLog(Context context, TimerInterface timer) {
        this.context = context;
        this.timer = timer;

        // Field initializers run before the constructor body, so pruneTask already exists here;
        // this first pass runs on the caller's thread.
        pruneTask.run();

        log(null, "Logging started", null);
    }

    // Appends pending entries to one log file per day
    Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            File baseDir = context.getDir("BLE-log", Context.MODE_PRIVATE);
            baseDir.mkdirs();

            for (Pair<DateTime, String> entry : pendingEntries) {
                if (entry.first.dayOfMonth().get() != currentDay || currentFile == null) {
                    if (currentStream != null) {
                        try {
                            currentStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    currentDay = entry.first.dayOfMonth().get();
                    // Month and day are padded by twoDigits, so month 3 and day 7 give a name
                    // ending in -03-07.txt.
                    currentFile = new File(baseDir, entry.first.getYear() + "-" + twoDigits(entry.first.getMonthOfYear()) + "-" + twoDigits(entry.first.getDayOfMonth()) + ".txt");
                    try {
                        currentStream = new FileOutputStream(currentFile, true);
                    } catch (FileNotFoundException e) {
                        // An unopenable file aborts the whole flush before clear, so the entries
                        // stay pending; a failed write below only prints the error and goes on.
                        throw new RuntimeException(e);
                    }
                }
                try {
                    // Writes go straight to the file because FileOutputStream does no buffering of
                    // its own.
                    currentStream.write((entry.first.toString("HH:mm:ss.SSS") + " " + entry.second + "\r\n").getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            pendingEntries.clear();
        }
    };

    // Deletes log files older than four days and reschedules itself every twelve hours
    Runnable pruneTask = new Runnable() {
        @Override
        public void run() {
            File baseDir = context.getDir("BLE-log", Context.MODE_PRIVATE);
            File[] files = baseDir.listFiles();
            if (files != null) {
                // 4 * 24 * 3600 * 1000 = 345,600,000 ms, which fits in an int.
                long limit = System.currentTimeMillis() - 4 * 24 * 3600 * 1000;
                for (File file : files) {
                    if (file.lastModified() < limit) {
                        file.delete();
                    }
                }
            }
            timer.postDelayed(this, 12 * 3600 * 1000);
        }
    };

    public final void logBytes(final String subtag, String message, byte[] bytes) {
        log(subtag, message, Utils.bytesToString(bytes));
    }

    public final void log(final String subtag, final String message, final String detail) {
        // Here a null subtag or detail prints as "null", while the file entry built below leaves
        // it out.
        log.debug(Thread.currentThread().getName() + " " + subtag + " " + message + " " + detail);
        final String threadName = Thread.currentThread().getName();
        // The thread name and the time are captured on the caller's thread, because the runnable
        // runs later on the timer.
        final DateTime now = new DateTime();
        timer.postDelayed(new Runnable() {
            @Override
            public void run() {
                pendingEntries.add(Pair.create(now, threadName + (subtag != null ? (" " + subtag) : "") + " " + message + (detail != null ? (" " + detail) : "")));
                // A flush is scheduled only when the list goes from empty to one entry, so the
                // entries that follow join that batch.
                if (pendingEntries.size() == 1) {
                    timer.postDelayed(flushTask, 10 * 1000);
                }
            }
        }, 0);
    }

    public final byte[] buildZipArchive(String metainfo) {
        // On the timer thread the flush runs directly, since posting it and waiting would block
        // the thread that has to run it.
        if (timer.isRunningOnTimerThread()) {
            flushTask.run();
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            timer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flushTask.run();
                    latch.countDown();
                }
            }, 0);
            try {
                // After a timeout or an interrupt, the archive holds only what had already reached
                // disk.
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ZipOutputStream zout = new ZipOutputStream(bout);

            ZipEntry ze = new ZipEntry("metainfo.txt");
            ze.setTime(System.currentTimeMillis());
            zout.putNextEntry(ze);
            zout.write(metainfo.getBytes());
            zout.closeEntry();

            File baseDir = context.getDir("BLE-log", Context.MODE_PRIVATE);
            File[] files = baseDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    log.debug("File " + file.getName());
                    ze = new ZipEntry(file.getName());
                    ze.setTime(file.lastModified());
                    zout.putNextEntry(ze);

                    FileInputStream fin = new FileInputStream(file);
                    int fileSize = (int)file.length();
                    byte[] buffer = new byte[fileSize];
                    // A read may return fewer bytes than asked, so the loop continues until
                    // fileSize bytes arrive or the stream ends.
                    for (int bytesRead = 0; bytesRead < fileSize; ) {
                        int bytesReadNow = fin.read(buffer, bytesRead, fileSize - bytesRead);
                        if (bytesReadNow == -1) {
                            break;
                        }
                        bytesRead += bytesReadNow;
                    }
                    fin.close();
                    zout.write(buffer);
                    zout.closeEntry();
                }
            }

            // Closing writes the zip's central directory, so toByteArray must come after it.
            zout.close();

            return bout.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only a one-character result is padded: 7 gives "07", 12 stays "12", and -5 stays "-5".
     */
    public static String twoDigits(int n) {
        String str = String.valueOf(n);
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    public interface TimerInterface {
        boolean isRunningOnTimerThread();
        void postDelayed(Runnable runnable, long delay);
    }

}

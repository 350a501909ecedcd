/*
 * Checks that recorded actions and crashes reach the server's file-upload path as zipped text, and
 * that a failed send keeps its file and goes out with later records. Each test records through a
 * SendLog2RemoteKit built on the Dao's action log file, triggers a send, then polls the server
 * store's uploads and unzips each body to search for the records. setUp has to run first: it
 * initialises the Dao that supplies the log file name and cache directory, and it empties the
 * upload list so every test reads only its own uploads.
 */
package com.ixmezo.logcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixmezo.dao.Dao;
import com.ixmezo.http.IKey;
import com.ixmezo.http.SendLog2RemoteKit;
import com.ixmezo.testing.JsSide;
import com.ixmezo.testing.Idle;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import shopapi.Upload;

/**
 * Collected logs (recorded actions and crashes) go zipped to the shop API stand-in's behaviour log
 * upload.
 */
public class LogCollectionTest extends ShopTestBase {
    /**
     * Set in setUp and passed to every SendLog2RemoteKit the tests build.
     */
    private Application app;
    private String url;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The device is on Wi-Fi.
        JsSide.online(true);
        // The Dao must be initialised before getActionLogFile and getDataCacheDir are read here
        // and in the tests.
        Dao.getInstance().init(app);
        // The full upload address is the base URL plus the upload function path;
        // recordedActionsAreUploadedZipped checks that this path is the one the server saw.
        url = IKey.API_URL_270 + IKey.FUNCTION_FILE_UPLOAD;
        // Uploads left over from an earlier test would make uploads().get(0) read the wrong body.
        server.store().uploads().clear();
    }

    /**
     * Reads the store on every call, so the polling lambdas see uploads that arrive after they
     * were created.
     */
    private List<Upload> uploads() {
        return server.store().uploads();
    }

    /**
     * Turns the checked zip exceptions into an unchecked one, so unzip can be called inside the
     * stream lambda of crashIsCollectedAndUploaded.
     */
    private static String unzip(byte[] zip) {
        try {
            return unzipOrThrow(zip);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Appends the bytes of every entry, in order, to one buffer, so a zip that holds several files
     * still yields a single string to search.
     */
    private static String unzipOrThrow(byte[] zip) throws Exception {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        // Decoding as UTF-8 keeps the non-ASCII text in the records readable for the contains
        // checks.
        return out.toString("UTF-8");
    }

    /**
     * The send file is the action log's name with "send_" in front, inside the data cache
     * directory; a send leaves the records there until the upload succeeds.
     */
    private File sendFile() {
        return new File(Dao.getInstance().getDataCacheDir() + "send_" + Dao.getInstance().getActionLogFile());
    }

    @Test
    public void recordedActionsAreUploadedZipped() throws Exception {
        // Records go to the same action log file the crash handler and the other tests use,
        // through the real upload URL.
        SendLog2RemoteKit log = new SendLog2RemoteKit(app, url, Dao.getInstance().getActionLogFile());
        // the actions are taken in the afternoon where the device is (15 o'clock)
        TimeZone zone = TimeZone.getDefault();
        // The hour in UTC decides which zone offset puts local time at 15 o'clock.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset in hours is ((15 - utcHour + 36) % 24) - 12, which stays in -12..11. With
        // utcHour 7: (44 % 24) - 12 = 8, so UTC+8 and 7 + 8 = 15. With utcHour 20: (31 % 24) - 12
        // = -5, and 20 - 5 = 15. The +36 keeps the left operand of % from going negative.
        TimeZone.setDefault(new SimpleTimeZone(((15 - utcHour + 36) % 24 - 12) * 3600000, "afternoon"));
        try {
            for (int i = 0; i <= 10; i++) {
                log.recordLog("action_" + i);
            }
        } finally {
            // Restoring in finally keeps the changed default zone from leaking into the send and
            // into later tests.
            TimeZone.setDefault(zone);
        }
        // The upload runs asynchronously, so the assertions below poll instead of reading the
        // store at once.
        log.sendLogAction();
        assertTrue("upload received", Idle.until(() -> !uploads().isEmpty(), 10000));
        Upload upload = uploads().get(0);
        assertEquals(IKey.FUNCTION_FILE_UPLOAD, upload.path);
        String text = unzip(upload.data);
        // action_0 and action_10 are the first and last of the eleven records, so both ends of the
        // log made it into the upload.
        assertTrue(text, text.contains("|action_0") && text.contains("|action_10"));
        // The assertion expects characters 8 and 9 of the text to hold the hour the first record
        // was taken at, which the zone set above makes 15.
        assertEquals(text, "15", text.substring(8, 10));
        // After a successful upload the send file is deleted, so nothing is sent twice.
        assertTrue("sent log removed", Idle.until(() -> !sendFile().exists(), 5000));
    }

    @Test
    public void crashIsCollectedAndUploaded() throws Exception {
        // The crash handler is the one the app installs when it starts.
        Thread crashing = new Thread(() -> {
            // Left uncaught, the exception reaches the thread's default handler.
            throw new IllegalStateException("crash for the log");
        });
        crashing.start();
        // Joining makes sure the thread has died, and the handler has run, before the uploads are
        // polled.
        crashing.join();

        // Any upload may hold the crash, since a crash can be sent separately from action logs;
        // each body is unzipped and searched for the crash marker and the exception's message.
        assertTrue("crash uploaded", Idle.until(() -> uploads().stream().map(u -> unzip(u.data))
                .anyMatch(text -> text.contains("|crash|") && text.contains("IllegalStateException: crash for the log")), 10000));
    }

    @Test
    public void failedUploadIsKeptAndSentAgainWithTheNewRecords() throws Exception {
        // This kit is used only to record; it is built on the working URL so the later send at 214
        // can succeed.
        SendLog2RemoteKit log = new SendLog2RemoteKit(app, url, Dao.getInstance().getActionLogFile());
        for (int i = 0; i <= 10; i++) {
            log.recordLog("kept_" + i);
        }
        // An address the stand-in refuses: the upload fails and its file stays for the next send.
        SendLog2RemoteKit refused = new SendLog2RemoteKit(app, IKey.API_URL_270 + "apiv2/noSuchUpload", Dao.getInstance().getActionLogFile());
        // The refused kit shares the action log file name, so its failed send acts on the records
        // the other kit wrote.
        refused.sendLogAction();
        // A failed upload leaves no signal to wait for, so the test gives the send a fixed second
        // to finish.
        Thread.sleep(1000);
        assertTrue("send file kept", sendFile().exists());
        // The send moved the records out of the action log into the send file, so the log itself
        // is gone while the send file stays.
        assertFalse(new File(Dao.getInstance().getDataCacheDir() + Dao.getInstance().getActionLogFile()).exists());
        // The refused address reached no upload.
        assertTrue(uploads().isEmpty());

        // new records come in before the next send, and join the kept ones
        for (int i = 0; i <= 10; i++) {
            log.recordLog("new_" + i);
        }
        // One successful send is expected to carry both the kept send file and the newly recorded
        // ones, which the contains check below verifies through the last record of each batch.
        log.sendLogAction();
        assertTrue("upload received", Idle.until(() -> !uploads().isEmpty(), 10000));
        String text = unzip(uploads().get(0).data);
        assertTrue(text, text.contains("|kept_10") && text.contains("|new_10"));
    }
}

package com.garrirex.lottowin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** What the tests share: the database, starting screens, reading views and waiting for tasks. */
final class Screens {
    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static LottoDatabase openDb() {
        return new LottoDatabase(RuntimeEnvironment.getApplication()).open();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    /** Starts LtprMain with the launcher's MAIN/LAUNCHER intent. */
    static LtprMain launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return settle(Robolectric.buildActivity(LtprMain.class, launcher).setup().get());
    }

    static <T extends android.app.Activity> T start(Class<T> screen) {
        return settle(Robolectric.buildActivity(screen).setup().get());
    }

    /** Runs what is due on the main thread and lets the screens' 1.5 s tap guards pass. */
    static <T> T settle(T screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), R.id.text);
    }

    /** Waits for background work (AsyncTask, HTTP) while running the main thread's messages. */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}

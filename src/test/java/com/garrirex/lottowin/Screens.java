/*
 * Shared helpers for the Robolectric screen tests. They store draws, start activities, drive
 * spinners, buttons and dialogs, and read lists, toasts, settings and the clipboard. Every action
 * ends by idling the main looper, so listeners and posted work run before a test reads views.
 * settle also moves the virtual clock past the screens' tap guards. Tests call storeDraws first,
 * then start or launch, then act and read.
 */
package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** What the tests share: the database, starting screens, reading views and waiting for tasks. */
final class Screens {
    static String today() {
        // Formats today's date as yyyyMMdd in the default time zone.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static LottoDatabase openDb() {
        // Returns the database already opened on the test application context.
        return new LottoDatabase(RuntimeEnvironment.getApplication()).open();
    }

    static SharedPreferences prefs() {
        // This is the screens' settings file; the int keys read from it are a screen prefix plus a
        // setting name, such as RuleNumberSeqfr.
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    /** The int settings prefix + name for each name, joined by spaces; -1 where none is saved. */
    static String saved(String prefix, String... names) {
        StringBuilder values = new StringBuilder();
        for (String name : names) {
            values.append(values.length() > 0 ? " " : "").append(prefs().getInt(prefix + name, -1));
        }
        return values.toString();
    }

    /** Starts LtprMain with the launcher's MAIN/LAUNCHER intent. */
    static LtprMain launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent makes the main screen start as it would from the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return settle(Robolectric.buildActivity(LtprMain.class, launcher).setup().get());
    }

    static <T extends android.app.Activity> T start(Class<T> screen) {
        // setup runs the activity through create, start, resume and visible before settle idles
        // the looper.
        return settle(Robolectric.buildActivity(screen).setup().get());
    }

    /** Runs what is due on the main thread and lets the screens' 1.5 s tap guards pass. */
    static <T> T settle(T screen) {
        // Two seconds of virtual time, with every delayed message that falls due in them, cover
        // the tap guard with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    /**
     * Stores rounds 101-105 (bonus last). In 103-105: 20 thrice, 1 and 21 twice, 2 once; 3-19,
     * 25-29 and 35-40 not at all (24, 34, 45 only as bonus). Over all rounds: 1 four times, 2 and
     * 20 three times, 3 and 21 twice; 12-19, 25-29 and 35-40 never.
     */
    static LottoDatabase storeDraws() {
        LottoDatabase db = openDb();
        // Each call takes the round, six winning balls, the bonus, then a draw date and a second
        // string; the rounds go in ascending order.
        db.saveWinningNumbers(101, 1, 2, 3, 4, 5, 6, 7, "20260103", "202601030001");
        db.saveWinningNumbers(102, 1, 2, 3, 8, 9, 10, 11, "20260110", "202601100001");
        db.saveWinningNumbers(103, 1, 2, 20, 21, 22, 23, 24, "20260117", "202601170001");
        db.saveWinningNumbers(104, 1, 20, 30, 31, 32, 33, 34, "20260124", "202601240001");
        db.saveWinningNumbers(105, 20, 21, 41, 42, 43, 44, 45, "20260131", "202601310001");
        // The database is returned still open, for tests that need to read or write more.
        return db;
    }

    /** The list row at position, bound by the screen's own adapter. */
    static View row(Activity screen, int position) {
        ListView list = screen.findViewById(android.R.id.list);
        // A null convertView makes the adapter inflate and bind a new row on every call. Positions
        // outside the visible part can be read this way, and the result is not a child of the
        // list.
        return list.getAdapter().getView(position, null, list);
    }

    /** The rank a judged set row shows (LtprMain, LtprGen). */
    static String rank(Activity screen, int position) {
        return text(row(screen, position), R.id.txtWinResult);
    }

    static int rows(Activity screen) {
        // Counts adapter items, not laid-out children.
        return ((ListView) screen.findViewById(android.R.id.list)).getAdapter().getCount();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, which is what the last copy put
        // there.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static void choose(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Idling lets the selection listener and whatever it posts take effect before the screen
        // is read.
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // performClick calls the listener at once; idling then runs anything it posted to the main
        // thread.
        ShadowLooper.idleMainLooper();
    }

    /** Presses a button of the dialog shown last and runs the click. */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses the first row of a set list and picks its context menu's delete item. */
    static void longPressFirstRowAndChooseDelete(Activity screen) {
        ((ListView) screen.findViewById(android.R.id.list)).getChildAt(0).performLongClick();
        // The long press opens a list dialog whose item 0 is the delete entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
    }

    /** Whether a screen's draw download (LtprMain, LtprListWin) has ended. */
    static boolean fetchDone(Activity screen) {
        // The message view turns GONE once the download has ended.
        return screen.findViewById(R.id.txtTransWinMsg).getVisibility() == View.GONE;
    }

    /** Touches a rank spinner, taps ball n in the picker it opens and saves. */
    static void pickRank(Activity screen, int spinner, int n) {
        // Settling first lets the tap guard pass, because the rank spinner opens its picker on
        // touch, not on selection.
        settle(screen);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at 0,0 with the current uptime opens the picker; no ACTION_UP is
        // sent.
        screen.findViewById(spinner).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ball buttons are looked up by the resource name btnMark plus n.
        picker.findViewById(screen.getResources().getIdentifier("btnMark" + n, "id", screen.getPackageName())).performClick();
        // The positive button saves the choice before the looper is idled.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** "band: count: balls" of a band row (LtprRuleShow, LtprRuleNotshow): its visible num1..num10. */
    static String band(Activity screen, int position) {
        View row = row(screen, position);
        StringBuilder balls = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // The ids num1 to num10 are looked up by name, and hidden slots are skipped. A
            // five-wide band with only 25 shown therefore gives "21 ~ 25번: 1: 25".
            View ball = row.findViewById(screen.getResources().getIdentifier("num" + i, "id", screen.getPackageName()));
            if (ball.getVisibility() == View.VISIBLE) {
                balls.append(balls.length() > 0 ? "," : "").append(((TextView) ball).getText());
            }
        }
        // txtWinNum holds the band label and txtWinCnt the count.
        return text(row, R.id.txtWinNum) + ": " + text(row, R.id.txtWinCnt) + ": " + balls;
    }

    /** Chooses the typed round range of a rule screen's period spinner and types its bounds. */
    static void typeRounds(Activity screen, String from, String to) {
        // Position 5 is the typed-range entry. The query is not run here, so a click on btnQuery
        // must follow.
        choose(screen, R.id.spnGrpPeriod, 5);
        ((EditText) screen.findViewById(R.id.edtGrpSeqFr)).setText(from);
        ((EditText) screen.findViewById(R.id.edtGrpSeqTo)).setText(to);
    }

    /** A rule screen refuses a start rank after the end rank: a toast, nothing saved, old highlight kept. */
    static void assertRefusesStartAfterEnd(Activity screen, String startRankKey) {
        // Positions 4 and 2 put the start rank after the end rank.
        choose(screen, R.id.spnGrpCntFr, 4);
        choose(screen, R.id.spnGrpCntTo, 2);
        click(screen, R.id.btnQuery);
        assertEquals("순위가 잘 못 입력되었습니다.\n시작값은 종료값보다 더 작아야 합니다.", latestToast());
        // The refused query leaves the previously saved 0 in place.
        assertEquals(0, prefs().getInt(startRankKey, -1));
        // Row 0 still shows the highlight of the earlier window, so the bad ranks were not
        // applied.
        assertTrue(highlighted(row(screen, 0)));
    }

    /** A rule screen on an empty database shows its notice, and a title tap hides and shows the settings. */
    static void assertEmptyNoticeAndTitleTapTogglesSettings(Activity screen) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layNotEntered).getVisibility());
        // Each tap on the table title flips the middle settings area between GONE and VISIBLE.
        click(screen, R.id.layTableTitle);
        assertEquals(View.GONE, screen.findViewById(R.id.layMiddle).getVisibility());
        click(screen, R.id.layTableTitle);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layMiddle).getVisibility());
    }

    /** Whether the screen drew the row with the highlight background of the rank window. */
    static boolean highlighted(View row) {
        // The resource the background was created from identifies the highlight; any other source
        // counts as not highlighted.
        return shadowOf(row.findViewById(R.id.layBack).getBackground()).getCreatedFromResId() == R.drawable.list_item_selector;
    }

    /** Positions of the rows drawn with the rank window's highlight, such as "1,2". */
    static String highlightedRows(Activity screen) {
        StringBuilder positions = new StringBuilder();
        // Each call to row binds a new view, so every position is checked, visible or not.
        for (int i = 0; i < rows(screen); i++) {
            if (highlighted(row(screen, i))) {
                positions.append(positions.length() > 0 ? "," : "").append(i);
            }
        }
        return positions.toString();
    }

    static String shown(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Robolectric keeps the view set on the toast, and its R.id.text holds the message; the
        // result is null when no toast was shown.
        return toast == null ? null : text(toast.getView(), R.id.text);
    }

    /** Waits for background work (AsyncTask, HTTP) while running the main thread's messages. */
    static void waitUntil(BooleanSupplier done) {
        // A 30 s wall-clock limit is used because the background work runs on real threads, not on
        // the virtual clock.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling on each pass delivers results that background threads have posted to the main
            // thread.
            ShadowLooper.idleMainLooper();
            try {
                // Sleeping 20 ms gives those threads time to make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything posted by the same step that made done true.
        ShadowLooper.idleMainLooper();
    }
}

/*
 * Drives the three jobs that download draw results (the main screen, the winning list and the
 * generator) against DrawServer, which is started before each test and stopped after it. Each test
 * then checks the views, the database and the shared preferences the job leaves behind. Every job
 * runs in the background, so each test first waits with Screens.waitUntil until the job reports it
 * is done. A separate test calls JsonHttpClient directly and reuses one client across two
 * requests. The last test stops the server first to check that each screen still ends its job and
 * keeps the rows already stored.
 */
package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import drawserver.DrawServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** The three jobs that call the draw-results server, against the replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class DrawServerJobsTest {
    /**
     * Runs before every test, so each test begins with DrawServer running; the server-down test
     * stops it again itself.
     */
    @Before
    public void startServer() throws Exception {
        DrawServer.start();
    }

    /**
     * Runs after every test, including the one that already stopped the server, so stop is called
     * a second time there.
     */
    @After
    public void stopServer() {
        DrawServer.stop();
    }

    @Test
    public void mainScreenDownloadsDrawsOnResumeAndFromItsMenu() {
        // Screens.launch opens the main screen and the wait holds until Screens.fetchDone reports
        // the download finished, so the assertions below never race it.
        LtprMain main = Screens.launch();
        Screens.waitUntil(() -> Screens.fetchDone(main));

        // These values are the newest draw as the server gives it: round 1036, first ball 5, bonus
        // 45; the count of 36 stored rows shows the history was saved to the database and not only
        // displayed.
        assertEquals("1036", Screens.text(main.findViewById(android.R.id.content), R.id.txtLottoSeq));
        assertEquals("5", Screens.text(main.findViewById(android.R.id.content), R.id.btnN1));
        assertEquals("45", Screens.text(main.findViewById(android.R.id.content), R.id.btnB1));
        assertEquals(36, Screens.openDb().getWinningHistory().getCount());

        // The first click on the settings item starts another download and makes txtTransWinMsg
        // visible; the second click, made before that job ends, produces the asserted toast.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtTransWinMsg).getVisibility());
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals("최근 당첨번호를 받고 있는 중입니다.", Screens.latestToast());
        // Waiting here lets the download started by the first click end before the @After method
        // stops the server.
        Screens.waitUntil(() -> Screens.fetchDone(main));
    }

    @Test
    public void winningListDownloadsOnlyDrawsNewerThanTheStoredVersion() {
        // Round 1001 is stored with other numbers than the server's, under the server's version.
        Screens.openDb().saveWinningNumbers(1001, 1, 2, 3, 4, 5, 6, 7, "20260411", "202604112100");
        // The stored row carries the same version string the server uses, so the list is expected
        // to fetch only rounds newer than it and leave round 1001 alone.
        LtprListWin list = Screens.start(LtprListWin.class);

        shadowOf(list).clickMenuItem(R.id.action_listwin);
        Screens.waitUntil(() -> Screens.fetchDone(list));

        // The count of 36 equals a fresh download in the first test, so round 1001 takes the place
        // of the server's copy rather than adding a duplicate row.
        assertEquals(36, Screens.rows(list));
        assertEquals("1036", Screens.text(Screens.row(list, 0), R.id.txtLotSeq));
        // The record string joins round, date and the seven balls with 'm'; it still holds 1 to 7,
        // so the server's numbers for 1001 were not written over it.
        assertEquals("1001m20260411m1m2m3m4m5m6m7", Screens.openDb().getWinningRecordString(1001));
    }

    @Test
    public void generatorMarksTheRecommendedNumbers() {
        LtprGen gen = Screens.start(LtprGen.class);
        // Pressing btnMarkBlank starts the download, and the wait treats the button becoming
        // enabled again as the end of the job.
        gen.findViewById(R.id.btnMarkBlank).performClick();
        Screens.waitUntil(() -> gen.findViewById(R.id.btnMarkBlank).isEnabled());

        // Both keys are read with default 0, so a 0 here would mean the job never wrote them.
        assertEquals(1036, Screens.prefs().getInt("lotseq", 0));
        assertEquals(5, Screens.prefs().getInt("createdGameCount", 0));
        // shwv and nshv each hold a pool as concatenated two-digit numbers; pool() parses them.
        Set<Integer> shown = pool(Screens.prefs().getString("shwv", ""));
        Set<Integer> notShown = pool(Screens.prefs().getString("nshv", ""));
        // The last three rounds drew 4 5 17 21 26 45 / 2 7 19 34 39 40 / 5 21 22 25 26 30:
        // 15 different numbers.
        assertEquals(15, shown.size());
        // Together 15 + 30 = 45, every number from 1 to 45.
        assertEquals(30, notShown.size());
        int fromShown = 0, fromNotShown = 0;
        // FixedValue holds the marked numbers separated by dots; each one must lie in a pool and
        // have its btnMark button tagged with the Integer 1.
        for (String number : Screens.prefs().getString("FixedValue", "").split("\\.")) {
            int n = Integer.parseInt(number);
            if (shown.contains(n)) fromShown++;
            if (notShown.contains(n)) fromNotShown++;
            assertTrue(gen.findViewById(gen.getResources().getIdentifier("btnMark" + n, "id", gen.getPackageName())).getTag().equals(1));
        }
        // Worked split: three marks come from the drawn pool and two from the undrawn one, five
        // marks in all.
        assertEquals(3, fromShown);
        assertEquals(2, fromNotShown);
    }

    /**
     * Reads two characters at a time, so "0517" gives {5, 17}. Single digits must be zero-padded,
     * an empty string gives an empty set, and an odd length throws StringIndexOutOfBoundsException
     * at the last substring.
     */
    private static Set<Integer> pool(String twoDigitNumbers) {
        Set<Integer> pool = new HashSet<>();
        for (int i = 0; i < twoDigitNumbers.length(); i += 2) pool.add(Integer.parseInt(twoDigitNumbers.substring(i, i + 2)));
        return pool;
    }

    @Test
    public void aFailedRequestReturnsNullAfterASuccessfulOneOnTheSameClient() {
        // Both calls share one client, so a successful first response must not carry over into the
        // failed second request.
        JsonHttpClient client = new JsonHttpClient();
        assertNotNull(client.request("https://service.example/calgrp/lottowinwin.php", "GET", new HashMap<>()));
        assertNull(client.request("https://service.example/calgrp/missing.php", "GET", new HashMap<>()));
    }

    @Test
    public void withTheServerDownEachJobEndsAndKeepsWhatWasStored() {
        // Stopping the server first means every job below meets an unreachable server, and the
        // saved round 1001 is the only draw the app has.
        DrawServer.stop();
        Screens.openDb().saveWinningNumbers(1001, 1, 2, 3, 4, 5, 6, 7, "20260411", "202604112100");

        LtprMain main = Screens.launch();
        Screens.waitUntil(() -> Screens.fetchDone(main));
        // The main screen falls back to the stored round.
        assertEquals("1001", Screens.text(main.findViewById(android.R.id.content), R.id.txtLottoSeq));

        LtprListWin list = Screens.start(LtprListWin.class);
        shadowOf(list).clickMenuItem(R.id.action_listwin);
        Screens.waitUntil(() -> Screens.fetchDone(list));
        // One row: only the stored draw.
        assertEquals(1, Screens.rows(list));

        LtprGen gen = Screens.start(LtprGen.class);
        gen.findViewById(R.id.btnMarkBlank).performClick();
        Screens.waitUntil(() -> gen.findViewById(R.id.btnMarkBlank).isEnabled());
        // lotseq keeps its default and FixedValue stays empty, so no marks were made without
        // downloaded draws; the screen also stays open.
        assertEquals(0, Screens.prefs().getInt("lotseq", 0));
        assertEquals("", Screens.prefs().getString("FixedValue", ""));
        assertFalse(gen.isFinishing());
    }
}

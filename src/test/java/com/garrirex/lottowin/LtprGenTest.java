/*
 * Exercises the number generator screen LtprGen under Robolectric: the draw header, the judged
 * list of stored sets, the 45 mark buttons, the generation and rules dialogs, long-press deletion,
 * and leaving by up or back. Tests first arrange database rows and preferences, then start the
 * screen, because the assertions expect the screen to show that state on opening. Helpers read
 * results back from the views (draw, marked, shownSets), from the database (games) and from the
 * latest dialog through ShadowDialog. A mark button counts as marked when its tag equals the
 * Integer 1. storeDraws builds a fixed history so the rules tests can predict which numbers each
 * rule picks.
 */
package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The number generator screen, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LtprGenTest {
    /** The round and the seven balls of the draw at the top of the screen. */
    private static List<String> draw(LtprGen gen) {
        // Collects the texts in a fixed order, round label first, then the six balls, then the
        // bonus, to match the expected lists.
        List<String> draw = new ArrayList<>();
        for (int id : new int[] {R.id.txtLottoSeq, R.id.btnN1, R.id.btnN2, R.id.btnN3, R.id.btnN4, R.id.btnN5, R.id.btnN6, R.id.btnB1}) {
            draw.add(Screens.text(gen.getWindow().getDecorView(), id));
        }
        return draw;
    }

    private static View mark(LtprGen gen, int number) {
        // Buttons are resolved by resource name btnMark1 to btnMark45, so only numbers 1 to 45
        // have a button.
        return gen.findViewById(gen.getResources().getIdentifier("btnMark" + number, "id", gen.getPackageName()));
    }

    private static Set<Integer> marked(LtprGen gen) {
        Set<Integer> marked = new HashSet<>();
        // Compares each tag with the Integer 1 via equals, so any other tag counts as unmarked; a
        // button with a null tag would throw NullPointerException here.
        for (int n = 1; n <= 45; n++) if (mark(gen, n).getTag().equals(1)) marked.add(n);
        return marked;
    }

    private static Set<Integer> range(int from, int to) {
        // Both ends are included, so range(21, 30) gives ten numbers.
        Set<Integer> numbers = new HashSet<>();
        for (int n = from; n <= to; n++) numbers.add(n);
        return numbers;
    }

    private static View dialogView(int id) {
        // Always reads the most recently shown dialog, so callers must open the dialog they mean
        // just before.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    /** The sets the history list shows, top row first, each as its six numbers. */
    private static List<List<Integer>> shownSets(LtprGen gen) {
        // Builds each row through the adapter instead of reading the list's child views, so every
        // set counts, including rows that are not laid out.
        ListView list = gen.findViewById(android.R.id.list);
        int[] ids = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6};
        List<List<Integer>> sets = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<Integer> set = new ArrayList<>();
            for (int id : ids) set.add(Integer.parseInt(Screens.text(row, id)));
            sets.add(set);
        }
        return sets;
    }

    /** Stored games, newest first, each as its six numbers. */
    private static List<List<Integer>> games() {
        // moveToPosition(-1) puts the cursor before the first row so the loop's moveToNext visits
        // every row, newest first; the cursor is closed once all rows are read.
        Cursor rows = Screens.openDb().getPrizeNumbers();
        List<List<Integer>> games = new ArrayList<>();
        for (rows.moveToPosition(-1); rows.moveToNext(); ) {
            List<Integer> game = new ArrayList<>();
            for (int i = 1; i <= 6; i++) game.add(rows.getInt(rows.getColumnIndexOrThrow("n" + i)));
            games.add(game);
        }
        rows.close();
        return games;
    }

    private static void assertSixAscendingFrom1To45(List<Integer> game) {
        // The size check, first >= 1, last <= 45 and strict increase between neighbours together
        // prove range, order and no duplicates.
        assertEquals(6, game.size());
        assertTrue(game.toString(), game.get(0) >= 1 && game.get(5) <= 45);
        for (int i = 1; i < 6; i++) assertTrue(game.toString(), game.get(i - 1) < game.get(i));
    }

    private static void generate(LtprGen gen, int games) {
        // Spinner positions start at 0, so games - 1 selects the count; settle runs before the
        // caller reads the database.
        gen.findViewById(R.id.fabGen).performClick();
        ((Spinner) dialogView(R.id.spinner1)).setSelection(games - 1);
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        Screens.settle(gen);
    }

    @Test
    public void opensFromTheMainScreenWithTheLatestDrawJudgedSetsAndStoredMarks() {
        // On an empty database the header shows the asserted fallback round and balls, and the
        // not-entered panel is visible.
        LtprGen empty = Screens.start(LtprGen.class);
        assertEquals(List.of("000회", "1", "12", "23", "34", "41", "42", "7"), draw(empty));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layNotEntered).getVisibility());

        LottoDatabase db = Screens.openDb();
        // Against the draw 3 11 17 25 38 44 with bonus 7, the stored set 3 11 17 25 38 7 matches
        // five balls and the bonus, judged rank 2.
        db.saveWinningNumbers(1001, 3, 11, 17, 25, 38, 44, 7, Screens.today(), "202601010001");
        db.insertNumber(0, 1, 1, 3, 3, 11, 17, 25, 38, 7, 1, "", "");
        // Marks persist as dot-separated numbers; the screen restores 7, 15 and 23 from this
        // value.
        Screens.prefs().edit().putString("FixedValue", "7.15.23").commit();
        LtprMain main = Screens.launch();
        main.findViewById(R.id.fab).performClick();
        // The intent the fab started is replayed into a new LtprGen, so the screen opens as it
        // would from the main screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        LtprGen gen = Screens.settle(Robolectric.buildActivity(LtprGen.class, next).setup().get());

        assertEquals(List.of("1001회", "3", "11", "17", "25", "38", "44", "7"), draw(gen));
        assertEquals(View.GONE, gen.findViewById(R.id.layNotEntered).getVisibility());
        assertEquals("2 등", Screens.rank(gen, 0));
        assertEquals(Set.of(7, 15, 23), marked(gen));
    }

    @Test
    public void judgesEveryRankAndShowsSetsMadeAfterTheDrawAsPending() {
        LottoDatabase db = Screens.openDb();
        db.saveWinningNumbers(1001, 3, 11, 17, 25, 38, 44, 7, Screens.today(), "202601010001");
        // Worked ranks against 3 11 17 25 38 44 with bonus 7: these sets match 2, 3, 4, 5, five
        // plus bonus, and 6 numbers. The list shows the newest first, so the expected ranks run
        // from 1 down to none.
        db.insertNumber(0, 1, 1, 3, 1, 2, 3, 11, 40, 45, 1, "", "");
        db.insertNumber(0, 1, 1, 3, 1, 3, 11, 17, 40, 45, 1, "", "");
        db.insertNumber(0, 1, 1, 3, 1, 3, 11, 17, 25, 45, 1, "", "");
        db.insertNumber(0, 1, 1, 3, 3, 11, 17, 25, 38, 45, 1, "", "");
        db.insertNumber(0, 1, 1, 3, 3, 7, 11, 17, 25, 38, 1, "", "");
        db.insertNumber(0, 1, 1, 3, 3, 11, 17, 25, 38, 44, 1, "", "");

        LtprGen gen = Screens.start(LtprGen.class);
        String[] expected = {"1 등", "2 등", "3 등", "4 등", "5 등", "x"};
        for (int row = 0; row < expected.length; row++) assertEquals(expected[row], Screens.rank(gen, row));

        // Round 1002 becomes the latest draw but is dated long before the sets were made, so every
        // row shows the asserted pending mark instead of a rank.
        db.saveWinningNumbers(1002, 3, 11, 17, 25, 38, 44, 7, "20200104", "202001040001");
        LtprGen later = Screens.start(LtprGen.class);
        for (int row = 0; row < expected.length; row++) assertEquals("\u2606", Screens.rank(later, row));
    }

    @Test
    public void tapsMarkAndUnmarkAndTheClearDialogClearsOnlyOnYes() {
        Screens.prefs().edit().putString("FixedValue", "5.9").commit();
        LtprGen gen = Screens.start(LtprGen.class);
        // Tapping 40 marks it and tapping the restored 5 unmarks it, leaving 9 and 40.
        mark(gen, 40).performClick();
        mark(gen, 5).performClick();
        assertEquals(Set.of(9, 40), marked(gen));

        gen.findViewById(R.id.btnMarkClear).performClick();
        // No leaves the marks as they were. FixedValue still reads 5.9, so taps alone do not
        // rewrite the stored marks.
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Set.of(9, 40), marked(gen));
        assertEquals("5.9", Screens.prefs().getString("FixedValue", null));

        Screens.settle(gen);
        gen.findViewById(R.id.btnMarkClear).performClick();
        // Yes clears both the buttons and FixedValue, which becomes an empty string rather than
        // being removed.
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Set.of(), marked(gen));
        assertEquals("", Screens.prefs().getString("FixedValue", null));
    }

    @Test
    public void generatingStoresGamesHoldingTheMarkedNumbers() {
        LtprGen gen = Screens.start(LtprGen.class);
        // Marked in the order 33 then 9, yet FixedValue is saved ascending as 9.33.
        mark(gen, 33).performClick();
        mark(gen, 9).performClick();
        generate(gen, 3);

        List<List<Integer>> games = games();
        assertEquals(3, games.size());
        for (List<Integer> game : games) {
            assertSixAscendingFrom1To45(game);
            assertTrue(game.toString(), game.containsAll(Set.of(9, 33)));
        }
        // The history list and the database hold the same games in the same order.
        assertEquals(games, shownSets(gen));
        assertEquals("9.33", Screens.prefs().getString("FixedValue", null));
        assertEquals(3, Screens.prefs().getInt("createdGameCount", 0));
        assertEquals(Screens.today(), Screens.prefs().getString("LotCreDate", null));

        // The next dialog offers the stored count. The second generation would show an
        // interstitial; the stand-in loads none.
        gen.findViewById(R.id.fabGen).performClick();
        // Position 2 means three games, the count stored by the previous generation.
        assertEquals(2, ((Spinner) dialogView(R.id.spinner1)).getSelectedItemPosition());
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        Screens.settle(gen);
        assertEquals(6, games().size());
        // userClickCount goes up by one per generation: 2 after two runs.
        assertEquals(2, Screens.prefs().getInt("userClickCount", 0));
        assertFalse(gen.isFinishing());
    }

    @Test
    public void gamesTakeSixOfMoreThanSixMarksAndSixRandomNumbersWithoutMarks() {
        Screens.prefs().edit().putString("FixedValue", "2.4.6.8.10.12.14.16").commit();
        LtprGen gen = Screens.start(LtprGen.class);
        // With eight marks, each game takes all six of its numbers from those eight.
        generate(gen, 5);
        for (List<Integer> game : games()) {
            assertSixAscendingFrom1To45(game);
            assertTrue(game.toString(), Set.of(2, 4, 6, 8, 10, 12, 14, 16).containsAll(game));
        }

        // Once the marks are cleared, games come out as any six valid numbers; the database then
        // holds 5 + 5 = 10.
        gen.findViewById(R.id.btnMarkClear).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        generate(gen, 5);
        List<List<Integer>> games = games();
        assertEquals(10, games.size());
        for (List<Integer> game : games) assertSixAscendingFrom1To45(game);
    }

    /**
     * The last three draws hold 1 2 3 three times, 4 5 twice and the rest once. Rounds 998-1000,
     * outside them, hold 40 and 41, so any wider window ranks those higher.
     */
    private static void storeDraws() {
        LottoDatabase db = Screens.openDb();
        // Rounds 998 to 1000 share the same balls; the last argument is built by string
        // concatenation, so each round gets its own version string.
        for (int round = 998; round <= 1000; round++) db.saveWinningNumbers(round, 40, 41, 42, 43, 44, 45, 39, "20251220", "2025122" + round);
        db.saveWinningNumbers(1001, 1, 2, 3, 4, 5, 40, 11, "20260103", "202601030001");
        db.saveWinningNumbers(1002, 1, 2, 3, 4, 5, 41, 13, "20260110", "202601100001");
        db.saveWinningNumbers(1003, 1, 2, 3, 14, 15, 31, 17, "20260117", "202601170001");
    }

    @Test
    public void rulesDialogMarksThePoolsOfTheSavedRulesWithinTheirLimits() {
        storeDraws();
        // Last three draws: ranks 1-5 by number; the 2nd of the five-wide groups by drawn count
        // (11-15, drawn: 11 13 14 15); the ten-wide group with the most undrawn numbers (21-30).
        Screens.prefs().edit()
                .putInt("RuleNumberPeriod", 1).putInt("RuleNumberSort", 0).putInt("RuleNumberCntto", 4)
                .putInt("RuleShowSect", 1).putInt("RuleShowPeriod", 1).putInt("RuleShowSort", 1)
                .putInt("RuleShowCntfr", 1).putInt("RuleShowCntto", 1)
                .putInt("RuleNotshowSect", 0).putInt("RuleNotshowPeriod", 1).putInt("RuleNotshowSort", 1)
                .putInt("RuleNotshowCntto", 0).commit();
        LtprGen gen = Screens.start(LtprGen.class);
        // fabSelect opens the rules dialog, whose three value texts summarise the saved rules.
        gen.findViewById(R.id.fabSelect).performClick();

        assertEquals("최근 3주간/번호순1~5/\ubcf4\ub108\uc2a4\ud3ec\ud568", dialogText(R.id.txtRuleNumberValue));
        assertEquals("5\ubc88\ub300/최근 3주간/\uac2f\uc218\uc0c1\uc7042~2/\ubcf4\ub108\uc2a4\ud3ec\ud568", dialogText(R.id.txtRuleShowValue));
        assertEquals("10\ubc88\ub300/최근 3주간/\uac2f\uc218\uc0c1\uc7041~1/\ubcf4\ub108\uc2a4\ud3ec\ud568", dialogText(R.id.txtRuleNotshowValue));
        // These clicks toggle the number and not-show rules, and the typed counts limit the number
        // rule to 2 picks and the show rule to 20.
        dialogView(R.id.btnRuleNumber).performClick();
        dialogView(R.id.txtRuleNotshow).performClick();
        ((EditText) dialogView(R.id.edtRuleNumberCnt)).setText("2");
        ((EditText) dialogView(R.id.edtRuleShowCnt)).setText("20");
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        Screens.settle(gen);

        // Worked result: the number rule gives 2 of 1 to 5, the show rule all four of 11 13 14 15
        // because its limit of 20 exceeds that pool, and the not-show rule all of 21 to 30, so 2 +
        // 4 + 10 = 16 marks.
        Set<Integer> marked = marked(gen);
        Set<Integer> fromNumberRule = new HashSet<>(marked);
        fromNumberRule.retainAll(range(1, 5));
        assertEquals(2, fromNumberRule.size());
        marked.removeAll(fromNumberRule);
        Set<Integer> showAndNotshow = range(21, 30);
        showAndNotshow.addAll(Set.of(11, 13, 14, 15));
        assertEquals(showAndNotshow, marked);
        // The counts typed in the dialog are stored. The not-show count reads -1 and
        // GenNotshowChecked reads 1 after its toggle.
        assertEquals(2, Screens.prefs().getInt("GenRuleNumberCnt", 0));
        assertEquals(-1, Screens.prefs().getInt("GenRuleNotshowCnt", 0));
        assertEquals(1, Screens.prefs().getInt("GenNotshowChecked", 0));
    }

    @Test
    public void numberRulePoolIsWhatTheNumberStatisticsScreenHighlights() {
        storeDraws();
        LtprRuleNumber statistics = Screens.start(LtprRuleNumber.class);
        ((Spinner) statistics.findViewById(R.id.spnGrpPeriod)).setSelection(1);
        ((Spinner) statistics.findViewById(R.id.spnGrpCntTo)).setSelection(4);
        statistics.findViewById(R.id.btnQuery).performClick();
        ListView rows = statistics.findViewById(android.R.id.list);
        Set<Integer> highlighted = new HashSet<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // A win count drawn in #FF7043 marks a highlighted number; five are expected.
            if (((TextView) row.findViewById(R.id.txtWinCnt)).getCurrentTextColor() == Color.parseColor("#FF7043")) {
                highlighted.add(Integer.parseInt(Screens.text(row, R.id.txtWinNum)));
            }
        }
        assertEquals(5, highlighted.size());

        LtprGen gen = Screens.start(LtprGen.class);
        gen.findViewById(R.id.fabSelect).performClick();
        // After these clicks the marks must equal the five highlighted numbers exactly, so only
        // the number rule adds marks.
        dialogView(R.id.txtRuleNumber).performClick();
        dialogView(R.id.btnRuleShow).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(highlighted, marked(gen));
    }

    @Test
    public void longPressDeletesTheSetOnlyOnYes() {
        LottoDatabase db = Screens.openDb();
        // The set inserted second appears first in the list.
        db.insertNumber(0, 1, 1, 3, 1, 2, 3, 4, 5, 6, 1, "", "");
        db.insertNumber(0, 1, 1, 3, 7, 8, 9, 10, 11, 12, 1, "", "");
        LtprGen gen = Screens.start(LtprGen.class);

        // No keeps both sets in the list and in the database.
        deleteNewestSet(gen, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(List.of(7, 8, 9, 10, 11, 12), List.of(1, 2, 3, 4, 5, 6)), shownSets(gen));
        assertEquals(2, games().size());

        // Yes removes the newest set from both the list and the database.
        deleteNewestSet(gen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(List.of(1, 2, 3, 4, 5, 6)), shownSets(gen));
        assertEquals(shownSets(gen), games());
    }

    /** Long-presses the first row, picks the menu's delete item and answers the dialog. */
    private static void deleteNewestSet(LtprGen gen, int answer) {
        // Both steps go through Screens, which long-presses row 0 and picks the delete item; the
        // answer then goes to the confirmation dialog.
        Screens.longPressFirstRowAndChooseDelete(gen);
        Screens.press(answer);
    }

    @Test
    public void opensFromTheDrawerAndUpOrBackClosesIt() {
        Screens.openDb().saveWinningNumbers(1001, 3, 11, 17, 25, 38, 44, 7, Screens.today(), "202601010001");
        LtprMain main = Screens.launch();
        // The item is fired through onNavigationItemSelected, as a drawer tap would; the started
        // intent is then replayed into a new LtprGen.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_act_gen));
        Intent next = shadowOf(main).getNextStartedActivity();
        LtprGen gen = Screens.settle(Robolectric.buildActivity(LtprGen.class, next).setup().get());

        // android.R.id.home is the up arrow; clicking it finishes the screen.
        shadowOf(gen).clickMenuItem(android.R.id.home);
        assertTrue(gen.isFinishing());

        LtprGen again = Screens.start(LtprGen.class);
        // A separate instance checks that back also finishes it.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}

/*
 * Drives the screen that lists the balls not drawn in the chosen rounds, grouped by band of ball
 * numbers, against rounds 101-105 from Screens.storeDraws. Each test starts a fresh screen, sets
 * spinners or radios and presses Query. It then reads back the rows, message, highlight, saved int
 * settings and clipboard. The last test skips storeDraws so it sees the empty-database state.
 */
package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LtprRuleNotshowTest {
    @Test
    public void queryListsUndrawnBandsHighlightsRankWindowSavesSettingsAndCopies() {
        Screens.storeDraws();
        LtprRuleNotshow screen = Screens.start(LtprRuleNotshow.class);

        Screens.choose(screen, R.id.spnGrpSort, 1);
        // pickRank takes a ball number n, so ranks 2 to 3 are picked here; the saved Cntfr and
        // Cntto below read 1 and 2, one less than each picked rank.
        Screens.pickRank(screen, R.id.spnGrpCntFr, 2);
        Screens.pickRank(screen, R.id.spnGrpCntTo, 3);
        Screens.click(screen, R.id.btnQuery);

        assertEquals("103~105", Screens.shown(screen, R.id.edtGrpSeqFr) + "~" + Screens.shown(screen, R.id.edtGrpSeqTo));
        assertEquals("10번대/최근 3주간/갯수 상위/순위 2~3/보너스 포함", Screens.shown(screen, R.id.txtMsg));
        // Ten-wide bands give five rows, 1-10 up to 41-45.
        assertEquals(5, Screens.rows(screen));
        // Sort 1 orders bands by undrawn count, highest first. Rounds 103-105 with bonus draw 1,
        // 2, 20-24, 30-34 and 41-45. That leaves 9 undrawn in 11-20, 8 in 1-10, 6 in 31-40, 5 in
        // 21-30 and 0 in 41-45.
        assertEquals("11 ~ 20번: 9: 11,12,13,14,15,16,17,18,19", Screens.band(screen, 0));
        assertEquals("1 ~ 10번: 8: 3,4,5,6,7,8,9,10", Screens.band(screen, 1));
        assertEquals("31 ~ 40번: 6: 35,36,37,38,39,40", Screens.band(screen, 2));
        assertEquals("21 ~ 30번: 5: 25,26,27,28,29", Screens.band(screen, 3));
        assertEquals("41 ~ 45번: 0: ", Screens.band(screen, 4));
        // The title counts the balls of the rows bound so far, here all five.
        assertEquals("미출현번호 (28개)", Screens.shown(screen, R.id.txtTitle2));
        // Rows 1 and 2 are ranks 2 and 3, the picked window.
        assertEquals("1,2", Screens.highlightedRows(screen));
        // Sect 0 and Period 1 were never touched, so they are the values the screen saved on its
        // own.
        assertEquals("0 1 1 1 2", Screens.saved("RuleNotshow", "Sect", "Period", "Sort", "Cntfr", "Cntto"));

        Screens.click(screen, R.id.btnCopyValue);
        // The copy lists undrawn balls in ascending number order, not in the count order of the
        // rows.
        assertEquals("미출현번호\n\n10번대/최근 3주간/갯수 상위/순위 2~3/보너스 포함\n\n"
                + "3\n4\n5\n6\n7\n8\n9\n10\n11\n12\n13\n14\n15\n16\n17\n18\n19\n"
                + "25\n26\n27\n28\n29\n35\n36\n37\n38\n39\n40", Screens.clipboard());
    }

    @Test
    public void startRankAfterEndRankIsRefused() {
        Screens.storeDraws();
        // The start-rank key must still hold 0 after the refused query.
        Screens.assertRefusesStartAfterEnd(Screens.start(LtprRuleNotshow.class), "RuleNotshowCntfr");
    }

    @Test
    public void fiveWideSectionSplitsBandsAndBonusOutLeavesBonusBallsUndrawn() {
        Screens.storeDraws();
        LtprRuleNotshow screen = Screens.start(LtprRuleNotshow.class);

        // radSect5 switches to five-wide bands, nine rows for balls 1-45.
        Screens.click(screen, R.id.radSect5);
        Screens.click(screen, R.id.btnQuery);
        assertEquals(9, Screens.rows(screen));
        assertEquals("1 ~ 5번: 3: 3,4,5", Screens.band(screen, 0));
        // Band 21-25 keeps only 25 undrawn because 24, the bonus of 103, counts as drawn.
        assertEquals("21 ~ 25번: 1: 25", Screens.band(screen, 4));
        assertEquals(1, Screens.prefs().getInt("RuleNotshowSect", -1));

        // Bonus position 1 leaves bonus balls out, so 24 (bonus of 103) and 45 (bonus of 105)
        // become undrawn.
        Screens.choose(screen, R.id.spnGrpBonus, 1);
        Screens.click(screen, R.id.btnQuery);
        assertEquals("21 ~ 25번: 2: 24,25", Screens.band(screen, 4));
        assertEquals("41 ~ 45번: 1: 45", Screens.band(screen, 8));
    }

    @Test
    public void roundRangeListsBallsUndrawnInTheTypedRounds() {
        Screens.storeDraws();
        LtprRuleNotshow screen = Screens.start(LtprRuleNotshow.class);
        // Period position 5 takes the typed rounds; 101-102 draw every ball from 1 to 11, bonus
        // included.
        Screens.typeRounds(screen, "101", "102");
        Screens.click(screen, R.id.btnQuery);

        assertEquals("10번대/기간 101~102회/번호순/순위 1~9/보너스 포함", Screens.shown(screen, R.id.txtMsg));
        assertEquals("1 ~ 10번: 0: ", Screens.band(screen, 0));
        assertEquals("11 ~ 20번: 9: 12,13,14,15,16,17,18,19,20", Screens.band(screen, 1));
    }

    @Test
    public void eachQueryAndLeavingCloseTheListCursorBefore() {
        Screens.storeDraws();
        ActivityController<LtprRuleNotshow> controller = Robolectric.buildActivity(LtprRuleNotshow.class).setup();
        LtprRuleNotshow screen = Screens.settle(controller.get());
        Cursor first = listCursor(screen);
        // The first cursor comes from the query the screen runs on start; clicking Query must
        // close it and bind a new one.
        Screens.click(screen, R.id.btnQuery);
        Cursor second = listCursor(screen);

        assertTrue(first.isClosed());
        assertFalse(second.isClosed());
        // Destroying the activity must close the cursor still bound to the list.
        controller.destroy();
        assertTrue(second.isClosed());
    }

    private static Cursor listCursor(LtprRuleNotshow screen) {
        // Reads the cursor of the CursorAdapter behind the activity's android.R.id.list.
        return ((CursorAdapter) ((ListView) screen.findViewById(android.R.id.list)).getAdapter()).getCursor();
    }

    @Test
    public void startsOnEmptyDatabaseAndTitleTapTogglesSettings() {
        LtprRuleNotshow screen = Screens.start(LtprRuleNotshow.class);

        // With no rounds stored, all five bands are still listed.
        assertEquals(5, Screens.rows(screen));
        Screens.assertEmptyNoticeAndTitleTapTogglesSettings(screen);
    }
}

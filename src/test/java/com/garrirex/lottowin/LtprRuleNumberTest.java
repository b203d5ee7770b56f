/*
 * Drives the screen that counts each ball 1-45 in the chosen rounds, against rounds 101-105 from
 * Screens.storeDraws. Each ball's count over all stored rounds is shown beside it. Tests pick the
 * period, sort, bonus and rank window and press Query. They check row order, highlight, saved
 * settings, refused input and the copied table.
 */
package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LtprRuleNumberTest {
    /** "ball count all-time-count" of the row at position. */
    private static String ball(LtprRuleNumber screen, int position) {
        View row = Screens.row(screen, position);
        // The columns are the ball, its count in the chosen rounds and its count over all rounds.
        return Screens.text(row, R.id.txtWinNum) + " " + Screens.text(row, R.id.txtWinCnt) + " " + Screens.text(row, R.id.txtWinCntTot);
    }

    @Test
    public void queryListsBallsInChosenOrderHighlightsRankWindowSavesSettingsAndCopies() {
        Screens.storeDraws();
        LtprRuleNumber screen = Screens.start(LtprRuleNumber.class);

        Screens.choose(screen, R.id.spnGrpPeriod, 1);
        Screens.choose(screen, R.id.spnGrpBonus, 1);
        Screens.pickRank(screen, R.id.spnGrpCntFr, 2);
        Screens.pickRank(screen, R.id.spnGrpCntTo, 3);
        Screens.click(screen, R.id.btnQuery);

        assertEquals("103~105", Screens.shown(screen, R.id.edtGrpSeqFr) + "~" + Screens.shown(screen, R.id.edtGrpSeqTo));
        assertEquals("최근 3주간/당첨횟수 상위/순위 2~3/보너스 미포함", Screens.shown(screen, R.id.txtMsg));
        assertEquals(45, Screens.rows(screen));
        // Without bonus, rounds 103-105 draw 20 three times, 1 and 21 twice and 2 once. The
        // all-time counts, 4 for ball 1 and 3 for ball 2, come from rounds 101-104, also without
        // bonus.
        assertEquals("20 3 3", ball(screen, 0));
        assertEquals("1 2 4", ball(screen, 1));
        assertEquals("21 2 2", ball(screen, 2));
        assertEquals("2 1 3", ball(screen, 3));
        // Rows 1 and 2 are ranks 2 and 3.
        assertEquals("1,2", Screens.highlightedRows(screen));
        assertEquals("1 1 1 1 2", Screens.saved("RuleNumber", "Period", "Sort", "Bonus", "Cntfr", "Cntto"));

        Screens.click(screen, R.id.btnCopyValue);
        String copied = Screens.clipboard();
        assertTrue(copied, copied.startsWith("당첨번호별 통계\n\n최근 3주간/당첨횟수 상위/순위 2~3/보너스 미포함\n\n20\t3\t3\n1\t2\t4\n"));
        // Four header lines plus 45 ball lines; the copy keeps the tab-separated columns.
        assertEquals(4 + 45, copied.split("\n").length);
    }

    @Test
    public void startRankAfterEndRankIsRefused() {
        Screens.storeDraws();
        Screens.assertRefusesStartAfterEnd(Screens.start(LtprRuleNumber.class), "RuleNumberCntfr");
    }

    @Test
    public void numberOrderListsBalls1To45AndBonusInCountsTheBonusBall() {
        Screens.storeDraws();
        LtprRuleNumber screen = Screens.start(LtprRuleNumber.class);

        Screens.choose(screen, R.id.spnGrpPeriod, 1);
        Screens.choose(screen, R.id.spnGrpSort, 0);
        Screens.click(screen, R.id.btnQuery);
        for (int i = 0; i < 45; i++) {
            assertEquals(String.valueOf(i + 1), Screens.text(Screens.row(screen, i), R.id.txtWinNum));
        }
        // With the bonus included, ball 24 counts once, as the bonus of 103, in both columns.
        assertEquals("24 1 1", ball(screen, 23));

        Screens.choose(screen, R.id.spnGrpBonus, 1);
        Screens.click(screen, R.id.btnQuery);
        // Bonus position 1 drops that only appearance, so both columns read 0.
        assertEquals("24 0 0", ball(screen, 23));
        assertEquals("21 2 2", ball(screen, 20));
    }

    @Test
    public void roundRangeCountsOnlyTheTypedRoundsAndNeedsBothBounds() {
        Screens.storeDraws();
        LtprRuleNumber screen = Screens.start(LtprRuleNumber.class);
        // Period position 5 with an empty start bound is refused with a toast.
        Screens.typeRounds(screen, "", "102");
        Screens.click(screen, R.id.btnQuery);
        assertEquals("기간이 입력되지 않았거나 옳지 않습니다.\n\n입력한 기간을 확인하세요.", Screens.latestToast());
        // The period setting keeps 0, because the refused query did not store position 5.
        assertEquals(0, Screens.prefs().getInt("RuleNumberPeriod", -1));

        Screens.typeRounds(screen, "101", "102");
        Screens.click(screen, R.id.btnQuery);
        assertEquals("기간 101~102회 / 당첨횟수 상위/순위 1~10/보너스 포함", Screens.shown(screen, R.id.txtMsg));
        // In 101-102, balls 1, 2 and 3 are drawn twice each, and their all-time counts 4, 3 and 2
        // keep them in that order.
        assertEquals("1 2 4", ball(screen, 0));
        assertEquals("2 2 3", ball(screen, 1));
        assertEquals("3 2 2", ball(screen, 2));
        // A valid range stores its bounds as ints under Seqfr and Seqto.
        assertEquals("101 102", Screens.saved("RuleNumber", "Seqfr", "Seqto"));
    }

    @Test
    public void lowAndAllTimeSortsRankOnTheirOwnColumns() {
        Screens.storeDraws();
        LtprRuleNumber screen = Screens.start(LtprRuleNumber.class);
        Screens.choose(screen, R.id.spnGrpPeriod, 1);

        Screens.choose(screen, R.id.spnGrpSort, 2);
        Screens.click(screen, R.id.btnQuery);
        // Sort 2 puts the lowest count first, so never-drawn balls lead and 20 ends at row 44.
        assertTrue(ball(screen, 0).endsWith(" 0 0"));
        assertEquals("20 3 3", ball(screen, 44));

        Screens.choose(screen, R.id.spnGrpSort, 3);
        Screens.click(screen, R.id.btnQuery);
        // Sort 3 ranks by the all-time column: ball 1 with 4 first, then 20 and 2 with 3 each.
        assertEquals("1 2 4", ball(screen, 0));
        assertEquals("20 3 3", ball(screen, 1));
        assertEquals("2 1 3", ball(screen, 2));

        Screens.choose(screen, R.id.spnGrpSort, 4);
        Screens.click(screen, R.id.btnQuery);
        // Under sort 4, the 17 balls drawn in 103-105 fill rows 0-16, ending with ball 1 and its
        // all-time count of 4. Balls not drawn there follow from row 17.
        assertTrue(ball(screen, 0).endsWith(" 1 1"));
        assertEquals("1 2 4", ball(screen, 16));
        assertTrue(ball(screen, 17).endsWith(" 0 0"));
    }

    @Test
    public void startsOnEmptyDatabaseAndTitleTapTogglesSettings() {
        LtprRuleNumber screen = Screens.start(LtprRuleNumber.class);

        // An empty database still lists all 45 balls.
        assertEquals(45, Screens.rows(screen));
        Screens.assertEmptyNoticeAndTitleTapTogglesSettings(screen);
    }
}

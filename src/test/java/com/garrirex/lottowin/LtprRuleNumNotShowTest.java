/*
 * Drives the screen that lists single balls not drawn in the chosen rounds, against rounds 101-105
 * from Screens.storeDraws. Each ball is shown with its count over all stored rounds. Tests set the
 * period, sort, bonus and rank spinners and press Query. They compare rows, message, highlight,
 * saved settings and the copied text.
 */
package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LtprRuleNumNotShowTest {
    /** "ball all-time-count" of the row at position. */
    private static String ball(LtprRuleNumNotShow screen, int position) {
        // The row is built fresh through the adapter, so any position can be read.
        View row = Screens.row(screen, position);
        return Screens.text(row, R.id.txtWinNum) + " " + Screens.text(row, R.id.txtWinCnt);
    }

    @Test
    public void queryListsUndrawnBallsHighlightsRankWindowSavesSettingsAndCopies() {
        Screens.storeDraws();
        LtprRuleNumNotShow screen = Screens.start(LtprRuleNumNotShow.class);

        Screens.choose(screen, R.id.spnGrpPeriod, 1);
        Screens.pickRank(screen, R.id.spnGrpCntTo, 2);
        Screens.click(screen, R.id.btnQuery);

        assertEquals("103~105", Screens.shown(screen, R.id.edtGrpSeqFr) + "~" + Screens.shown(screen, R.id.edtGrpSeqTo));
        assertEquals("3주 미출현/당첨횟수 상위/순위 1~2/보너스 포함", Screens.shown(screen, R.id.txtMsg));
        // Rounds 103-105 with bonus leave 3-19, 25-29 and 35-40 undrawn: 17 + 5 + 6 = 28 rows.
        assertEquals(28, Screens.rows(screen));
        // The default sort puts the highest all-time count first: ball 3, drawn in 101 and 102.
        // Balls 4-11 follow with one each, so row 9 already holds a never-drawn ball.
        assertEquals("3 2", ball(screen, 0));
        assertTrue(ball(screen, 1).endsWith(" 1"));
        assertTrue(ball(screen, 9).endsWith(" 0"));
        assertEquals("0,1", Screens.highlightedRows(screen));
        // Only the period and end rank were chosen, so Sort 1, Bonus 0 and start rank 0 are what
        // the screen saved by default; end rank 2 is stored as 1.
        assertEquals("1 1 0 0 1", Screens.saved("RuleNumNotShow", "Period", "Sort", "Bonus", "Cntfr", "Cntto"));

        Screens.click(screen, R.id.btnCopyValue);
        String copied = Screens.clipboard();
        assertTrue(copied, copied.startsWith("당첨번호 미출현 통계\n\n3주 미출현/당첨횟수 상위/순위 1~2/보너스 포함\n\n3\t2\n"));
        // Four header lines (title, blank, message, blank) plus one tab-separated line per row.
        assertEquals(4 + 28, copied.split("\n").length);
    }

    @Test
    public void startRankAfterEndRankIsRefused() {
        Screens.storeDraws();
        Screens.assertRefusesStartAfterEnd(Screens.start(LtprRuleNumNotShow.class), "RuleNumNotShowCntfr");
    }

    @Test
    public void sortsOrderUndrawnBallsAndBonusOutAddsBonusOnlyBalls() {
        Screens.storeDraws();
        LtprRuleNumNotShow screen = Screens.start(LtprRuleNumNotShow.class);
        Screens.choose(screen, R.id.spnGrpPeriod, 1);

        Screens.choose(screen, R.id.spnGrpSort, 0);
        Screens.click(screen, R.id.btnQuery);
        assertEquals("3 2", ball(screen, 0));
        assertEquals("4 1", ball(screen, 1));
        // Number order runs 3 to 11 in rows 0-8, so row 9 is 12, never drawn.
        assertEquals("12 0", ball(screen, 9));

        Screens.choose(screen, R.id.spnGrpSort, 2);
        Screens.click(screen, R.id.btnQuery);
        assertTrue(ball(screen, 0).endsWith(" 0"));
        // Sort 2 puts the lowest counts first, so ball 3 with 2 ends at row 27.
        assertEquals("3 2", ball(screen, 27));

        Screens.choose(screen, R.id.spnGrpBonus, 1);
        Screens.click(screen, R.id.btnQuery);
        // Leaving the bonus out adds 24, 34 and 45, which were drawn in 103-105 only as bonus.
        assertEquals(31, Screens.rows(screen));
    }

    @Test
    public void roundRangeListsBallsUndrawnInTheTypedRounds() {
        Screens.storeDraws();
        LtprRuleNumNotShow screen = Screens.start(LtprRuleNumNotShow.class);
        Screens.typeRounds(screen, "101", "102");
        Screens.click(screen, R.id.btnQuery);

        assertEquals("기간 101~102회 / 당첨횟수 상위/순위 1~10/보너스 포함", Screens.shown(screen, R.id.txtMsg));
        // Rounds 101-102 draw 1-11, leaving 12-45, which is 34 balls.
        assertEquals(34, Screens.rows(screen));
        assertEquals("20 3", ball(screen, 0));
        // Ball 20 with all-time count 3 leads, then 21 with 2.
        assertEquals("21 2", ball(screen, 1));
    }

    @Test
    public void startsOnEmptyDatabaseAndTitleTapTogglesSettings() {
        LtprRuleNumNotShow screen = Screens.start(LtprRuleNumNotShow.class);

        // On an empty database no ball is drawn, so all 45 are listed.
        assertEquals(45, Screens.rows(screen));
        Screens.assertEmptyNoticeAndTitleTapTogglesSettings(screen);
    }
}

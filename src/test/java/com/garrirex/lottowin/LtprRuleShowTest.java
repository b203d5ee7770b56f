/*
 * Drives the screen that lists the balls drawn in the chosen rounds, grouped by band of ball
 * numbers, against rounds 101-105 from Screens.storeDraws. Each band shows how many draws fell in
 * it. Tests cover band sort and rank window, five-wide bands, leaving the bonus out, typed rounds
 * and the empty database.
 */
package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LtprRuleShowTest {
    @Test
    public void queryListsDrawnBandsHighlightsRankWindowSavesSettingsAndCopies() {
        Screens.storeDraws();
        LtprRuleShow screen = Screens.start(LtprRuleShow.class);

        Screens.choose(screen, R.id.spnGrpSort, 1);
        Screens.pickRank(screen, R.id.spnGrpCntFr, 2);
        Screens.pickRank(screen, R.id.spnGrpCntTo, 3);
        Screens.click(screen, R.id.btnQuery);

        assertEquals("103~105", Screens.shown(screen, R.id.edtGrpSeqFr) + "~" + Screens.shown(screen, R.id.edtGrpSeqTo));
        assertEquals("10번대/최근 3주간/갯수 상위/순위 2~3/보너스 포함", Screens.shown(screen, R.id.txtMsg));
        assertEquals(5, Screens.rows(screen));
        // The count is draws, not distinct balls. In 21-30, ball 21 twice plus 22, 23, 24 and 30
        // once each gives 6.
        assertEquals("21 ~ 30번: 6: 21,22,23,24,30", Screens.band(screen, 0));
        assertEquals("41 ~ 45번: 5: 41,42,43,44,45", Screens.band(screen, 1));
        assertEquals("31 ~ 40번: 4: 31,32,33,34", Screens.band(screen, 2));
        // Bands 1-10 (ball 1 twice, ball 2 once) and 11-20 (ball 20 three times) tie at 3, so
        // their order is not checked.
        assertTrue(Screens.band(screen, 3).contains(": 3: "));
        assertTrue(Screens.band(screen, 4).contains(": 3: "));
        // The title counts the balls of the rows bound so far, here all five.
        assertEquals("출현번호 (17개)", Screens.shown(screen, R.id.txtTitle2));
        assertEquals("1,2", Screens.highlightedRows(screen));
        // Sect 0 and Period 1 were not chosen here, so they are the screen's own saved values.
        assertEquals("0 1 1 1 2", Screens.saved("RuleShow", "Sect", "Period", "Sort", "Cntfr", "Cntto"));

        Screens.click(screen, R.id.btnCopyValue);
        assertEquals("출현번호\n\n10번대/최근 3주간/갯수 상위/순위 2~3/보너스 포함\n\n"
                + "1\n2\n20\n21\n22\n23\n24\n30\n31\n32\n33\n34\n41\n42\n43\n44\n45", Screens.clipboard());
    }

    @Test
    public void startRankAfterEndRankIsRefused() {
        Screens.storeDraws();
        Screens.assertRefusesStartAfterEnd(Screens.start(LtprRuleShow.class), "RuleShowCntfr");
    }

    @Test
    public void fiveWideSectionSplitsBandsAndBonusOutDropsBonusBalls() {
        Screens.storeDraws();
        LtprRuleShow screen = Screens.start(LtprRuleShow.class);

        Screens.click(screen, R.id.radSect5);
        Screens.click(screen, R.id.btnQuery);
        assertEquals(9, Screens.rows(screen));
        // Ball 1 drawn twice and ball 2 once give band 1-5 a count of 3.
        assertEquals("1 ~ 5번: 3: 1,2", Screens.band(screen, 0));
        assertEquals("21 ~ 25번: 5: 21,22,23,24", Screens.band(screen, 4));
        assertEquals(1, Screens.prefs().getInt("RuleShowSect", -1));

        Screens.choose(screen, R.id.spnGrpBonus, 1);
        Screens.click(screen, R.id.btnQuery);
        // Without the bonus, 24 from 103 and 45 from 105 drop out, and each of their bands loses
        // one.
        assertEquals("21 ~ 25번: 4: 21,22,23", Screens.band(screen, 4));
        assertEquals("41 ~ 45번: 4: 41,42,43,44", Screens.band(screen, 8));
    }

    @Test
    public void roundRangeCountsOnlyTheTypedRounds() {
        Screens.storeDraws();
        LtprRuleShow screen = Screens.start(LtprRuleShow.class);
        Screens.typeRounds(screen, "101", "102");
        Screens.click(screen, R.id.btnQuery);

        assertEquals("10번대/기간 101~102회/번호순/순위 1~9/보너스 포함", Screens.shown(screen, R.id.txtMsg));
        // Rounds 101-102 draw 1, 2 and 3 twice and 4-10 once, which is 13 draws in band 1-10. Ball
        // 11 appears only as the bonus of 102.
        assertEquals("1 ~ 10번: 13: 1,2,3,4,5,6,7,8,9,10", Screens.band(screen, 0));
        assertEquals("11 ~ 20번: 1: 11", Screens.band(screen, 1));
    }

    @Test
    public void startsOnEmptyDatabaseAndTitleTapTogglesSettings() {
        LtprRuleShow screen = Screens.start(LtprRuleShow.class);

        // Five ten-wide bands appear even with no rounds stored.
        assertEquals(5, Screens.rows(screen));
        Screens.assertEmptyNoticeAndTitleTapTogglesSettings(screen);
    }
}

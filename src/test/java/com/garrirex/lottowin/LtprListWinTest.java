/*
 * Checks the winning-draw list LtprListWin: row order and ball drawables, highlighting of picked
 * numbers, taking a row's draw as the selection, clearing it, copying the last draws, and the
 * empty state. Draws come from Screens.storeDraws, and rows are read through Screens.row. A ball's
 * look is identified by the drawable resource its background was created from, read through
 * Robolectric's shadow. The selection is stored under WinSelectNumber as ascending dot-separated
 * numbers, while the on-screen text joins them with a separator character.
 */
package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LtprListWinTest {
    /**
     * Display order: the six main balls, then the bonus.
     */
    private static final int[] BALLS = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7};

    /** The row's seven balls; one drawn blank by the highlight is put in brackets. */
    private static String balls(View row) {
        StringBuilder shown = new StringBuilder();
        for (int id : BALLS) {
            TextView ball = row.findViewById(id);
            // A ball is blank when its background came from result_lottoball_blank; brackets mark
            // those, so picked and unpicked balls can be told apart in one string.
            boolean blank = shadowOf(ball.getBackground()).getCreatedFromResId() == R.drawable.result_lottoball_blank;
            shown.append(shown.length() > 0 ? " " : "").append(blank ? "(" + ball.getText() + ")" : ball.getText());
        }
        return shown.toString();
    }

    private static int colour(View row, int ball) {
        // Returns the drawable resource id, so callers compare it with R.drawable constants.
        return shadowOf(row.findViewById(ball).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsDrawsNewestFirstWithRoundDateAndColouredBalls() {
        // The stored history gives five draws, rounds 101 to 105.
        Screens.storeDraws();
        LtprListWin screen = Screens.start(LtprListWin.class);

        assertEquals(5, Screens.rows(screen));
        View newest = Screens.row(screen, 0);
        assertEquals("105", Screens.text(newest, R.id.txtLotSeq));
        assertEquals("2026.01.31", Screens.text(newest, R.id.txtLotDate));
        // Nothing is picked yet, so no ball is blank and none is bracketed.
        assertEquals("20 21 41 42 43 44 45", balls(newest));
        // 20, 21 and the bonus 45 each use a different ball drawable.
        assertEquals(R.drawable.rect2_button_lottoball2, colour(newest, R.id.num1));
        assertEquals(R.drawable.rect2_button_lottoball3, colour(newest, R.id.num2));
        assertEquals(R.drawable.rect2_button_lottoball5, colour(newest, R.id.num7));
        assertEquals("101", Screens.text(Screens.row(screen, 4), R.id.txtLotSeq));
        assertEquals(View.GONE, screen.findViewById(R.id.layNotEntered).getVisibility());
    }

    @Test
    public void pickedNumbersAreHighlightedInEveryRowAndStored() {
        Screens.storeDraws();
        LtprListWin screen = Screens.start(LtprListWin.class);

        // Picked in the order 20, 1, 41 but stored ascending as 1.20.41. Every ball not picked is
        // blanked, the bonus included.
        pick(screen, 20, 1, 41);
        assertEquals("1\u318d20\u318d41", Screens.shown(screen, R.id.txtSelectNumber));
        assertEquals("1.20.41", Screens.prefs().getString("WinSelectNumber", null));
        assertEquals("20 (21) 41 (42) (43) (44) (45)", balls(Screens.row(screen, 0)));
        assertEquals("1 20 (30) (31) (32) (33) (34)", balls(Screens.row(screen, 1)));

        // Picking 41 again unpicks it, which shows the dialog starts from the stored selection.
        pick(screen, 41);
        assertEquals("1.20", Screens.prefs().getString("WinSelectNumber", null));
        assertEquals("20 (21) (41) (42) (43) (44) (45)", balls(Screens.row(screen, 0)));
    }

    private static void pick(LtprListWin screen, int... numbers) {
        // Opens the picker, taps each number's btnMark button, confirms with the positive button
        // and settles the screen.
        Screens.click(screen, R.id.btnQueryNum);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int n : numbers) {
            picker.findViewById(screen.getResources().getIdentifier("btnMark" + n, "id", screen.getPackageName())).performClick();
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(screen);
    }

    @Test
    public void rowSelectTakesThatDrawAndQueryAllClearsIt() {
        Screens.storeDraws();
        LtprListWin screen = Screens.start(LtprListWin.class);

        // Row 1 is round 104. Its select button takes all seven balls, bonus included, as the
        // selection and puts the round in front of the text.
        Screens.row(screen, 1).findViewById(R.id.btnSelect).performClick();
        Screens.settle(screen);
        assertEquals("제 104 회\n1\u318d20\u318d30\u318d31\u318d32\u318d33\u318d34", Screens.shown(screen, R.id.txtSelectNumber));
        assertEquals("1.20.30.31.32.33.34", Screens.prefs().getString("WinSelectNumber", null));
        assertEquals("20 (21) (41) (42) (43) (44) (45)", balls(Screens.row(screen, 0)));

        // btnQueryAll empties the text and the stored value and removes every bracket.
        Screens.click(screen, R.id.btnQueryAll);
        assertEquals("", Screens.shown(screen, R.id.txtSelectNumber));
        assertEquals("", Screens.prefs().getString("WinSelectNumber", null));
        assertEquals("20 21 41 42 43 44 45", balls(Screens.row(screen, 0)));
    }

    @Test
    public void copyTakesTheLastFiveDraws() {
        // storeDraws returns the database, so round 106 can be added, giving six draws, one more
        // than the copy takes.
        Screens.storeDraws().saveWinningNumbers(106, 5, 15, 25, 35, 40, 45, 1, "20260207", "202602070001");
        LtprListWin screen = Screens.start(LtprListWin.class);
        for (int i = 0; i < 6; i++) {
            Screens.row(screen, i);
        }

        // The clipboard holds a header, then one tab-separated line per draw (round, six balls,
        // bonus), newest first; round 101, the sixth, is left out.
        Screens.click(screen, R.id.btnCopyValue);
        assertEquals("5주간 로또당첨번호\n\n회차,1등번호 6개,보너스\n\n"
                + "106\t5\t15\t25\t35\t40\t45\t1\n"
                + "105\t20\t21\t41\t42\t43\t44\t45\n"
                + "104\t1\t20\t30\t31\t32\t33\t34\n"
                + "103\t1\t2\t20\t21\t22\t23\t24\n"
                + "102\t1\t2\t3\t8\t9\t10\t11\n", Screens.clipboard());
    }

    @Test
    public void startsOnEmptyDatabase() {
        // On an empty database there are no rows and the not-entered panel is visible.
        LtprListWin screen = Screens.start(LtprListWin.class);

        assertEquals(0, Screens.rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layNotEntered).getVisibility());
    }
}

package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LtprMainTest {
    @Test
    public void launcherShowsLatestDrawAndJudgesStoredSets() {
        LottoDatabase db = Screens.openDb();
        db.saveWinningNumbers(1001, 3, 11, 17, 25, 38, 44, 7, Screens.today(), "202601010001");
        db.insertNumber(0, 1, 1, 1, 3, 11, 17, 25, 38, 7, 0, "", "");
        db.insertNumber(0, 1, 1, 1, 1, 2, 4, 5, 6, 8, 0, "", "");

        LtprMain main = Screens.launch();

        assertEquals("1001", Screens.text(main.getWindow().getDecorView(), R.id.txtLottoSeq));
        int[] balls = {R.id.btnN1, R.id.btnN2, R.id.btnN3, R.id.btnN4, R.id.btnN5, R.id.btnN6, R.id.btnB1};
        String[] expected = {"3", "11", "17", "25", "38", "44", "7"};
        for (int i = 0; i < balls.length; i++) {
            assertEquals(expected[i], ((Button) main.findViewById(balls[i])).getText().toString());
        }
        ListView list = main.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.layNotEntered).getVisibility());
        // Newest set first: no match at all, then five numbers and the bonus.
        assertEquals("x", Screens.text(list.getAdapter().getView(0, null, list), R.id.txtWinResult));
        assertEquals("2 등", Screens.text(list.getAdapter().getView(1, null, list), R.id.txtWinResult));
    }
}

package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LtprMainTest {
    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static LottoDatabase openDb() {
        return new LottoDatabase(RuntimeEnvironment.getApplication()).open();
    }

    static LtprMain launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LtprMain main = Robolectric.buildActivity(LtprMain.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsLatestDrawAndJudgesStoredSets() {
        LottoDatabase db = openDb();
        db.saveWinningNumbers(1001, 3, 11, 17, 25, 38, 44, 7, today(), "202601010001");
        db.insertNumber(0, 1, 1, 1, 3, 11, 17, 25, 38, 7, 0, "", "");
        db.insertNumber(0, 1, 1, 1, 1, 2, 4, 5, 6, 8, 0, "", "");

        LtprMain main = launch();

        assertEquals("1001", text(main.getWindow().getDecorView(), R.id.txtLottoSeq));
        int[] balls = {R.id.btnN1, R.id.btnN2, R.id.btnN3, R.id.btnN4, R.id.btnN5, R.id.btnN6, R.id.btnB1};
        String[] expected = {"3", "11", "17", "25", "38", "44", "7"};
        for (int i = 0; i < balls.length; i++) {
            assertEquals(expected[i], ((Button) main.findViewById(balls[i])).getText().toString());
        }
        ListView list = main.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.layNotEntered).getVisibility());
        // Newest set first: no match at all, then five numbers and the bonus.
        assertEquals("x", text(list.getAdapter().getView(0, null, list), R.id.txtWinResult));
        assertEquals("2 등", text(list.getAdapter().getView(1, null, list), R.id.txtWinResult));
    }
}

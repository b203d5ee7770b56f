/*
 * Brings the local draw server up before the app so that its first download has something to
 * reach. It then waits for that download to end and stops the server. Last, it reads the main
 * screen into one printed string: the title, the round and date, the seven ball labels, a note
 * when the not-entered layout shows, and one line per list row.
 */
package com.garrirex.lottowin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import drawserver.DrawServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the draw-results server replacement (stubs/server) and then the app as the launcher
 * does, under Robolectric; once the first download has ended, prints what the main screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        DrawServer.start();
        LtprMain main = Screens.launch();
        // The server stays up until fetchDone reports true for main, so that first download is not
        // cut off by stop.
        Screens.waitUntil(() -> Screens.fetchDone(main));
        DrawServer.stop();
        StringBuilder out = new StringBuilder();
        out.append(main.getTitle()).append('\n');
        out.append("round ").append(Screens.text(main.findViewById(android.R.id.content), R.id.txtLottoSeq))
                .append("  date ").append(Screens.text(main.findViewById(android.R.id.content), R.id.txtLottoDate))
                .append('\n');
        // Seven buttons are read in this order, each cast to TextView below, so every id here must
        // belong to a TextView or a subclass.
        int[] balls = {R.id.btnN1, R.id.btnN2, R.id.btnN3, R.id.btnN4, R.id.btnN5, R.id.btnN6, R.id.btnB1};
        out.append("balls");
        for (int ball : balls) out.append(' ').append(((TextView) main.findViewById(ball)).getText());
        out.append('\n');
        ListView list = main.findViewById(android.R.id.list);
        // The note is added only when the layout is VISIBLE; the row loop still runs, and with an
        // empty adapter it appends nothing.
        if (main.findViewById(R.id.layNotEntered).getVisibility() == View.VISIBLE) {
            out.append("no generated numbers yet\n");
        }
        int[] row = {R.id.txtLotDate, R.id.txtLotTime, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.txtWinResult};
        // Each adapter item gives one line: the texts of the nine row ids in order, each followed
        // by a space.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = Screens.row(main, i);
            for (int id : row) out.append(Screens.text(view, id)).append(' ');
            out.append('\n');
        }
        System.out.println(out);
    }
}

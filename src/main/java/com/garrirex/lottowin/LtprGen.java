/*
 * Runs an Android screen where the user marks lotto numbers 1 to 45, fills the marks from draw
 * statistics or a server reply, generates six-number games into genDatabase and lists stored games
 * against the latest draw. Marks live in selectedNumbers as dot-wrapped entries like ".3..7..12."
 * and persist under FixedValue in "myPref" as a sorted "3.7.12", which onCreate and loadFixedValue
 * convert back. refreshHistory loads the latest draw into winningNumbers, bonusNumbers, drawDate
 * and drawRank before it builds HistoryAdapter, whose bindView colors balls and picks a rank from
 * those fields. A preference counter raised by each generation decides when a loaded full-screen
 * ad is shown.
 */
package com.garrirex.lottowin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LtprGen extends AppCompatActivity
{
    /**
     * Shows one stored game per row from the cursor that refreshHistory passes in. bindView reads
     * the activity's winningNumbers, bonusNumbers, drawDate and drawRank, so those fields must be
     * set before the adapter is attached. As a CursorAdapter it also needs the cursor to carry an
     * "_id" column, which becomes the row id that the delete dialog uses.
     */
    private class HistoryAdapter extends CursorAdapter
    {
        LayoutInflater inflater;

        public HistoryAdapter(Context context, Cursor cursor)
        {
            super(context, cursor);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {
            TextView dateView = view.findViewById(R.id.txtLotDate);
            TextView timeView = view.findViewById(R.id.txtLotTime);
            TextView num1View = view.findViewById(R.id.num1);
            TextView num2View = view.findViewById(R.id.num2);
            TextView num3View = view.findViewById(R.id.num3);
            TextView num4View = view.findViewById(R.id.num4);
            TextView num5View = view.findViewById(R.id.num5);
            TextView num6View = view.findViewById(R.id.num6);
            TextView resultView = view.findViewById(R.id.txtWinResult);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layBack);
            // Rows whose lotqrp equals drawRank, the highest round genDatabase reports, get the
            // active background; every other row gets the inactive one.
            if (cursor.getInt(cursor.getColumnIndex("lotqrp")) == drawRank)
            {
                linearLayout.setBackgroundResource(R.drawable.gen_item_selector);
            }
            else
            {
                linearLayout.setBackgroundResource(R.drawable.gen_item_selector_inactive);
            }
            // The ball cells show the stored text as it is, while the match tests below format the
            // integer value to two digits, so a stored "3" is tested as "03".
            dateView.setText(cursor.getString(cursor.getColumnIndex("credate")));
            timeView.setText(cursor.getString(cursor.getColumnIndex("cretime")));
            num1View.setText(cursor.getString(cursor.getColumnIndex("n1")));
            num2View.setText(cursor.getString(cursor.getColumnIndex("n2")));
            num3View.setText(cursor.getString(cursor.getColumnIndex("n3")));
            num4View.setText(cursor.getString(cursor.getColumnIndex("n4")));
            num5View.setText(cursor.getString(cursor.getColumnIndex("n5")));
            num6View.setText(cursor.getString(cursor.getColumnIndex("n6")));
            // bonusHit records a bonus hit (0 or 1) and matchCount counts main-number matches. The pending test
            // below compares credate and drawDate as strings. That orders them correctly only if
            // credate uses the same zero-padded yyyy.MM.dd layout that refreshHistory gives
            // drawDate.
            int bonusHit = 0;
            int matchCount = 0;
            // a row created after the latest draw date is still pending
            boolean isPending = cursor.getString(cursor.getColumnIndex("credate")).compareTo(drawDate) > 0;
            // winningNumbers holds six "%02d" values joined by '#', so the number is padded the
            // same way before the search. A hit can only be a whole entry, since any two-character
            // span across a '#' contains that sign. For n1 = 3 the search text is "03", which
            // cannot hit "13" or "23". While no draw is stored, winningNumbers is "00", which no
            // ball from 1 to 45 formats to, so nothing matches.
            if (winningNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n1")))})) > -1)
            {
                // A pending row shows a match in the rect3 style and a miss in the rect2 style. A
                // settled row shows a match in rect2 and a miss as the blank ball. matchCount counts
                // matches across n1..n6.
                if (isPending)
                {
                    // The cell text was just set from column n1, so it parses back to that number
                    // and picks the color group; the column must hold an integer.
                    setRectBall3Background(num1View, Integer.parseInt(num1View.getText().toString()));
                }
                else
                {
                    setRectBall2Background(num1View, Integer.parseInt(num1View.getText().toString()));
                }
                num1View.setTextColor(Color.parseColor("#FFFFFF"));
                // Assignment is the same as an increment here, because n1 is the first column
                // tested and matchCount starts at 0.
                matchCount = 1;
            }
            else
            {
                if (isPending)
                {
                    setRectBall2Background(num1View, Integer.parseInt(num1View.getText().toString()));
                }
                else
                {
                    num1View.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                // On a settled row a missed number sits on the blank ball with light text, so only
                // matches keep their group color.
                num1View.setTextColor(Color.parseColor("#EEEEEE"));
            }
            // Same test for n2; n3 to n6 below repeat it with their own views and each adds one on
            // a hit, so matchCount ends between 0 and 6.
            if (winningNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n2")))})) > -1)
            {
                if (isPending)
                {
                    setRectBall3Background(num2View, Integer.parseInt(num2View.getText().toString()));
                }
                else
                {
                    setRectBall2Background(num2View, Integer.parseInt(num2View.getText().toString()));
                }
                num2View.setTextColor(Color.parseColor("#FFFFFF"));
                matchCount++;
            }
            else
            {
                if (isPending)
                {
                    setRectBall2Background(num2View, Integer.parseInt(num2View.getText().toString()));
                }
                else
                {
                    num2View.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                num2View.setTextColor(Color.parseColor("#EEEEEE"));
            }
            if (winningNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n3")))})) > -1)
            {
                if (isPending)
                {
                    setRectBall3Background(num3View, Integer.parseInt(num3View.getText().toString()));
                }
                else
                {
                    setRectBall2Background(num3View, Integer.parseInt(num3View.getText().toString()));
                }
                num3View.setTextColor(Color.parseColor("#FFFFFF"));
                matchCount++;
            }
            else
            {
                if (isPending)
                {
                    setRectBall2Background(num3View, Integer.parseInt(num3View.getText().toString()));
                }
                else
                {
                    num3View.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                num3View.setTextColor(Color.parseColor("#EEEEEE"));
            }
            if (winningNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n4")))})) > -1)
            {
                if (isPending)
                {
                    setRectBall3Background(num4View, Integer.parseInt(num4View.getText().toString()));
                }
                else
                {
                    setRectBall2Background(num4View, Integer.parseInt(num4View.getText().toString()));
                }
                num4View.setTextColor(Color.parseColor("#FFFFFF"));
                matchCount++;
            }
            else
            {
                if (isPending)
                {
                    setRectBall2Background(num4View, Integer.parseInt(num4View.getText().toString()));
                }
                else
                {
                    num4View.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                num4View.setTextColor(Color.parseColor("#EEEEEE"));
            }
            if (winningNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n5")))})) > -1)
            {
                if (isPending)
                {
                    setRectBall3Background(num5View, Integer.parseInt(num5View.getText().toString()));
                }
                else
                {
                    setRectBall2Background(num5View, Integer.parseInt(num5View.getText().toString()));
                }
                num5View.setTextColor(Color.parseColor("#FFFFFF"));
                matchCount++;
            }
            else
            {
                if (isPending)
                {
                    setRectBall2Background(num5View, Integer.parseInt(num5View.getText().toString()));
                }
                else
                {
                    num5View.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                num5View.setTextColor(Color.parseColor("#EEEEEE"));
            }
            if (winningNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n6")))})) > -1)
            {
                if (isPending)
                {
                    setRectBall3Background(num6View, Integer.parseInt(num6View.getText().toString()));
                }
                else
                {
                    setRectBall2Background(num6View, Integer.parseInt(num6View.getText().toString()));
                }
                num6View.setTextColor(Color.parseColor("#FFFFFF"));
                matchCount++;
            }
            else
            {
                if (isPending)
                {
                    setRectBall2Background(num6View, Integer.parseInt(num6View.getText().toString()));
                }
                else
                {
                    num6View.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                num6View.setTextColor(Color.parseColor("#EEEEEE"));
            }
            // with five matches, the bonus number decides the second prize
            if (matchCount == 5)
            {
                // Only the first column, in n1..n6 order, that equals the bonus is restyled. A
                // bonus hit sets bonusHit but is not added to matchCount.
                if (bonusNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n1")))})) > -1)
                {
                    if (isPending)
                    {
                        setRectBall3Background(num1View, Integer.parseInt(num1View.getText().toString()));
                    }
                    else
                    {
                        setRectBall2Background(num1View, Integer.parseInt(num1View.getText().toString()));
                    }
                    // The bonus column is restyled with the same pending or settled style as a
                    // main match, so it looks like a hit.
                    num1View.setTextColor(Color.parseColor("#FFFFFF"));
                    bonusHit = 1;
                }
                else if (bonusNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n2")))})) > -1)
                {
                    if (isPending)
                    {
                        setRectBall3Background(num2View, Integer.parseInt(num2View.getText().toString()));
                    }
                    else
                    {
                        setRectBall2Background(num2View, Integer.parseInt(num2View.getText().toString()));
                    }
                    num2View.setTextColor(Color.parseColor("#FFFFFF"));
                    bonusHit = 1;
                }
                else if (bonusNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n3")))})) > -1)
                {
                    if (isPending)
                    {
                        setRectBall3Background(num3View, Integer.parseInt(num3View.getText().toString()));
                    }
                    else
                    {
                        setRectBall2Background(num3View, Integer.parseInt(num3View.getText().toString()));
                    }
                    num3View.setTextColor(Color.parseColor("#FFFFFF"));
                    bonusHit = 1;
                }
                else if (bonusNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n4")))})) > -1)
                {
                    if (isPending)
                    {
                        setRectBall3Background(num4View, Integer.parseInt(num4View.getText().toString()));
                    }
                    else
                    {
                        setRectBall2Background(num4View, Integer.parseInt(num4View.getText().toString()));
                    }
                    num4View.setTextColor(Color.parseColor("#FFFFFF"));
                    bonusHit = 1;
                }
                else if (bonusNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n5")))})) > -1)
                {
                    if (isPending)
                    {
                        setRectBall3Background(num5View, Integer.parseInt(num5View.getText().toString()));
                    }
                    else
                    {
                        setRectBall2Background(num5View, Integer.parseInt(num5View.getText().toString()));
                    }
                    num5View.setTextColor(Color.parseColor("#FFFFFF"));
                    bonusHit = 1;
                }
                else if (bonusNumbers.indexOf(String.format("%02d", new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("n6")))})) > -1)
                {
                    if (isPending)
                    {
                        setRectBall3Background(num6View, Integer.parseInt(num6View.getText().toString()));
                    }
                    else
                    {
                        setRectBall2Background(num6View, Integer.parseInt(num6View.getText().toString()));
                    }
                    num6View.setTextColor(Color.parseColor("#FFFFFF"));
                    bonusHit = 1;
                }
            }
            // bonusNumbers holds one padded value, so bonusHit is set only when a column equals it
            // exactly; while no draw is stored it is "00" and never matches. Six matches give the
            // first rank, five with bonusHit the second, five alone the third, four the fourth and
            // three the fifth; zero to two give "x". Five matches with a bonus hit are caught by
            // the first branch before the plain five-match branch is reached.
            String rankLabel;
            if (matchCount == 5 && bonusHit == 1)
            {
                rankLabel = "2 등";
            }
            else if (matchCount == 3)
            {
                rankLabel = "5 등";
            }
            else if (matchCount == 4)
            {
                rankLabel = "4 등";
            }
            else if (matchCount == 5)
            {
                rankLabel = "3 등";
            }
            else if (matchCount == 6)
            {
                rankLabel = "1 등";
            }
            else
            {
                rankLabel = "x";
            }
            // When the stored draw's six numbers all format to "00", no rank is shown at all.
            if (winningNumbers.equals("00#00#00#00#00#00"))
            {
                rankLabel = "";
            }
            // Tested last, so the pending marker overrides both the rank and the blank label set
            // above.
            if (isPending)
            {
                rankLabel = "\u2606";
            }
            resultView.setText(rankLabel);
        }

        /**
         * Inflates without attaching, since the ListView adds the row itself. The row is made
         * long-clickable so the context menu registered on the list in onCreate can open for it.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup)
        {
            View rowView = LayoutInflater.from(context).inflate(R.layout.ltpr_gen_row, viewGroup, false);
            bindView(rowView, context, cursor);
            rowView.setLongClickable(true);
            return rowView;
        }
    }

    /**
     * Fetches recommendation data and turns it into marks: onPreExecute locks autoFetchButton,
     * doInBackground makes the request on a worker thread, and onPostExecute stores the reply in
     * "myPref", rebuilds selectedNumbers from the stored pools and saves them. The steps after the
     * request read preferences rather than the reply, so a failed request still reuses values
     * stored by an earlier success.
     */
    private class FetchRecommendTask extends AsyncTask<String, String, JSONObject>
    {
        @Override
        protected JSONObject doInBackground(String... args)
        {
            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            // Sends the last stored trver, or the fixed default when none has been stored yet;
            // onPostExecute overwrites it from each reply entry.
            String trVersion = getSharedPreferences("myPref", MODE_PRIVATE).getString("trver", "200101010001");
            // The local time formatted as yyyyMMddHHmmss is sent as tim with the request.
            String requestTime = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            HashMap<String, String> query = new HashMap<>();
            query.put("tr", trVersion);
            query.put("tim", requestTime);
            // JsonHttpClient receives the query map and the GET method; a null result is handled
            // in onPostExecute by skipping the parsing step.
            return jsonHttpClient.request("https://lotto-server.example/calgrp/lottowinwinrecm.php", "GET", query);
        }

        @Override
        protected void onPostExecute(JSONObject response)
        {
            // entryCount stays 0 when the response is null or has no lottowinwinrecm array; it
            // only decides which completion text is shown.
            int entryCount = 0;
            if (response != null)
            {
                try
                {
                    // Each element needs all eight keys. A missing key throws JSONException, which
                    // ends the loop while values committed for earlier elements stay saved.
                    JSONArray entries = response.getJSONArray("lottowinwinrecm");
                    entryCount = entries.length();
                    // Each element overwrites the same keys, so only the last one survives. entryCount
                    // still counts all of them and only chooses the toast text below.
                    for (int i = 0; i < entries.length(); i++)
                    {
                        JSONObject recommendation = entries.getJSONObject(i);
                        int i2 = recommendation.getInt("lotseq");
                        String string = recommendation.getString("lotdate");
                        String string2 = recommendation.getString("shwv");
                        String string3 = recommendation.getString("nshv");
                        int i3 = recommendation.getInt("shwc");
                        int i4 = recommendation.getInt("nshc");
                        int i5 = recommendation.getInt("gmcnt");
                        String string4 = recommendation.getString("trver");
                        // commit writes synchronously, so the reads that follow the loop see these
                        // values.
                        SharedPreferences.Editor edit = getSharedPreferences("myPref", MODE_PRIVATE).edit();
                        edit.putInt("lotseq", i2);
                        edit.putString("lotdate", string);
                        edit.putString("shwv", string2);
                        edit.putString("nshv", string3);
                        edit.putInt("shwc", i3);
                        edit.putInt("nshc", i4);
                        edit.putInt("gmcnt", i5);
                        edit.putString("trver", string4);
                        edit.commit();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // The button is restored whatever the outcome, undoing onPreExecute.
            autoFetchButton.setEnabled(true);
            autoFetchButton.setTextColor(Color.parseColor("#2980b9"));
            autoFetchButton.setText("\ud6c4\ubcf4\ubc88\ud638 \uc790\ub3d9\uc0dd\uc131");
            // Values come back from preferences, not from the reply. With nothing stored, lotseq
            // defaults to 0 and the else branch shows the retry message.
            SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);
            int savedSeq = prefs.getInt("lotseq", 0);
            prefs.getString("lotdate", "00000000");
            String showPool = prefs.getString("shwv", "");
            String notShowPool = prefs.getString("nshv", "");
            int showPickCount = prefs.getInt("shwc", 0);
            int notShowPickCount = prefs.getInt("nshc", 0);
            int savedGameCount = prefs.getInt("gmcnt", 5);
            prefs.getString("trver", "200101010001");
            Context applicationContext;
            String message;
            // A positive lotseq means some reply has been stored, now or by an earlier fetch.
            if (savedSeq > 0)
            {
                autoNumbers.clear();
                String showDigits = showPool.trim();
                parsedPool.clear();
                // the received values are two-digit numbers written one after another
                int showPos = 0;
                while (showPos < showDigits.length())
                {
                    // Takes two characters at a time and clips the last piece: "030712" gives 3, 7
                    // and 12, while "03071" gives 3, 7 and 1.
                    int end = showPos + 2;
                    if (end > showDigits.length())
                    {
                        end = showDigits.length();
                    }
                    parsedPool.add(Integer.valueOf(Integer.parseInt(showDigits.substring(showPos, end))));
                    showPos = end;
                }
                // Shuffling before taking a prefix makes the picks a random subset; each call
                // builds a new Random seeded from System.nanoTime.
                Collections.shuffle(parsedPool, new Random(System.nanoTime()));
                Collections.shuffle(parsedPool, new Random(System.nanoTime()));
                // Takes the first showPickCount entries, so shwc must not exceed the number of
                // parsed values; a count of 0 picks none.
                for (int i17 = 0; i17 < showPickCount; i17++)
                {
                    autoNumbers.add((Integer) parsedPool.get(i17));
                }
                // Same parsing for the not-shown pool. parsedPool is reused, so it is cleared
                // first, and these picks are appended after the shown ones in autoNumbers.
                String notShowDigits = notShowPool.trim();
                parsedPool.clear();
                int notShowPos = 0;
                while (notShowPos < notShowDigits.length())
                {
                    int end = notShowPos + 2;
                    if (end > notShowDigits.length())
                    {
                        end = notShowDigits.length();
                    }
                    parsedPool.add(Integer.valueOf(Integer.parseInt(notShowDigits.substring(notShowPos, end))));
                    notShowPos = end;
                }
                Collections.shuffle(parsedPool, new Random(System.nanoTime()));
                Collections.shuffle(parsedPool, new Random(System.nanoTime()));
                for (int i20 = 0; i20 < notShowPickCount; i20++)
                {
                    autoNumbers.add((Integer) parsedPool.get(i20));
                }
                // Rebuilds the marks in the in-memory form, skipping repeats: autoNumbers [3, 7,
                // 3] gives ".3..7.". The picks replace any earlier marks instead of adding to
                // them.
                selectedNumbers = "";
                for (int i21 = 0; i21 < autoNumbers.size(); i21++)
                {
                    if (!selectedNumbers.contains("." + ((Integer) autoNumbers.get(i21)).toString() + "."))
                    {
                        StringBuilder sb = new StringBuilder();
                        sb.append(selectedNumbers);
                        sb.append(".");
                        sb.append(autoNumbers.get(i21).toString());
                        sb.append(".");
                        selectedNumbers = sb.toString();
                    }
                }
                // saveFixedValueWithCount leaves selectedNumbers in the stored form such as "3.7",
                // so loadFixedValue must follow to restore ".3..7." before the mark buttons test
                // for ".n.". It also saves gmcnt as createdGameCount, which preselects the spinner
                // in showCreateNumberDialog.
                saveFixedValueWithCount(savedGameCount);
                loadFixedValue();
                applicationContext = getApplicationContext();
                // A nonzero entryCount means this reply carried entries; otherwise the stored
                // values from an earlier fetch were used and the other completion text is shown.
                if (entryCount > 0)
                {
                    message = "\ud6c4\ubcf4\ubc88\ud638 \uc790\ub3d9\uc218\uc2e0 \ubc0f \uc0dd\uc131\uc774 \uc644\ub8cc \ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ub85c\ub610\ubc88\ud638 \uc0dd\uc131\uc744 \uc9c4\ud589\ud558\uc2ed\uc2dc\uc624.";
                }
                else
                {
                    message = "\ud6c4\ubcf4\ubc88\ud638 \uc790\ub3d9\uc0dd\uc131 \uc791\uc5c5\uc774 \uc644\ub8cc \ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ub85c\ub610\ubc88\ud638 \uc0dd\uc131\uc744 \uc9c4\ud589\ud558\uc2ed\uc2dc\uc624.";
                }
            }
            else
            {
                applicationContext = getApplicationContext();
                message = "\ud6c4\ubcf4\ubc88\ud638 \uc790\ub3d9\uc0dd\uc131 \uc900\ube44\uc911\uc785\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \ubc1b\uc73c\uc138\uc694. \uc778\ud130\ub137 \uc5f0\uacb0\uc5d0 \ubb38\uc81c\uac00 \uc5c6\ub294\uc9c0 \ud655\uc778\ubc14\ub78d\ub2c8\ub2e4.";
            }
            AppUtils.showCenterToast(applicationContext, message);
        }

        @Override
        protected void onPreExecute()
        {
            // The button stays disabled for the length of the request and onPostExecute enables it
            // again; the click handler's 1500 ms check only guards quick repeats.
            autoFetchButton.setEnabled(false);
            autoFetchButton.setTextColor(Color.parseColor("#FF5252"));
            autoFetchButton.setText("\ucd94\ucc9c\ubc88\ud638 \ubc1b\uae30 \uc911 ...");
            autoFetchButton.invalidate();
            super.onPreExecute();
        }
    }

    /**
     * Opened in onCreate and used for every read and write of draws and generated games in this
     * screen.
     */
    private LottoDatabase genDatabase;
    /**
     * Date of the latest draw as yyyy.MM.dd, or "0000.00.00" when none is stored; set by
     * refreshHistory.
     */
    private String drawDate;
    /**
     * Highest round reported by genDatabase; rows whose lotqrp equals it are drawn active.
     */
    private int drawRank;
    /**
     * Round of the latest draw, or 0 when none is stored.
     */
    private int roundNumber;
    /**
     * Six zero-padded numbers joined by '#', such as "03#11#...", or "00" when no draw is stored.
     */
    private String winningNumbers;
    /**
     * Bonus number padded to two digits, or "00" when no draw is stored.
     */
    private String bonusNumbers;

    /**
     * Cursor behind the history list; refreshHistory closes the old one before replacing it, and
     * onDestroy closes the last one.
     */
    private Cursor historyCursor;

    private ListView historyList;
    private Spinner countSpinner;
    /**
     * Both builders are made once in onCreate and create a new dialog each time they are shown.
     */
    private AlertDialog.Builder clearAllDialog;
    private AlertDialog.Builder deleteSelectedDialog;
    /**
     * These lists are static, so they are shared by every instance of this activity; each use in
     * this class clears the list before filling it.
     */
    private static ArrayList<Integer> autoNumbers = new ArrayList<>();
    private static ArrayList<Integer> finalNumbers = new ArrayList<>();
    private static ArrayList<Integer> pickedNumbers = new ArrayList<>();
    /**
     * Marked numbers, each wrapped in dots, so testing a mark is a search for ".n."; example
     * ".3..7..12.".
     */
    private String selectedNumbers;
    private static ArrayList<Integer> ruleNumberPool = new ArrayList<>();
    private static ArrayList<Integer> ruleShowPool = new ArrayList<>();
    private static ArrayList<Integer> ruleNotshowPool = new ArrayList<>();
    private static ArrayList<Integer> tempPool = new ArrayList<>();
    private static ArrayList<Integer> parsedPool = new ArrayList<>();
    /**
     * Each cursor is held only while its rule pool is built and is closed right after.
     */
    private Cursor ruleNumberCursor;
    private Cursor ruleShowCursor;
    private Cursor ruleNotshowCursor;
    /**
     * Bound to btnMarkBlank; its label and color also report progress of fetching and generating.
     */
    private Button autoFetchButton;
    private Button clearMarkButton;
    /**
     * Null until a full-screen ad loads, and set back to null once the ad is shown, dismissed or
     * fails to show.
     */
    InterstitialAd interstitialAd;
    /**
     * Each checkbox keeps its state as an Integer tag, 1 for checked and 0 for unchecked.
     */
    private ImageButton ruleNumberCheckBtn;
    private ImageButton ruleShowCheckBtn;
    private ImageButton ruleNotshowCheckBtn;
    private FloatingActionButton selectFab;
    private FloatingActionButton generateFab;
    private boolean isBusy;
    /**
     * Counts generations that did not show a full-screen ad; on reaching 5 it resets and a new
     * native ad is loaded.
     */
    private int adClickCount = 0;
    /**
     * Elapsed-realtime stamps for the 1500 ms double-tap guards: lastGenClickTime is shared by
     * both dialogs' confirm buttons, lastMarkClickTime by the fetch and clear buttons.
     */
    private long lastGenClickTime = 0;
    private long lastMarkClickTime = 0;
    /**
     * seedTime plus roundSeq seeds the random fill of one game, and both are stored with that
     * game.
     */
    private Long seedTime;
    private Long roundSeq;
    /**
     * Row info saved when the delete item is chosen and read when the delete is confirmed.
     */
    private AdapterView.AdapterContextMenuInfo selectedMenuInfo = null;
    /**
     * Games to create per run, 5 by default; set from the spinner and saved as createdGameCount.
     */
    private int genCount = 5;
    private NativeAd nativeAd;

    /**
     * Fills a NativeAdView from a loaded ad: registers the asset views, sets headline and body
     * text with wrap points, chooses between media and icon, hides price, stars and advertiser,
     * and finally hands the ad to the view with setNativeAd.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        // Images added to the media view keep their aspect ratio through adjustViewBounds.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) { if (child instanceof ImageView) ((ImageView) child).setAdjustViewBounds(true); }
            @Override
            public void onChildViewRemoved(View parent, View child) {}
        });
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        // zero-width spaces let long words wrap anywhere
        String title = nativeAd.getHeadline().replaceAll(".(?!$)","$0\u200B");
        ((TextView) nativeAdView.getHeadlineView()).setText(title);
        ((TextView) nativeAdView.getHeadlineView()).setEllipsize(TextUtils.TruncateAt.END);
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            // INVISIBLE rather than GONE keeps the body's space in the layout when the ad has no
            // body.
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            // Same wrap points as the headline: the pattern ".(?!$)" matches each character except
            // the last and appends a zero-width space, so "Ab c" gains three of them.
            String bodyTxt = nativeAd.getBody().replaceAll(".(?!$)","$0\u200B");
            ((TextView) nativeAdView.getBodyView()).setText(bodyTxt);
            ((TextView) nativeAdView.getBodyView()).setEllipsize(TextUtils.TruncateAt.END);
        }

        if (nativeAd.getCallToAction() == null) {
            // A missing call to action also keeps its space through INVISIBLE.
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        MediaContent mc = nativeAd.getMediaContent();
        // Media starts shown and the icon hidden; the check below swaps them for tall video ads
        // that have an icon.
        mediaView.setVisibility(View.VISIBLE);
        nativeAdView.getIconView().setVisibility(View.GONE);
        // tall videos are replaced by the app icon
        if (mc.hasVideoContent() && nativeAd.getIcon() != null && mc.getAspectRatio() < 0.8) {
            mediaView.setVisibility(View.GONE);
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price, star rating and advertiser are registered above but always hidden in this layout.
        nativeAdView.getPriceView().setVisibility(View.GONE);
        nativeAdView.getStarRatingView().setVisibility(View.GONE);
        nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Requests one native ad with video starting muted; a failed load is ignored and leaves any
     * current ad in place. Called from onCreate and again after every fifth generation that shows
     * no full-screen ad.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // isDestroyed exists only from API 17, so older versions treat the activity as
                // alive and rely on the finishing and configuration-change checks.
                boolean isDestroyed = false;
                if (Build.VERSION.SDK_INT >= 17) {
                    isDestroyed = LtprGen.this.isDestroyed();
                }
                if (!isDestroyed && !LtprGen.this.isFinishing() && !LtprGen.this.isChangingConfigurations()) {

                    // The previous ad is destroyed before it is replaced, so only one is held; an
                    // ad that arrives while the screen is closing is destroyed at once instead.
                    if (LtprGen.this.nativeAd != null) {
                        LtprGen.this.nativeAd.destroy();
                    }
                    LtprGen.this.nativeAd = ad;
                    FrameLayout frameLayout = (FrameLayout) LtprGen.this.findViewById(R.id.frameAdsHolder);
                    NativeAdView adView = (NativeAdView) LtprGen.this.getLayoutInflater().inflate(R.layout.ad_unified_gen, null);
                    LtprGen.this.bindNativeAd(ad, adView);
                    // The frame holds only the newest ad view.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    return;
                }
                ad.destroy();
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {}
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Up navigation goes through the same back handling as the Back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads a full-screen ad into interstitialAd. Once it loads, autoFetchButton gets its normal
     * color and text back, and the callback below clears the field after the ad is shown, so each
     * loaded ad is used at most once. Called from onCreate and from showCreateNumberDialog when no
     * ad is held.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LtprGen.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                LtprGen.this.interstitialAd = ad;
                LtprGen.this.autoFetchButton.setTextColor(Color.parseColor("#2980b9"));
                LtprGen.this.autoFetchButton.setText("\ud6c4\ubcf4\ubc88\ud638 \uc790\ub3d9\uc0dd\uc131");
                LtprGen.this.autoFetchButton.invalidate();
                LtprGen.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    // Dismissal resets userClickCount to 0, restarting the count toward the next
                    // full-screen ad, and then closes this screen.
                    @Override
                    public void onAdDismissedFullScreenContent() { super.onAdDismissedFullScreenContent(); LtprGen.this.interstitialAd = null; SharedPreferences.Editor edit = LtprGen.this.getSharedPreferences("myPref", MODE_PRIVATE).edit(); edit.putInt("userClickCount", 0); edit.commit(); LtprGen.this.closeScreen(); }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) { super.onAdFailedToShowFullScreenContent(adError); LtprGen.this.interstitialAd = null; }

                    // Clearing the field once shown means a new load is needed before another
                    // show.
                    @Override
                    public void onAdShowedFullScreenContent() { super.onAdShowedFullScreenContent(); LtprGen.this.interstitialAd = null; }
                });
            }
        });
    }

    /**
     * Does nothing while no ad has loaded; the generation flow does not retry the show.
     */
    private void showInterstitialAd() {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.show(this);
        }
    }

    /**
     * Item id 3 is the only item added and the only one onContextItemSelected handles.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle("\uc0ad\uc81c\uba54\ub274");
        contextMenu.setHeaderIcon(android.R.drawable.ic_menu_delete);
        contextMenu.add(0, 3, 0, "\uc120\ud0dd\ud55c \ub85c\ub610\ubc88\ud638 \uc0ad\uc81c");
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 3) {
            return super.onContextItemSelected(menuItem);
        }
        // Saved because the confirm handler runs later and needs the row id.
        this.selectedMenuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        Dialog dialog = this.deleteSelectedDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        dialog.show();
        return true;
    }

    /**
     * Wires the buttons, opens genDatabase, restores marks from FixedValue, builds the two delete
     * dialogs and starts both ad loads. The history list is filled by onResume through
     * refreshHistory, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ltpr_gen);

        loadNativeAd();
        adClickCount = 0;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.autoFetchButton = (Button) findViewById(R.id.btnMarkBlank);
        this.autoFetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 1500 ms of the last fetch or clear click are dropped; the stamp is
                // shared with the clear button.
                if (SystemClock.elapsedRealtime() - LtprGen.this.lastMarkClickTime < 1500) return;
                LtprGen.this.lastMarkClickTime = SystemClock.elapsedRealtime();
                new FetchRecommendTask().execute(new String[0]);
            }
        });
        this.clearMarkButton = (Button) findViewById(R.id.btnMarkClear);
        this.clearMarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - LtprGen.this.lastMarkClickTime < 1500) return;
                LtprGen.this.lastMarkClickTime = SystemClock.elapsedRealtime();
                // Confirming clears every mark and saves an empty FixedValue at once.
                new AlertDialog.Builder(LtprGen.this).setTitle("\ud6c4\ubcf4\ubc88\ud638 \uc9c0\uc6c0").setMessage("\uc120\ud0dd\ub41c \ud6c4\ubcf4\ubc88\ud638\ub97c \ubaa8\ub450 \uc9c0\uc6b0\uaca0\uc2b5\ub2c8\uae4c?").setIcon(R.drawable.ic_menu_delete).setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LtprGen.this.selectedNumbers = "";
                        LtprGen.this.refreshMarkButtons();
                        LtprGen.this.saveSortedFixedValue();
                    }
                }).setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        this.selectFab = (FloatingActionButton) findViewById(R.id.fabSelect);
        this.selectFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LtprGen.this.showAutoRuleDialog();
            }
        });
        this.generateFab = (FloatingActionButton) findViewById(R.id.fabGen);
        this.generateFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LtprGen.this.showCreateNumberDialog();
            }
        });
        this.generateFab.setEnabled(false);
        this.genDatabase = new LottoDatabase(this);
        // open must come before any query, including the refreshHistory call from onResume.
        this.genDatabase.open();
        // FixedValue holds a list such as "3.7.12"; doubling each dot and wrapping the result
        // gives ".3..7..12.", the form refreshMarkButtons searches. An empty value stays empty.
        this.selectedNumbers = getSharedPreferences("myPref", MODE_PRIVATE).getString("FixedValue", "").trim();

        if (!this.selectedNumbers.isEmpty()) {
            String stored = this.selectedNumbers;
            if (stored != "") {
                this.selectedNumbers = stored.replaceAll("[.]", "..");
                StringBuilder sb = new StringBuilder();
                sb.append(".");
                sb.append(this.selectedNumbers);
                sb.append(".");
                this.selectedNumbers = sb.toString();
            }
        }
        refreshMarkButtons();
        this.clearAllDialog = new AlertDialog.Builder(this);
        this.clearAllDialog.setTitle("\uc0dd\uc131\ubc88\ud638 \uc804\uccb4\uc0ad\uc81c");
        this.clearAllDialog.setMessage("\uc790\ub8cc\ub97c \ubaa8\ub450 \uc0ad\uc81c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n\uc0ad\uc81c\ub41c \uc790\ub8cc\ub294 \ubcf5\uad6c\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
        this.clearAllDialog.setIcon(android.R.drawable.ic_menu_delete);
        this.clearAllDialog.setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes every stored game, then rebuilds the list and the empty-state message.
                LtprGen.this.genDatabase.deleteAllNumbers();
                LtprGen.this.refreshHistory();
                Snackbar.make(LtprGen.this.findViewById(android.R.id.content), "\uc790\ub8cc\uac00 \ubaa8\ub450 \uc0ad\uc81c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
            }
        });
        this.clearAllDialog.setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(LtprGen.this.getApplicationContext(), "\uc0ad\uc81c\uac00 \ucde8\uc18c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        });
        this.deleteSelectedDialog = new AlertDialog.Builder(this);
        this.deleteSelectedDialog.setTitle("\uc0dd\uc131\ubc88\ud638 \uc120\ud0dd\uc0ad\uc81c");
        this.deleteSelectedDialog.setMessage("\uc120\ud0dd\ud55c \uc790\ub8cc\ub97c \uc0ad\uc81c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
        this.deleteSelectedDialog.setIcon(android.R.drawable.ic_menu_delete);
        this.deleteSelectedDialog.setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // selectedMenuInfo.id is the adapter row id, taken from the cursor's "_id" column.
                LtprGen.this.genDatabase.deleteNumber(LtprGen.this.selectedMenuInfo.id);
                LtprGen.this.refreshHistory();
                Snackbar.make(LtprGen.this.findViewById(android.R.id.content), "\uc790\ub8cc\uac00 \uc0ad\uc81c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
            }
        });
        this.deleteSelectedDialog.setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(LtprGen.this.getApplicationContext(), "\uc0ad\uc81c\uac00 \ucde8\uc18c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        });
        // A long press on a row opens the delete menu; rows are made long-clickable in newView.
        registerForContextMenu((ListView) findViewById(android.R.id.list));
        loadInterstitialAd();
        this.generateFab.setEnabled(true);
        this.generateFab.setImageResource(R.drawable.gen);
        this.autoFetchButton.setTextColor(Color.parseColor("#2980b9"));
        this.autoFetchButton.setText("\ud6c4\ubcf4\ubc88\ud638 \uc790\ub3d9\uc0dd\uc131");
        this.autoFetchButton.invalidate();
        this.clearMarkButton.setTextColor(Color.parseColor("#2980b9"));
        this.clearMarkButton.setText("\uc9c0\uc6c0");
        this.clearMarkButton.invalidate();
    }

    /**
     * Shows the rule dialog: three checkboxes choose which rule pools to use, three fields cap how
     * many numbers each pool gives, and three summary lines show the saved rule settings.
     * Confirming builds each checked pool from genDatabase, merges them without repeats into
     * selectedNumbers and saves the counts and checkbox states. FixedValue is written only later,
     * when generating or clearing calls saveSortedFixedValue.
     */
    private void showAutoRuleDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.ltpr_createspon_dialog, (ViewGroup) findViewById(R.id.layout_root));
        final EditText ruleNumberCntEdit = inflate.findViewById(R.id.edtRuleNumberCnt);
        final EditText ruleShowCntEdit = inflate.findViewById(R.id.edtRuleShowCnt);
        final EditText ruleNotshowCntEdit = inflate.findViewById(R.id.edtRuleNotshowCnt);
        SharedPreferences sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        // By default only the show rule starts checked.
        int numberChecked = sharedPreferences.getInt("GenNumberChecked", 0);
        int showChecked = sharedPreferences.getInt("GenShowChecked", 1);
        int notshowChecked = sharedPreferences.getInt("GenNotshowChecked", 0);
        this.ruleNumberCheckBtn = (ImageButton) inflate.findViewById(R.id.btnRuleNumber);
        // Flips the tag between 1 and 0 and swaps the image; the tag is read when the dialog is
        // confirmed.
        this.ruleNumberCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer valueOf;
                if (((Integer) v.getTag()).intValue() == 1) {
                    ((ImageButton) v).setImageResource(R.drawable.checkbox_no);
                    valueOf = Integer.valueOf(0);
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.checkbox_yes);
                    valueOf = Integer.valueOf(1);
                }
                v.setTag(valueOf);
            }
        });
        if (numberChecked == 1) {
            this.ruleNumberCheckBtn.setImageResource(R.drawable.checkbox_yes);
            this.ruleNumberCheckBtn.setTag(Integer.valueOf(1));
        } else {
            this.ruleNumberCheckBtn.setImageResource(R.drawable.checkbox_no);
            this.ruleNumberCheckBtn.setTag(Integer.valueOf(0));
        }
        ((TextView) inflate.findViewById(R.id.txtRuleNumber)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label text acts like tapping its checkbox.
                LtprGen.this.ruleNumberCheckBtn.performClick();
            }
        });
        this.ruleShowCheckBtn = (ImageButton) inflate.findViewById(R.id.btnRuleShow);
        this.ruleShowCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer valueOf;
                if (((Integer) v.getTag()).intValue() == 1) {
                    ((ImageButton) v).setImageResource(R.drawable.checkbox_no);
                    valueOf = Integer.valueOf(0);
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.checkbox_yes);
                    valueOf = Integer.valueOf(1);
                }
                v.setTag(valueOf);
            }
        });
        if (showChecked == 1) {
            this.ruleShowCheckBtn.setImageResource(R.drawable.checkbox_yes);
            this.ruleShowCheckBtn.setTag(Integer.valueOf(1));
        } else {
            this.ruleShowCheckBtn.setImageResource(R.drawable.checkbox_no);
            this.ruleShowCheckBtn.setTag(Integer.valueOf(0));
        }

        ((TextView) inflate.findViewById(R.id.txtRuleShow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LtprGen.this.ruleShowCheckBtn.performClick();
            }
        });
        this.ruleNotshowCheckBtn = (ImageButton) inflate.findViewById(R.id.btnRuleNotshow);
        this.ruleNotshowCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer valueOf;
                if (((Integer) v.getTag()).intValue() == 1) {
                    ((ImageButton) v).setImageResource(R.drawable.checkbox_no);
                    valueOf = Integer.valueOf(0);
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.checkbox_yes);
                    valueOf = Integer.valueOf(1);
                }
                v.setTag(valueOf);
            }
        });
        if (notshowChecked == 1) {
            this.ruleNotshowCheckBtn.setImageResource(R.drawable.checkbox_yes);
            this.ruleNotshowCheckBtn.setTag(Integer.valueOf(1));
        } else {
            this.ruleNotshowCheckBtn.setImageResource(R.drawable.checkbox_no);
            this.ruleNotshowCheckBtn.setTag(Integer.valueOf(0));
        }

        ((TextView) inflate.findViewById(R.id.txtRuleNotshow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LtprGen.this.ruleNotshowCheckBtn.performClick();
            }
        });
        // Builds the number rule summary from saved settings: period, sort order, 1-based count
        // range and bonus choice, each ended by '/'. Periods 1 to 4 choose the 3, 5, 10 and 15
        // week labels, and period 5 shows the saved round range instead.
        String allPeriodLabel = "전체기간/";
        int numberPeriod = sharedPreferences.getInt("RuleNumberPeriod", 0);
        int numberSort = sharedPreferences.getInt("RuleNumberSort", 1);
        int numberBonus = sharedPreferences.getInt("RuleNumberBonus", 0);
        int numberCntFrom = sharedPreferences.getInt("RuleNumberCntfr", 0);
        int numberCntTo = sharedPreferences.getInt("RuleNumberCntto", 9);
        int numberSeqFrom = sharedPreferences.getInt("RuleNumberSeqfr", 0);
        int numberSeqTo = sharedPreferences.getInt("RuleNumberSeqto", 0);
        StringBuilder sb = new StringBuilder();
        if (numberPeriod == 0) {
            sb.append(allPeriodLabel);
        } else if (numberPeriod == 1) {
            sb.append("최근 3주간/");
        } else if (numberPeriod == 2) {
            sb.append("최근 5주간/");
        } else if (numberPeriod == 3) {
            sb.append("최근 10주간/");
        } else if (numberPeriod == 4) {
            sb.append("최근 15주간/");
        } else if (numberPeriod == 5) {
            sb.append(String.valueOf(numberSeqFrom));
            sb.append("회~");
            sb.append(String.valueOf(numberSeqTo));
            sb.append("회/");
        }
        if (numberSort == 0) {
            sb.append("번호순");
        } else if (numberSort == 1) {
            sb.append("\ub2f9\ucca8\ud69f\uc218\uc0c1\uc704");
        } else if (numberSort == 2) {
            sb.append("\ub2f9\ucca8\ud69f\uc218\ud558\uc704");
        }
        // Counts are stored 0-based and shown 1-based: the defaults 0 and 9 appear as "1~10".
        sb.append(String.valueOf(numberCntFrom + 1));
        sb.append("~");
        sb.append(String.valueOf(numberCntTo + 1));
        sb.append("/");
        if (numberBonus == 0) {
            sb.append("\ubcf4\ub108\uc2a4\ud3ec\ud568");
        } else if (numberBonus == 1) {
            sb.append("\ubcf4\ub108\uc2a4\ubbf8\ud3ec\ud568");
        }
        ((TextView) inflate.findViewById(R.id.txtRuleNumberValue)).setText(sb.toString());
        String tenBlockLabel = "10\ubc88\ub300/";
        String fiveBlockLabel = "5\ubc88\ub300/";
        int showSect = sharedPreferences.getInt("RuleShowSect", 0);
        int showPeriod = sharedPreferences.getInt("RuleShowPeriod", 1);
        int showSort = sharedPreferences.getInt("RuleShowSort", 1);
        int showBonus = sharedPreferences.getInt("RuleShowBonus", 0);
        int showCntFrom = sharedPreferences.getInt("RuleShowCntfr", 0);
        int showCntTo = sharedPreferences.getInt("RuleShowCntto", 1);
        int showSeqFrom = sharedPreferences.getInt("RuleShowSeqfr", 0);
        int showSeqTo = sharedPreferences.getInt("RuleShowSeqto", 0);
        StringBuilder sb7 = new StringBuilder();
        // Sect 0 uses tenBlockLabel and sect 1 uses fiveBlockLabel. At generation, sect 1 gives 5-wide blocks and any
        // other value gives 10-wide blocks.
        if (showSect == 0) {
            sb7.append(tenBlockLabel);
        } else if (showSect == 1) {
            sb7.append(fiveBlockLabel);
        }
        if (showPeriod == 0) {
            sb7.append(allPeriodLabel);
        } else if (showPeriod == 1) {
            sb7.append("최근 3주간/");
        } else if (showPeriod == 2) {
            sb7.append("최근 5주간/");
        } else if (showPeriod == 3) {
            sb7.append("최근 10주간/");
        } else if (showPeriod == 4) {
            sb7.append("최근 15주간/");
        } else if (showPeriod == 5) {
            sb7.append(String.valueOf(showSeqFrom));
            sb7.append("회~");
            sb7.append(String.valueOf(showSeqTo));
            sb7.append("회/");
        }
        if (showSort == 0) {
            sb7.append("번호순");
        } else if (showSort == 1) {
            sb7.append("\uac2f\uc218\uc0c1\uc704");
        } else if (showSort == 2) {
            sb7.append("\uac2f\uc218\ud558\uc704");
        }
        sb7.append(String.valueOf(showCntFrom + 1));
        sb7.append("~");
        sb7.append(String.valueOf(showCntTo + 1));
        sb7.append("/");
        if (showBonus == 0) {
            sb7.append("\ubcf4\ub108\uc2a4\ud3ec\ud568");
        } else if (showBonus == 1) {
            sb7.append("\ubcf4\ub108\uc2a4\ubbf8\ud3ec\ud568");
        }
        ((TextView) inflate.findViewById(R.id.txtRuleShowValue)).setText(sb7.toString());
        int notshowSect = sharedPreferences.getInt("RuleNotshowSect", 0);
        int notshowPeriod = sharedPreferences.getInt("RuleNotshowPeriod", 1);
        int notshowSort = sharedPreferences.getInt("RuleNotshowSort", 1);
        int notshowBonus = sharedPreferences.getInt("RuleNotshowBonus", 0);
        int notshowCntFrom = sharedPreferences.getInt("RuleNotshowCntfr", 0);
        int notshowCntTo = sharedPreferences.getInt("RuleNotshowCntto", 1);
        int notshowSeqFrom = sharedPreferences.getInt("RuleNotshowSeqfr", 0);
        int notshowSeqTo = sharedPreferences.getInt("RuleNotshowSeqto", 0);
        StringBuilder sb12 = new StringBuilder();
        if (notshowSect == 0) {
            sb12.append(tenBlockLabel);
        } else if (notshowSect == 1) {
            sb12.append(fiveBlockLabel);
        }
        if (notshowPeriod == 0) {
            sb12.append(allPeriodLabel);
        } else if (notshowPeriod == 1) {
            sb12.append("최근 3주간/");
        } else if (notshowPeriod == 2) {
            sb12.append("최근 5주간/");
        } else if (notshowPeriod == 3) {
            sb12.append("최근 10주간/");
        } else if (notshowPeriod == 4) {
            sb12.append("최근 15주간/");
        } else if (notshowPeriod == 5) {
            sb12.append(String.valueOf(notshowSeqFrom));
            sb12.append("회~");
            sb12.append(String.valueOf(notshowSeqTo));
            sb12.append("회/");
        }

        if (notshowSort == 0) {
            sb12.append("번호순");
        } else if (notshowSort == 1) {
            sb12.append("\uac2f\uc218\uc0c1\uc704");
        } else if (notshowSort == 2) {
            sb12.append("\uac2f\uc218\ud558\uc704");
        }
        sb12.append(String.valueOf(notshowCntFrom + 1));
        sb12.append("~");
        sb12.append(String.valueOf(notshowCntTo + 1));
        sb12.append("/");
        if (notshowBonus == 0) {
            sb12.append("\ubcf4\ub108\uc2a4\ud3ec\ud568");
        } else if (notshowBonus == 1) {
            sb12.append("\ubcf4\ub108\uc2a4\ubbf8\ud3ec\ud568");
        }
        ((TextView) inflate.findViewById(R.id.txtRuleNotshowValue)).setText(sb12.toString());
        // A saved count of -1 means no limit and shows as an empty field.
        int savedNumberCnt = sharedPreferences.getInt("GenRuleNumberCnt", -1);
        int savedShowCnt = sharedPreferences.getInt("GenRuleShowCnt", -1);
        int savedNotshowCnt = sharedPreferences.getInt("GenRuleNotshowCnt", -1);
        if (savedNumberCnt < 0) {
            ruleNumberCntEdit.setText("");
        } else {
            ruleNumberCntEdit.setText(String.valueOf(savedNumberCnt));
        }
        if (savedShowCnt < 0) {
            ruleShowCntEdit.setText("");
        } else {
            ruleShowCntEdit.setText(String.valueOf(savedShowCnt));
        }
        if (savedNotshowCnt < 0) {
            ruleNotshowCntEdit.setText("");
        } else {
            ruleNotshowCntEdit.setText(String.valueOf(savedNotshowCnt));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        builder.setPositiveButton("\ud6c4\ubcf4\ubc88\ud638 \uc0dd\uc131\ud558\uae30", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Shares lastGenClickTime with the generate dialog, so confirming either within
                // 1500 ms of the other is ignored.
                if (SystemClock.elapsedRealtime() - LtprGen.this.lastGenClickTime < 1500) {
                    return;
                }
                LtprGen.this.lastGenClickTime = SystemClock.elapsedRealtime();
                // These stay locked until the delayed runnable below, 500 ms later.
                LtprGen.this.selectFab.setEnabled(false);
                LtprGen.this.autoFetchButton.setEnabled(false);
                LtprGen.this.autoFetchButton.setTextColor(Color.parseColor("#FF5252"));
                LtprGen.this.autoFetchButton.setText("\ud6c4\ubcf4\ubc88\ud638 \uc0dd\uc131 \uc911");
                LtprGen.this.autoFetchButton.invalidate();
                SharedPreferences sharedPreferences = LtprGen.this.getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // An empty field or text that does not parse becomes -1, meaning no limit; "0"
                // keeps no numbers from that pool, and any negative entry also means no limit.
                String numberCntText = ruleNumberCntEdit.getText().toString().trim();
                int numberCnt;
                if (numberCntText.equals("") || numberCntText.isEmpty()) {
                    numberCnt = -1;
                } else {
                    numberCnt = LtprGen.this.parseIntOrDefault(numberCntText);
                }
                String showCntText = ruleShowCntEdit.getText().toString().trim();
                int showCnt;
                if (showCntText.equals("") || showCntText.isEmpty()) {
                    showCnt = -1;
                } else {
                    showCnt = LtprGen.this.parseIntOrDefault(showCntText);
                }
                String notshowCntText = ruleNotshowCntEdit.getText().toString().trim();
                int notshowCnt;
                if (notshowCntText.equals("") || notshowCntText.isEmpty()) {
                    notshowCnt = -1;
                } else {
                    notshowCnt = LtprGen.this.parseIntOrDefault(notshowCntText);
                }
                // The counts are committed first and read back below as the pool limits.
                edit.putInt("GenRuleNumberCnt", numberCnt);
                edit.putInt("GenRuleShowCnt", showCnt);
                edit.putInt("GenRuleNotshowCnt", notshowCnt);
                edit.commit();
                LtprGen.finalNumbers.clear();
                if (((Integer) LtprGen.this.ruleNumberCheckBtn.getTag()).intValue() == 1) {
                    int numberPeriod = sharedPreferences.getInt("RuleNumberPeriod", 0);
                    int numberSort = sharedPreferences.getInt("RuleNumberSort", 1);
                    int numberBonus = sharedPreferences.getInt("RuleNumberBonus", 0);
                    int numberCntFrom = sharedPreferences.getInt("RuleNumberCntfr", 0);
                    int numberCntTo = sharedPreferences.getInt("RuleNumberCntto", 9);
                    int numberSeqFrom = sharedPreferences.getInt("RuleNumberSeqfr", 0);
                    int numberSeqTo = sharedPreferences.getInt("RuleNumberSeqto", 0);
                    LtprGen.ruleNumberPool.clear();
                    LtprGen ltprGen = LtprGen.this;
                    // Rows come back as ballnum values; which balls and how many depend on the
                    // period, sort, bonus and count range handled inside queryBallCountsForRange.
                    // The pool stays empty when no rows come back.
                    ltprGen.ruleNumberCursor = ltprGen.genDatabase.queryBallCountsForRange(numberPeriod, numberSort, numberBonus, numberSeqFrom, numberSeqTo, numberCntFrom, numberCntTo);
                    if (LtprGen.this.ruleNumberCursor != null && LtprGen.this.ruleNumberCursor.getCount() > 0) {
                        while (LtprGen.this.ruleNumberCursor.moveToNext()) {
                            LtprGen.ruleNumberPool.add(Integer.valueOf(LtprGen.this.ruleNumberCursor.getInt(LtprGen.this.ruleNumberCursor.getColumnIndex("ballnum"))));
                        }
                    }
                    LtprGen.this.ruleNumberCursor.close();
                    // With a limit, the pool is shuffled and cut to its first numberLimit values
                    // through tempPool; a limit above the pool size keeps them all. Example: a
                    // pool of 10 with limit 4 keeps 4 random values.
                    int numberLimit = sharedPreferences.getInt("GenRuleNumberCnt", -1);
                    if (numberLimit > -1) {
                        Collections.shuffle(LtprGen.ruleNumberPool, new Random(System.nanoTime()));
                        if (numberLimit > LtprGen.ruleNumberPool.size()) {
                            numberLimit = LtprGen.ruleNumberPool.size();
                        }
                        LtprGen.tempPool.clear();
                        for (int i11 = 0; i11 < numberLimit; i11++) {
                            LtprGen.tempPool.add((Integer) LtprGen.ruleNumberPool.get(i11));
                        }
                        LtprGen.ruleNumberPool.clear();
                        for (int i12 = 0; i12 < LtprGen.tempPool.size(); i12++) {
                            LtprGen.ruleNumberPool.add((Integer) LtprGen.tempPool.get(i12));
                        }
                        LtprGen.tempPool.clear();
                    }
                    for (int i13 = 0; i13 < LtprGen.ruleNumberPool.size(); i13++) {
                        LtprGen.finalNumbers.add((Integer) LtprGen.ruleNumberPool.get(i13));
                    }
                }
                if (((Integer) LtprGen.this.ruleShowCheckBtn.getTag()).intValue() == 1) {
                    int showSect = sharedPreferences.getInt("RuleShowSect", 0);
                    int showPeriod = sharedPreferences.getInt("RuleShowPeriod", 1);
                    int showSort = sharedPreferences.getInt("RuleShowSort", 1);
                    int showBonus = sharedPreferences.getInt("RuleShowBonus", 0);
                    int showCntFrom = sharedPreferences.getInt("RuleShowCntfr", 0);
                    int showCntTo = sharedPreferences.getInt("RuleShowCntto", 1);
                    int showSeqFrom = sharedPreferences.getInt("RuleShowSeqfr", 0);
                    int showSeqTo = sharedPreferences.getInt("RuleShowSeqto", 0);
                    // Lists the balls drawn in the chosen period; a ball is kept below only if it
                    // appears as "#n#" with no padding.
                    String drawnBallsString = LtprGen.this.genDatabase.getDrawnBallsString(showPeriod, showBonus, showSeqFrom, showSeqTo);
                    LtprGen.ruleShowPool.clear();
                    LtprGen ltprGen2 = LtprGen.this;
                    ltprGen2.ruleShowCursor = ltprGen2.genDatabase.queryDrawnBallRankingForRange(showSect, showPeriod, showSort, showBonus, showSeqFrom, showSeqTo, showCntFrom, showCntTo);
                    while (LtprGen.this.ruleShowCursor.moveToNext()) {
                        // each row marks the start of a block of 5 or 10 numbers
                        int blockStart = LtprGen.this.ruleShowCursor.getInt(LtprGen.this.ruleShowCursor.getColumnIndex("ballnum"));
                        int blockEnd;
                        // Sect 1 spans five numbers and any other sect ten, and a block starting
                        // at 41 ends at 45 either way. Example: sect 0 starting at 21 covers 21 to
                        // 30, and sect 0 starting at 41 covers 41 to 45 instead of 50.
                        if (showSect == 1) {
                            blockEnd = blockStart + 4;
                            if (blockStart == 41) {
                                blockEnd = 45;
                            }
                        } else {
                            blockEnd = blockStart + 9;
                            if (blockStart == 41) {
                                blockEnd = 45;
                            }
                        }
                        // Only balls of the block that occur in the drawn-balls string join the
                        // pool.
                        for (int ball = blockStart; ball <= blockEnd; ball++) {
                            if (drawnBallsString.contains("#" + String.valueOf(ball) + "#")) {
                                LtprGen.ruleShowPool.add(Integer.valueOf(ball));
                            }
                        }
                    }
                    LtprGen.this.ruleShowCursor.close();

                    // Same shuffle and cut as for the number rule, using the show count.
                    int showLimit = sharedPreferences.getInt("GenRuleShowCnt", -1);
                    if (showLimit > -1) {
                        Collections.shuffle(LtprGen.ruleShowPool, new Random(System.nanoTime()));
                        if (showLimit > LtprGen.ruleShowPool.size()) {
                            showLimit = LtprGen.ruleShowPool.size();
                        }
                        LtprGen.tempPool.clear();
                        for (int i24 = 0; i24 < showLimit; i24++) {
                            LtprGen.tempPool.add((Integer) LtprGen.ruleShowPool.get(i24));
                        }
                        LtprGen.ruleShowPool.clear();
                        for (int i25 = 0; i25 < LtprGen.tempPool.size(); i25++) {
                            LtprGen.ruleShowPool.add((Integer) LtprGen.tempPool.get(i25));
                        }
                        LtprGen.tempPool.clear();
                    }
                    for (int i26 = 0; i26 < LtprGen.ruleShowPool.size(); i26++) {
                        LtprGen.finalNumbers.add((Integer) LtprGen.ruleShowPool.get(i26));
                    }
                }
                // Same steps for the not-shown rule, with balls listed by getExcludedBallsString
                // and block starts from queryBallRankingForRange.
                if (((Integer) LtprGen.this.ruleNotshowCheckBtn.getTag()).intValue() == 1) {
                    int notshowSect = sharedPreferences.getInt("RuleNotshowSect", 0);
                    int notshowPeriod = sharedPreferences.getInt("RuleNotshowPeriod", 1);
                    int notshowSort = sharedPreferences.getInt("RuleNotshowSort", 1);
                    int notshowBonus = sharedPreferences.getInt("RuleNotshowBonus", 0);
                    int notshowCntFrom = sharedPreferences.getInt("RuleNotshowCntfr", 0);
                    int notshowCntTo = sharedPreferences.getInt("RuleNotshowCntto", 1);
                    int notshowSeqFrom = sharedPreferences.getInt("RuleNotshowSeqfr", 0);
                    int notshowSeqTo = sharedPreferences.getInt("RuleNotshowSeqto", 0);
                    String excludedBallsString = LtprGen.this.genDatabase.getExcludedBallsString(notshowPeriod, notshowBonus, notshowSeqFrom, notshowSeqTo);
                    LtprGen.ruleNotshowPool.clear();
                    LtprGen ltprGen3 = LtprGen.this;
                    ltprGen3.ruleNotshowCursor = ltprGen3.genDatabase.queryBallRankingForRange(notshowSect, notshowPeriod, notshowSort, notshowBonus, notshowSeqFrom, notshowSeqTo, notshowCntFrom, notshowCntTo);
                    while (LtprGen.this.ruleNotshowCursor.moveToNext()) {
                        int blockStart = LtprGen.this.ruleNotshowCursor.getInt(LtprGen.this.ruleNotshowCursor.getColumnIndex("ballnum"));
                        int blockEnd;
                        if (notshowSect == 1) {
                            blockEnd = blockStart + 4;
                            if (blockStart == 41) {
                                blockEnd = 45;
                            }
                        } else {
                            blockEnd = blockStart + 9;
                            if (blockStart == 41) {
                                blockEnd = 45;
                            }
                        }
                        for (int ball = blockStart; ball <= blockEnd; ball++) {
                            if (excludedBallsString.contains("#" + String.valueOf(ball) + "#")) {
                                LtprGen.ruleNotshowPool.add(Integer.valueOf(ball));
                            }
                        }
                    }
                    LtprGen.this.ruleNotshowCursor.close();
                    int notshowLimit = sharedPreferences.getInt("GenRuleNotshowCnt", -1);
                    if (notshowLimit > -1) {
                        Collections.shuffle(LtprGen.ruleNotshowPool, new Random(System.nanoTime()));
                        if (notshowLimit > LtprGen.ruleNotshowPool.size()) {
                            notshowLimit = LtprGen.ruleNotshowPool.size();
                        }
                        LtprGen.tempPool.clear();
                        for (int i37 = 0; i37 < notshowLimit; i37++) {
                            LtprGen.tempPool.add((Integer) LtprGen.ruleNotshowPool.get(i37));
                        }
                        LtprGen.ruleNotshowPool.clear();
                        for (int i38 = 0; i38 < LtprGen.tempPool.size(); i38++) {
                            LtprGen.ruleNotshowPool.add((Integer) LtprGen.tempPool.get(i38));
                        }
                        LtprGen.tempPool.clear();
                    }
                    for (int i39 = 0; i39 < LtprGen.ruleNotshowPool.size(); i39++) {
                        LtprGen.finalNumbers.add((Integer) LtprGen.ruleNotshowPool.get(i39));
                    }
                }
                // The HashSet drops numbers found by more than one rule; the list order then
                // follows the set's iteration, and generation shuffles the marks anyway.
                HashSet<Integer> hashSet = new HashSet<>();
                hashSet.addAll(LtprGen.finalNumbers);
                LtprGen.finalNumbers.clear();
                LtprGen.finalNumbers.addAll(hashSet);
                // The merged numbers replace all earlier marks, written in the dot-wrapped form.
                LtprGen.this.selectedNumbers = "";
                for (int i40 = 0; i40 < LtprGen.finalNumbers.size(); i40++) {
                    LtprGen ltprGen4 = LtprGen.this;
                    StringBuilder sb = new StringBuilder();
                    sb.append(LtprGen.this.selectedNumbers);
                    sb.append(".");
                    sb.append(LtprGen.finalNumbers.get(i40));
                    sb.append(".");
                    ltprGen4.selectedNumbers = sb.toString();
                }
                LtprGen.this.refreshMarkButtons();
                Integer notshowChecked = Integer.valueOf(0);
                Integer numberChecked = Integer.valueOf(0);
                Integer showChecked = Integer.valueOf(0);
                // The checkbox states are saved so the next opening of the dialog restores them.
                if (((Integer) LtprGen.this.ruleNumberCheckBtn.getTag()).intValue() == 1) {
                    numberChecked = Integer.valueOf(1);
                }
                if (((Integer) LtprGen.this.ruleShowCheckBtn.getTag()).intValue() == 1) {
                    showChecked = Integer.valueOf(1);
                }
                if (((Integer) LtprGen.this.ruleNotshowCheckBtn.getTag()).intValue() == 1) {
                    notshowChecked = Integer.valueOf(1);
                }
                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                edit2.putInt("GenNumberChecked", numberChecked.intValue());
                edit2.putInt("GenShowChecked", showChecked.intValue());
                edit2.putInt("GenNotshowChecked", notshowChecked.intValue());
                edit2.commit();
                // The 500 ms delay only spaces out the unlock and the message; the pools and marks
                // are already done.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LtprGen.this.selectFab.setEnabled(true);
                        LtprGen.this.autoFetchButton.setEnabled(true);
                        LtprGen.this.autoFetchButton.setTextColor(Color.parseColor("#2980b9"));
                        LtprGen.this.autoFetchButton.setText("\ud6c4\ubcf4\ubc88\ud638 \uc790\ub3d9\uc0dd\uc131");
                        LtprGen.this.autoFetchButton.invalidate();
                        Snackbar.make(LtprGen.this.findViewById(android.R.id.content), "\ud6c4\ubcf4\ubc88\ud638\uac00 \uc0dd\uc131 \ub418\uc5c8\uc2b5\ub2c8\ub2e4", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
                    }
                }, 500);
            }
        });
        builder.setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Snackbar.make(LtprGen.this.findViewById(android.R.id.content), "\ucde8\uc18c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
            }
        });
        final Dialog dialog = builder.create();
        // Outside taps do not dismiss the dialog; it opens near the top without a title bar.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.TOP;
        dialog.show();
    }

    /**
     * Returns -1 for any text Integer.parseInt rejects, so "12a" is treated like an empty field.
     */
    private int parseIntOrDefault(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException unused) {
            return -1;
        }
    }

    /**
     * Asks how many games to create and, on confirm, generates and stores them. Each game takes up
     * to six shuffled marks and fills the rest with distinct random numbers from 1 to 45, sorted
     * before it is inserted for the round after the highest one in genDatabase. After the list
     * refresh, a delayed step unlocks the buttons and raises the counter that decides when a
     * full-screen ad is shown.
     */
    public void showCreateNumberDialog() {
        // A load starts only when no full-screen ad is held.
        if (this.interstitialAd == null) {
            loadInterstitialAd();
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ltpr_createnum_dialog, findViewById(R.id.layout_root));
        this.countSpinner = dialogView.findViewById(R.id.spinner1);
        SharedPreferences sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        // createdGameCount is 1-based and spinner positions are 0-based: a stored 5 selects
        // position 4, which is also the default.
        if (sharedPreferences.contains("createdGameCount")) {
            this.countSpinner.setSelection(sharedPreferences.getInt("createdGameCount", 5) - 1);
        } else {
            this.countSpinner.setSelection(4);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setPositiveButton("\ub85c\ub610\ubc88\ud638 \uc0dd\uc131\ud558\uae30", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before the double-tap check and set again below from the item text.
                LtprGen.this.genCount = LtprGen.this.countSpinner.getSelectedItemPosition() + 1;
                if (SystemClock.elapsedRealtime() - LtprGen.this.lastGenClickTime < 1500) {
                    return;
                }
                LtprGen.this.lastGenClickTime = SystemClock.elapsedRealtime();
                LtprGen.this.generateFab.setEnabled(false);
                LtprGen.this.generateFab.setImageResource(R.drawable.genbutton_inactive);
                LtprGen.this.autoFetchButton.setEnabled(false);
                LtprGen.this.autoFetchButton.setTextColor(Color.parseColor("#FF5252"));
                LtprGen.this.autoFetchButton.setText("\ub85c\ub610\ubc88\ud638 \uc0dd\uc131 \uc911");
                LtprGen.this.autoFetchButton.invalidate();
                // Persists the current marks, sorted, before they are read for generation.
                LtprGen.this.saveSortedFixedValue();
                LtprGen.pickedNumbers.clear();
                if (LtprGen.this.selectedNumbers.trim().length() > 0) {
                    // Splitting ".3..7..12." on runs of dots gives "", "3", "7" and "12"; the
                    // leading empty piece is skipped.
                    String[] split = LtprGen.this.selectedNumbers.split("[.]+");
                    for (int i2 = 0; i2 < split.length; i2++) {
                        if (!split[i2].toString().isEmpty()) {
                            LtprGen.pickedNumbers.add(Integer.valueOf(Integer.parseInt(split[i2].toString())));
                        }
                    }
                }
                // at most six of the picked numbers go into each game
                int pickedCount = LtprGen.pickedNumbers.size();
                if (pickedCount > 6) {
                    pickedCount = 6;
                }
                // Every game in this run is stored for the round after the highest round
                // genDatabase reports.
                int nextRound = LtprGen.this.genDatabase.getMaxLotRound().intValue() + 1;
                LtprGen ltprGen = LtprGen.this;
                // The selected item's text must parse as an integer; it replaces the
                // position-based value set above.
                ltprGen.genCount = Integer.parseInt(ltprGen.countSpinner.getItemAtPosition(LtprGen.this.countSpinner.getSelectedItemPosition()).toString());
                for (int game = 1; game <= LtprGen.this.genCount; game++) {
                    LtprGen.autoNumbers.clear();
                    // roundSeq is the 0-based game index, so two games of one run that share a
                    // millisecond still get different seeds.
                    LtprGen.this.seedTime = Long.valueOf(System.currentTimeMillis());
                    LtprGen.this.roundSeq = Long.valueOf((long) (game - 1));
                    long nanoTime = System.nanoTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    // A fresh shuffle per game lets each game take a different subset when more
                    // than six numbers are marked; with six or fewer, every mark goes into each
                    // game.
                    Collections.shuffle(LtprGen.pickedNumbers, new Random(nanoTime + (currentTimeMillis / 2)));
                    for (int i4 = 0; i4 < pickedCount; i4++) {
                        LtprGen.autoNumbers.add((Integer) LtprGen.pickedNumbers.get(i4));
                    }
                    // randomUnusedNumber rebuilds its Random from the same seed on each call and
                    // skips values already in autoNumbers, so each call returns the next new value
                    // of one sequence. If that sequence starts 17, 4, 17, 30 and nothing is
                    // marked, the first three calls give 17, 4 and 30.
                    for (int i5 = pickedCount; i5 < 6; i5++) {
                        Long valueOf = Long.valueOf(LtprGen.this.seedTime.longValue());
                        Long l = LtprGen.this.roundSeq;
                        LtprGen.autoNumbers.add(Integer.valueOf(LtprGen.this.randomUnusedNumber(1, 45, LtprGen.autoNumbers, Long.valueOf(valueOf.longValue() + l.longValue()))));
                    }
                    // Sorted so columns n1 to n6 are stored in ascending order.
                    Collections.sort(LtprGen.autoNumbers);
                    // The six sorted numbers are stored with nextRound and with seedTime and
                    // roundSeq as strings, the two values that seeded this game's random fill.
                    LtprGen.this.genDatabase.insertNumber(Integer.valueOf(0), Integer.valueOf(nextRound), Integer.valueOf(1), Integer.valueOf(3), LtprGen.autoNumbers.get(0), LtprGen.autoNumbers.get(1), LtprGen.autoNumbers.get(2), LtprGen.autoNumbers.get(3), LtprGen.autoNumbers.get(4), LtprGen.autoNumbers.get(5), Integer.valueOf(1), Long.toString(LtprGen.this.seedTime.longValue()), Long.toString(LtprGen.this.roundSeq.longValue()));
                }
                // Today's date and genCount are saved before the list is rebuilt from the
                // database.
                LtprGen.this.saveCreateDate();
                LtprGen.this.refreshHistory();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LtprGen.this.generateFab.setEnabled(true);
                        LtprGen.this.generateFab.setImageResource(R.drawable.gen);
                        LtprGen.this.autoFetchButton.setEnabled(true);
                        LtprGen.this.autoFetchButton.setTextColor(Color.parseColor("#2980b9"));
                        LtprGen.this.autoFetchButton.setText("\ud6c4\ubcf4\ubc88\ud638 \uc790\ub3d9\uc0dd\uc131");
                        LtprGen.this.autoFetchButton.invalidate();
                        SharedPreferences sharedPreferences = LtprGen.this.getSharedPreferences("myPref", MODE_PRIVATE);
                        // userClickCount persists across launches and is reset only when a
                        // full-screen ad is dismissed. From the second generation on, a held ad is
                        // shown and the message below is skipped; while no ad is held,
                        // showInterstitialAd does nothing and the message is still skipped.
                        int clickCount = sharedPreferences.getInt("userClickCount", 0) + 1;
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putInt("userClickCount", clickCount);
                        edit.commit();
                        if (clickCount >= 2) {
                            LtprGen.this.showInterstitialAd();
                            return;
                        }
                        LtprGen ltprGen = LtprGen.this;
                        // Only generations below the ad threshold count here. Counts 1 to 4 do
                        // nothing; the fifth resets the count to 0 and loads a new native ad.
                        ltprGen.adClickCount = ltprGen.adClickCount + 1;
                        if (LtprGen.this.adClickCount > 4) {
                            LtprGen.this.adClickCount = 0;
                            LtprGen.this.loadNativeAd();
                        }
                        Snackbar.make(LtprGen.this.findViewById(android.R.id.content), "\ub85c\ub610\ubc88\ud638\uac00 \uc0dd\uc131 \ub418\uc5c8\uc2b5\ub2c8\ub2e4", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
                    }
                }, 1000);
            }
        });
        builder.setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Snackbar.make(LtprGen.this.findViewById(android.R.id.content), "\ucde8\uc18c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
            }
        });
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.TOP;
        dialog.show();
    }

    /**
     * Reloads the marks from FixedValue, turns "3.7.12" into ".3..7..12." and redraws the mark
     * buttons.
     */
    public void loadFixedValue() {
        this.selectedNumbers = getSharedPreferences("myPref", MODE_PRIVATE).getString("FixedValue", "").trim();

        if (!this.selectedNumbers.isEmpty() && !this.selectedNumbers.equals("")) {
            this.selectedNumbers = this.selectedNumbers.replaceAll("[.]", "..");
            StringBuilder sb = new StringBuilder();
            sb.append(".");
            sb.append(this.selectedNumbers);
            sb.append(".");
            this.selectedNumbers = sb.toString();
        }
        refreshMarkButtons();
    }

    /**
     * Ends the activity; reached when a full-screen ad is dismissed.
     */
    private void closeScreen() {
        finish();
    }

    /**
     * Releases the held native ad and the history cursor before the activity goes away.
     */
    @Override
    public void onDestroy() {
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
        }
        if (this.historyCursor != null) this.historyCursor.close();
        super.onDestroy();
    }

    /**
     * AppUtils.clearCache runs on every pause; an exception is printed and does not stop the
     * pause.
     */
    @Override
    protected void onPause() {
        try {
            AppUtils.clearCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Rebuilds the history each time the screen comes back, which is also the first fill after
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isBusy = false;
        refreshHistory();
    }

    /**
     * Shows the latest draw's round, six numbers and bonus on the ball buttons, each colored by
     * its number group. Without a stored draw it shows round "000" and a fixed sample set. The
     * record is split on runs of 'm' as in refreshHistory, and pieces 2 to 8 must be integers
     * because parseInt runs on the button text.
     */
    private void updateLottoBalls() {
        TextView roundView = findViewById(R.id.txtLottoSeq);
        TextView dateView = findViewById(R.id.txtLottoDate);
        Button button = (Button) findViewById(R.id.btnN1);
        Button button2 = (Button) findViewById(R.id.btnN2);
        Button button3 = (Button) findViewById(R.id.btnN3);
        Button button4 = (Button) findViewById(R.id.btnN4);
        Button button5 = (Button) findViewById(R.id.btnN5);
        Button button6 = (Button) findViewById(R.id.btnN6);
        Button button7 = (Button) findViewById(R.id.btnB1);
        String latestRecord = this.genDatabase.getLatestWinningRecord();
        String bonus;
        if (latestRecord.contains("m")) {
            String[] split = latestRecord.split("[m]+");
            StringBuilder roundText = new StringBuilder();
            roundText.append(split[0]);
            roundText.append("회");
            roundView.setText(roundText.toString());
            split[1].substring(0, 4);
            split[1].substring(4, 6);
            split[1].substring(6);
            button.setText(split[2]);
            button2.setText(split[3]);
            button3.setText(split[4]);
            button4.setText(split[5]);
            button5.setText(split[6]);
            button6.setText(split[7]);
            bonus = split[8];
        } else {
            roundView.setText("000회");
            button.setText("1");
            button2.setText("12");
            button3.setText("23");
            button4.setText("34");
            button5.setText("41");
            button6.setText("42");
            bonus = "7";
        }
        button7.setText(bonus);
        setLottoBallBackground(button, Integer.parseInt(button.getText().toString()));
        setLottoBallBackground(button2, Integer.parseInt(button2.getText().toString()));
        setLottoBallBackground(button3, Integer.parseInt(button3.getText().toString()));
        setLottoBallBackground(button4, Integer.parseInt(button4.getText().toString()));
        setLottoBallBackground(button5, Integer.parseInt(button5.getText().toString()));
        setLottoBallBackground(button6, Integer.parseInt(button6.getText().toString()));
        setLottoBallBackground(button7, Integer.parseInt(button7.getText().toString()));
    }

    /**
     * Loads the latest draw into the fields bindView reads, redraws the balls, then replaces the
     * history cursor and adapter. The fields are set before setAdapter, since rows are bound with
     * whatever values they hold when the list lays them out.
     */
    private void refreshHistory() {
        this.winningNumbers = "00";
        this.bonusNumbers = "00";
        this.roundNumber = 0;
        String latestRecord = this.genDatabase.getLatestWinningRecord();
        // record layout: round m yyyyMMdd m six numbers m bonus
        if (latestRecord.contains("m")) {
            // split[1] holds eight digits and becomes "YYYY.MM.DD", the same layout that credate
            // is compared against.
            String[] split = latestRecord.split("[m]+");
            this.roundNumber = Integer.parseInt(split[0]);
            StringBuilder sb = new StringBuilder();
            sb.append(split[1].substring(0, 4));
            sb.append(".");
            sb.append(split[1].substring(4, 6));
            sb.append(".");
            sb.append(split[1].substring(6));
            this.drawDate = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            // Each number is padded, so "3" becomes "03", which yields "03#11#..." for bindView's
            // search.
            sb2.append(String.format("%02d", Integer.valueOf(Integer.parseInt(split[2]))));
            sb2.append("#");
            sb2.append(String.format("%02d", Integer.valueOf(Integer.parseInt(split[3]))));
            sb2.append("#");
            sb2.append(String.format("%02d", Integer.valueOf(Integer.parseInt(split[4]))));
            sb2.append("#");
            sb2.append(String.format("%02d", Integer.valueOf(Integer.parseInt(split[5]))));
            sb2.append("#");
            sb2.append(String.format("%02d", Integer.valueOf(Integer.parseInt(split[6]))));
            sb2.append("#");
            sb2.append(String.format("%02d", Integer.valueOf(Integer.parseInt(split[7]))));
            this.winningNumbers = sb2.toString();
            this.bonusNumbers = String.format("%02d", new Object[]{Integer.valueOf(Integer.parseInt(split[8]))});
        } else {
            // "0000.00.00" sorts before any credate with a nonzero year, so such rows count as
            // pending while no draw is stored.
            this.drawDate = "0000.00.00";
        }
        updateLottoBalls();
        // Read before the adapter is built, so bindView highlights rows of this round.
        this.drawRank = this.genDatabase.getMaxLotRound().intValue();
        // The old cursor is closed here because the new adapter takes over the new one.
        if (this.historyCursor != null) this.historyCursor.close();
        this.historyCursor = this.genDatabase.getPrizeNumbers();
        HistoryAdapter historyAdapter = new HistoryAdapter(this, this.historyCursor);
        this.historyList = (ListView) findViewById(android.R.id.list);
        this.historyList.setAdapter(historyAdapter);
        LinearLayout emptyMessage = findViewById(R.id.layNotEntered);
        // Shows the empty-state layout when the cursor has no rows.
        if (this.historyList.getAdapter().getCount() < 1) {
            emptyMessage.setVisibility(View.VISIBLE);
        } else {
            emptyMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a value in 1..(max - min + 1), so the lower bound only sets the width; with 1 and 45
     * the result is 1..45. The Random is rebuilt from the same seed on every call, so repeated
     * calls with one seed walk the same sequence and return its first value not yet in the list.
     * At least one value of that range must be absent from the list, or the loop never ends.
     */
    public int randomUnusedNumber(int min, int max, ArrayList<Integer> used, Long seed) {
        Random random = new Random(seed.longValue());
        int range = (max - min) + 1;
        int number;
        do {
            number = random.nextInt(range) + 1;
        } while (used.contains(Integer.valueOf(number)));
        return number;
    }

    /**
     * Redraws the 45 buttons btnMark1 to btnMark45 from selectedNumbers and installs a click
     * handler on each. The tag holds 1 for marked and 0 for unmarked; a click flips it and adds or
     * removes ".n." in selectedNumbers, so the buttons and the string stay in step without
     * anything being saved.
     */
    private void refreshMarkButtons() {
        for (int i = 1; i <= 45; i++) {
            Button button = (Button) findViewById(getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName()));
            String color;
            // Wrapping in dots keeps "1" from matching inside ".11.".
            if (this.selectedNumbers.contains("." + String.valueOf(i) + ".")) {
                button.setTag(Integer.valueOf(1));
                button.setBackgroundResource(R.drawable.round_button_gen_lottoball_active);
                color = "#FFFFFF";
            } else {
                button.setTag(Integer.valueOf(0));
                button.setBackgroundResource(R.drawable.round_button_gen_lottoball);
                color = "#616161";
            }
            button.setTextColor(Color.parseColor(color));
            button.invalidate();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((Integer) v.getTag()).intValue() == 0) {
                        v.setTag(Integer.valueOf(1));
                        v.setBackgroundResource(R.drawable.round_button_gen_lottoball_active);
                        ((Button) v).setTextColor(Color.parseColor("#FFFFFF"));
                        // The new entry goes at the end, unsorted; saveSortedFixedValue sorts when
                        // the marks are saved.
                        if (!LtprGen.this.selectedNumbers.contains(".".concat(((Button) v).getText().toString()).concat(".")))
                        {
                            LtprGen ltprGen = LtprGen.this;
                            StringBuilder sb = new StringBuilder();
                            sb.append(LtprGen.this.selectedNumbers);
                            sb.append(".");
                            sb.append(((Button) v).getText().toString());
                            sb.append(".");
                            ltprGen.selectedNumbers = sb.toString();
                        }
                    } else {
                        v.setTag(Integer.valueOf(0));
                        v.setBackgroundResource(R.drawable.round_button_gen_lottoball);
                        ((Button) v).setTextColor(Color.parseColor("#757575"));
                        if (LtprGen.this.selectedNumbers.contains(".".concat(((Button) v).getText().toString()).concat(".")))
                        {
                            LtprGen ltprGen2 = LtprGen.this;
                            // The pattern removes only the dot-wrapped entry: taking 7 out of
                            // ".3..7..12." leaves ".3..12.".
                            ltprGen2.selectedNumbers = ltprGen2.selectedNumbers.replaceAll("[.]".concat(((Button) v).getText().toString()).concat("[.]"), "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Writes the marks to FixedValue sorted and dot-joined without changing selectedNumbers.
     * Example: ".12..3." becomes "12m3" after the two replacements, sorts to 3 and 12, and is
     * stored as "3.12". No marks store an empty string.
     */
    private void saveSortedFixedValue() {
        String joined = this.selectedNumbers.replaceAll("[.][.]", "m").replaceAll("[.]", "");
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.clear();
        for (String str : joined.split("[m]+")) {
            if (!str.toString().isEmpty()) {
                arrayList.add(Integer.valueOf(Integer.parseInt(str.toString())));
            }
        }
        Collections.sort(arrayList);
        String stored = "";
        for (int i = 0; i < arrayList.size(); i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(stored);
            sb.append(".");
            sb.append(arrayList.get(i));
            stored = sb.toString();
        }
        // Drops the leading dot the loop adds before the first number.
        if (stored.length() > 0) {
            stored = stored.substring(1);
        }
        SharedPreferences.Editor edit = getSharedPreferences("myPref", MODE_PRIVATE).edit();
        edit.putString("FixedValue", stored);
        edit.commit();
    }

    /**
     * Same conversion as saveSortedFixedValue, except that pieces that fail to parse are skipped,
     * the result is written back into selectedNumbers and gameCount is saved as createdGameCount.
     * selectedNumbers is left in the stored form such as "3.12", so callers reload with
     * loadFixedValue.
     */
    private void saveFixedValueWithCount(int gameCount) {
        this.selectedNumbers = this.selectedNumbers.replaceAll("[.][.]", "m");
        this.selectedNumbers = this.selectedNumbers.replaceAll("[.]", "");
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.clear();
        for (String str : this.selectedNumbers.split("[m]+")) {
            try {
                if (!str.isEmpty() && !str.equals("")) {
                    arrayList.add(Integer.valueOf(Integer.parseInt(str)));
                }
            } catch (NumberFormatException e) {
            }
        }
        Collections.sort(arrayList);
        this.selectedNumbers = "";
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.selectedNumbers);
            sb.append(".");
            sb.append(arrayList.get(i2));
            this.selectedNumbers = sb.toString();
        }
        if (this.selectedNumbers.length() > 0) {
            this.selectedNumbers = this.selectedNumbers.substring(1);
        }
        SharedPreferences.Editor edit = getSharedPreferences("myPref", MODE_PRIVATE).edit();
        edit.putString("FixedValue", this.selectedNumbers);
        edit.putInt("createdGameCount", gameCount);
        edit.commit();
    }

    /**
     * Stores today's date as yyyyMMdd under LotCreDate, LotCreOpt as 1 and genCount as
     * createdGameCount, which preselects the count in the next dialog.
     */
    private void saveCreateDate() {
        String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        SharedPreferences.Editor edit = getSharedPreferences("myPref", MODE_PRIVATE).edit();
        edit.putString("LotCreDate", today);
        edit.putInt("LotCreOpt", 1);
        edit.putInt("createdGameCount", this.genCount);
        edit.commit();
    }

    /**
     * Picks the rect2 style by number group: 1-10, 11-20, 21-30 and 31-40 map to styles 1 to 4,
     * 41-45 to style 5, and any other value, such as 0, to style 6.
     */
    private void setRectBall2Background(TextView textView, int i) {
        if (i >= 1 && i <= 10) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball1);
        } else if (i >= 11 && i <= 20) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball2);
        } else if (i >= 21 && i <= 30) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball3);
        } else if (i >= 31 && i <= 40) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball4);
        } else if (i < 41 || i > 45) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball6);
        } else {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball5);
        }
    }

    /**
     * Same grouping as setRectBall2Background, using the rect3 styles that mark matches on pending
     * rows.
     */
    private void setRectBall3Background(TextView textView, int i) {
        if (i >= 1 && i <= 10) {
            textView.setBackgroundResource(R.drawable.rect3_button_lottoball1);
        } else if (i >= 11 && i <= 20) {
            textView.setBackgroundResource(R.drawable.rect3_button_lottoball2);
        } else if (i >= 21 && i <= 30) {
            textView.setBackgroundResource(R.drawable.rect3_button_lottoball3);
        } else if (i >= 31 && i <= 40) {
            textView.setBackgroundResource(R.drawable.rect3_button_lottoball4);
        } else if (i < 41 || i > 45) {
            textView.setBackgroundResource(R.drawable.rect3_button_lottoball6);
        } else {
            textView.setBackgroundResource(R.drawable.rect3_button_lottoball5);
        }
    }

    /**
     * Same grouping again for the round ball buttons of the latest draw; a value outside 1 to 45
     * gets style 6.
     */
    private void setLottoBallBackground(Button button, int number) {
        int i;
        if (number >= 1 && number <= 10) {
            i = R.drawable.circle_button_gen_lottoball1;
        } else if (number >= 11 && number <= 20) {
            i = R.drawable.circle_button_gen_lottoball2;
        } else if (number >= 21 && number <= 30) {
            i = R.drawable.circle_button_gen_lottoball3;
        } else if (number >= 31 && number <= 40) {
            i = R.drawable.circle_button_gen_lottoball4;
        } else if (number < 41 || number > 45) {
            i = R.drawable.circle_button_gen_lottoball6;
        } else {
            i = R.drawable.circle_button_gen_lottoball5;
        }
        button.setBackgroundResource(i);
    }
}

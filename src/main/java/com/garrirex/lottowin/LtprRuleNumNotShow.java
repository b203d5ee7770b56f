/*
 * Shows a ranked list of lottery ball numbers with a per-number count (CNT_TOT) read from a local
 * database, with filters for period, sort order, bonus inclusion and a highlighted rank range.
 * onCreate restores the last filter choices from SharedPreferences into the spinners and edit
 * fields, then clicks the query button from code so runQuery builds the first list. runQuery
 * checks the inputs, saves them, builds a summary line, and fetches a denominator (totalCount) and
 * a Cursor that RuleNumAdapter turns into rows with proportional bars. The cursor, totalCount,
 * rangeFrom/rangeTo and copyText are fields shared between runQuery, the adapter and the copy
 * button. A native ad is requested in parallel and placed into its own frame when it arrives.
 */
package com.garrirex.lottowin;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class LtprRuleNumNotShow extends AppCompatActivity {

    /**
     * One timestamp shared by the touch listeners of both rank spinners, so a touch on either one
     * within 1500 ms of the last accepted touch is ignored.
     */
    private long lastClickTime = 0;
    private TextView queryButton;
    private LottoDatabase dbHelper;
    /**
     * Owned by the activity: runQuery closes the old cursor before assigning a new one, and
     * onDestroy closes the last one. The adapter and the copy handler both read from it.
     */
    private Cursor cursor;
    /**
     * Denominator for each row's bar weight; runQuery sets it from getMaxMissingTotal before it
     * creates the adapter, so bindView always sees the value for the current query.
     */
    private int totalCount = 0;
    /**
     * Header text (title plus summary line) that runQuery rebuilds on each query; the copy handler
     * appends one line per cursor row to it.
     */
    private String copyText = "";

    /**
     * Round number parsed from the latest winning record in onCreate, or 0 when that record
     * contains no 'm'; the period spinner uses it to compute start and end rounds.
     */
    private int lastRound;
    /**
     * Zero-based cursor positions of the first and last highlighted rows, inclusive, copied from
     * the rank spinners by runQuery.
     */
    private int rangeFrom;
    private int rangeTo;

    /**
     * Native ad now shown, if any; it is replaced when a newer ad loads and released in onDestroy.
     */
    private NativeAd nativeAd;

    /**
     * Binds each cursor row to a row layout with its 1-based rank, ball number, count and a
     * horizontal bar whose length is the count divided by totalCount.
     */
    private class RuleNumAdapter extends CursorAdapter {
        LayoutInflater inflater;

        public RuleNumAdapter(Context context, Cursor c) {
            super(context, c);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            float totalLength = 1;
            // Float division gives the bar's share of the row, e.g. CNT_TOT 6 with totalCount 12
            // gives 0.5; a row whose count equals totalCount fills the whole row.
            float barWeight = (float) cursor.getInt(cursor.getColumnIndex("CNT_TOT")) / totalCount;

            TextView txtBarLine = view.findViewById(R.id.txtBarLine);
            TextView txtBarLineBlank = view.findViewById(R.id.txtBarLineBlank);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, barWeight);
            txtBarLine.setLayoutParams(params);
            // The bar and blank weights always add up to 1, so the bar's share of the row width is
            // barWeight. For 0.5 the blank also gets 0.5, and for the top row it gets 0.
            LinearLayout.LayoutParams paramsBlank = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (totalLength - barWeight));
            txtBarLineBlank.setLayoutParams(paramsBlank);
            // The ball number is stored as an Integer tag so setBarBackground can pick a colour
            // without parsing text.
            txtBarLine.setTag(cursor.getInt(cursor.getColumnIndex("BALL_NUM")));

            TextView txtNumSeq = view.findViewById(R.id.txtNumSeq);
            TextView txtWinNum = view.findViewById(R.id.txtWinNum);
            TextView txtWinCnt = view.findViewById(R.id.txtWinCnt);

            // Rank shown to the user is the cursor position plus one, so the first row reads 1.
            txtNumSeq.setText("" + (cursor.getPosition() + 1));
            txtWinNum.setText(cursor.getString(cursor.getColumnIndex("BALL_NUM")));
            txtWinCnt.setText(cursor.getString(cursor.getColumnIndex("CNT_TOT")));

            // setBallBackground parses the text of txtWinNum, so it has to run after the ball
            // number is set.
            setBallBackground(txtWinNum);
            setBarBackground(txtBarLine);

            LinearLayout layBack = view.findViewById(R.id.layBack);
            // Positions are compared with the zero-based rank range, inclusive at both ends; ranks
            // 1~10 from the spinners become positions 0 to 9, and those rows get the active
            // background and orange count text.
            if ( (cursor.getPosition() >= rangeFrom) && (cursor.getPosition() <= rangeTo) ) {
                layBack.setBackgroundResource(R.drawable.list_item_selector);
                txtWinCnt.setTextColor(Color.parseColor("#FF7043"));
            } else {
                layBack.setBackgroundResource(R.drawable.list_item_selector_inactive);
                txtWinCnt.setTextColor(Color.parseColor("#9E9E9E"));
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Each new row is inflated without attaching it to the parent, filled right away
            // through bindView, and made long-clickable.
            View newView = LayoutInflater.from(context).inflate(R.layout.ltpr_rulenumnotshow_row, parent, false);
            bindView(newView, context, cursor);
            newView.setLongClickable(true);

            return newView;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same path as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ltpr_rulenumnotshow);

        setSupportActionBar( findViewById(R.id.toolbar) );
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The ad request is asynchronous, so starting it before the database work lets the two run
        // side by side; the result comes back through the listener set up in loadNativeAd.
        loadNativeAd();

        // Opened once here and used by onCreate and every runQuery call for the activity's
        // lifetime.
        dbHelper = new LottoDatabase(this);
        dbHelper.open();

        queryButton = (TextView) findViewById(R.id.btnQuery);
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus to the dummy layout takes it off the round edit fields, and the
                // keyboard is then hidden before the query runs.
                LinearLayout layDummyWordEdit= (LinearLayout) findViewById(R.id.layDummyWordedit);
                layDummyWordEdit.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(queryButton.getWindowToken(), 0);

                runQuery();
            }
        });

        ImageView btnCopyValue = (ImageView) findViewById(R.id.btnCopyValue);
        btnCopyValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The copied text starts with the header from the last runQuery and adds
                    // "ball\tcount\n" per row, e.g. ball 7 with count 3 adds "7\t3\n". Any
                    // exception, such as one from the cursor, only prints a stack trace and
                    // nothing is copied.
                    String resultVal = copyText;
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            resultVal += cursor.getString(cursor.getColumnIndex("BALL_NUM")) + "\t";
                            resultVal += cursor.getString(cursor.getColumnIndex("CNT_TOT")) + "\n";
                            cursor.moveToNext();
                        }
                    }
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("당첨번호 미출현 통계", resultVal);
                    clipboard.setPrimaryClip(clip);
                    AppUtils.showCenterToast(getApplicationContext(), "검색결과값이 복사 되었습니다.\n원하는 곳에서 붙여넣기 하여 이용하세요.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping the table title shows or hides the middle section.
        LinearLayout layTableTitle = (LinearLayout) findViewById(R.id.layTableTitle);
        layTableTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout layMiddle = (RelativeLayout) findViewById(R.id.layMiddle);
                if (layMiddle.getVisibility()== View.VISIBLE) {
                    layMiddle.setVisibility(View.GONE);
                } else {
                    layMiddle.setVisibility(View.VISIBLE);
                }
            }
        });


        // 이전에 설정한 값이 있으면 읽어오기
        SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);
        // Defaults for a first run: period position 2, sort position 1, bonus position 0, ranks
        // 1~10 (positions 0 and 9), start round 1, and end round 0, which stands for the latest
        // round and is replaced below.
        int period = prefs.getInt("RuleNumNotShowPeriod", 2);
        int sort = prefs.getInt("RuleNumNotShowSort", 1);
        int bonus = prefs.getInt("RuleNumNotShowBonus", 0);
        int cntfr = prefs.getInt("RuleNumNotShowCntfr", 0);
        int cntto = prefs.getInt("RuleNumNotShowCntto", 9);
        int seqfr = prefs.getInt("RuleNumNotShowSeqfr", 1);
        int seqto = prefs.getInt("RuleNumNotShowSeqto", 0);
        String latestRecord = dbHelper.getLatestWinningRecord();
        lastRound = 0;
        // The record is split on runs of 'm' and its first part is parsed as the round; e.g.
        // "1050m..." gives 1050. Without an 'm', lastRound stays 0 and a saved end round of 0 is
        // left as it is.
        if (latestRecord.contains("m")) {
            String[] roundParts = latestRecord.split("[m]+");
            lastRound = Integer.parseInt(roundParts[0]);
            if (seqto == 0) {
                seqto = Integer.parseInt(roundParts[0]);
            }
        }

        // The edit fields are filled before the period spinner is selected; for any position other
        // than 5, the spinner's listener then overwrites them with computed rounds.
        EditText edtGrpSeqFr = (EditText) findViewById(R.id.edtGrpSeqFr);
        edtGrpSeqFr.setText(String.valueOf(seqfr));
        edtGrpSeqFr.invalidate();

        EditText edtGrpSeqTo = (EditText) findViewById(R.id.edtGrpSeqTo);
        edtGrpSeqTo.setText(String.valueOf(seqto));
        edtGrpSeqTo.invalidate();

        Spinner periodSpinner = (Spinner) findViewById(R.id.spnGrpPeriod);
        // Position 5 lets the user type a round range. Positions 0 to 4 lock the fields and fill
        // them from lastRound, e.g. lastRound 1050 at position 3 gives 1041 to 1050 (ten rounds
        // inclusive), and position 0 starts from round 1.
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The view of the selected item (child 0) is restyled grey at 14sp; the null check
                // skips this when the spinner has no child view yet.
                if (periodSpinner != null && periodSpinner.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }

                EditText edtGrpSeqFr = (EditText) findViewById(R.id.edtGrpSeqFr);
                EditText edtGrpSeqTo = (EditText) findViewById(R.id.edtGrpSeqTo);
                if(position == 5) {
                    edtGrpSeqFr.setEnabled(true);
                    edtGrpSeqTo.setEnabled(true);
                    edtGrpSeqFr.setTextColor(Color.parseColor("#FF787878"));
                    edtGrpSeqTo.setTextColor(Color.parseColor("#FF787878"));
                } else {
                    edtGrpSeqFr.setEnabled(false);
                    edtGrpSeqTo.setEnabled(false);
                    edtGrpSeqFr.setTextColor(Color.parseColor("#BDBDBD"));
                    edtGrpSeqTo.setTextColor(Color.parseColor("#BDBDBD"));
                    edtGrpSeqTo.setText(String.valueOf(lastRound));
                    String startRound = "0";
                    if(position == 0) {
                        //전체
                        startRound = "1";
                    } else if(position == 1) {
                        //3주
                        startRound = String.valueOf(lastRound - 2);
                    } else if(position == 2) {
                        //5주
                        startRound = String.valueOf(lastRound - 4);
                    } else if(position == 3) {
                        //10주
                        startRound = String.valueOf(lastRound - 9);
                    } else if(position == 4) {
                        //15주
                        startRound = String.valueOf(lastRound - 14);
                    }
                    edtGrpSeqFr.setText(startRound);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The listener is attached before this call, so the restored position goes through the
        // same enable and fill logic as a user choice.
        periodSpinner.setSelection(period);

        Spinner spnGrpSort = (Spinner) findViewById(R.id.spnGrpSort);
        spnGrpSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spnGrpSort == null)
                    return;
                if (spnGrpSort != null && spnGrpSort.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnGrpSort.setSelection(sort);

        Spinner spnGrpBonus = (Spinner) findViewById(R.id.spnGrpBonus);
        spnGrpBonus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spnGrpBonus == null)
                    return;
                if (spnGrpBonus != null && spnGrpBonus.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnGrpBonus.setSelection(bonus);

        Spinner spnGrpCntFr = (Spinner) findViewById(R.id.spnGrpCntFr);
        // Opens the ball-picker dialog in place of the spinner's own dropdown; returning true
        // consumes the touch. Since one tap sends several touch events, the 1500 ms check lets
        // only the first open a dialog.
        spnGrpCntFr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ( (SystemClock.elapsedRealtime() - lastClickTime) < 1500 ){
                    return true;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 1 makes the dialog edit the start rank; any other value edits the end rank.
                showRangeDialog(1);
                return true;
            }
        });
        spnGrpCntFr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spnGrpCntFr == null)
                    return;
                if (spnGrpCntFr != null && spnGrpCntFr.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Changing a rank spinner only restyles it; the list is not refreshed until the query
        // button runs runQuery.
        spnGrpCntFr.setSelection(cntfr);

        Spinner spnGrpCntTo = (Spinner) findViewById(R.id.spnGrpCntTo);
        spnGrpCntTo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ( (SystemClock.elapsedRealtime() - lastClickTime) < 1500 ){
                    return true;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                showRangeDialog(2);
                return true;
            }
        });
        spnGrpCntTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spnGrpCntTo == null)
                    return;
                if (spnGrpCntTo != null && spnGrpCntTo.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnGrpCntTo.setSelection(cntto);

        SharedPreferences.Editor editor = prefs.edit();
        // commit writes the flag synchronously, before the first query starts.
        editor.putInt("SyncStart", 0);
        editor.commit();

        // Runs the query button's handler from code, so the list appears at start with the
        // restored settings; runQuery reads the spinners' positions, which the setSelection calls
        // above have already set.
        queryButton.performClick();
    }

    @Override
    public void onDestroy() {
        // Releases the ad, clears the cache and closes the last cursor before the activity is torn
        // down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        try {
            AppUtils.clearCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) cursor.close();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            // The cache is also cleared each time the activity leaves the foreground.
            AppUtils.clearCache(LtprRuleNumNotShow.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    private void runQuery() {
        // The button stays disabled while the query runs; both validation exits and the normal end
        // turn it back on.
        queryButton.setEnabled(false);

        Spinner spnGrpPeriod = (Spinner) findViewById(R.id.spnGrpPeriod);
        int period = spnGrpPeriod.getSelectedItemPosition();
        Spinner spnGrpSort = (Spinner) findViewById(R.id.spnGrpSort);
        int sort = spnGrpSort.getSelectedItemPosition();
        Spinner spnGrpBonus = (Spinner) findViewById(R.id.spnGrpBonus);
        int bonus = spnGrpBonus.getSelectedItemPosition();
        Spinner spnGrpCntFr = (Spinner) findViewById(R.id.spnGrpCntFr);
        int cntfr = spnGrpCntFr.getSelectedItemPosition();
        Spinner spnGrpCntTo = (Spinner) findViewById(R.id.spnGrpCntTo);
        int cntto = spnGrpCntTo.getSelectedItemPosition();
        // The start rank may equal the end rank (a single highlighted row) but may not come after
        // it.
        if ( cntfr > cntto ) {
            AppUtils.showBottomToast(getApplicationContext(), "순위가 잘 못 입력되었습니다.\n시작값은 종료값보다 더 작아야 합니다.");
        } else {
            // For periods 0 to 4 both rounds stay "0" and are saved as 0; on the next start
            // onCreate replaces a saved end round of 0 with the latest round.
            String seqfr = "0";
            String seqto = "0";
            if (period == 5) {
                EditText edtGrpSeqFr = (EditText) findViewById(R.id.edtGrpSeqFr);
                seqfr = edtGrpSeqFr.getText().toString().trim();
                // Empty text, "0" or anything with a non-digit is rejected, so the later parseInt
                // calls only see digit strings; values such as "007" pass and parse to 7.
                if (seqfr.isEmpty() || seqfr.equals("") || seqfr.equals("0") || !TextUtils.isDigitsOnly(seqfr)) {
                    AppUtils.showBottomToast(getApplicationContext(), "기간이 입력되지 않았거나 옳지 않습니다.\n\n입력한 기간을 확인하세요.");
                    queryButton.setEnabled(true);
                    return;
                }

                EditText edtGrpSeqTo = (EditText) findViewById(R.id.edtGrpSeqTo);
                seqto = edtGrpSeqTo.getText().toString().trim();
                if (seqto.isEmpty() || seqto.equals("") || seqto.equals("0") || !TextUtils.isDigitsOnly(seqto)) {
                    AppUtils.showBottomToast(getApplicationContext(), "기간이 입력되지 않았거나 옳지 않습니다.\n\n입력한 기간을 확인하세요.");
                    queryButton.setEnabled(true);
                    return;
                }
            }
            // Set before the new adapter is created, so the highlighting in bindView follows this
            // query's range.
            rangeFrom = cntfr;
            rangeTo = cntto;

            // The choices are saved before the query runs, so the next visit restores them even
            // when the result is empty.
            SharedPreferences.Editor editor = getSharedPreferences("myPref", MODE_PRIVATE).edit();
            editor.putInt("RuleNumNotShowPeriod", period);
            editor.putInt("RuleNumNotShowSort", sort);
            editor.putInt("RuleNumNotShowBonus", bonus);
            editor.putInt("RuleNumNotShowCntfr", cntfr);
            editor.putInt("RuleNumNotShowCntto", cntto);
            editor.putInt("RuleNumNotShowSeqfr", Integer.parseInt(seqfr));
            editor.putInt("RuleNumNotShowSeqto", Integer.parseInt(seqto));
            editor.commit();

            // Summary text, e.g. period 3, sort 1, ranks at positions 0 and 9, bonus 0 gives "10주
            // 미출현/당첨횟수 상위/순위 1~10/보너스 포함".
            String msg = "";
            if (period == 0)
                msg += "전체 미출현/";
            else if (period == 1)
                msg += "3주 미출현/";
            else if (period == 2)
                msg += "5주 미출현/";
            else if (period == 3)
                msg += "10주 미출현/";
            else if (period == 4)
                msg += "15주 미출현/";
            else if (period == 5)
                msg += "기간 " + seqfr + "~" + seqto + "회 / ";

            if (sort == 0)
                msg += "번호순/";
            else if (sort == 1)
                msg += "당첨횟수 상위/";
            else if (sort == 2)
                msg += "당첨횟수 하위/";

            // Spinner positions are zero-based, so one is added for display.
            msg += "순위 " + String.valueOf(cntfr+1) + "~" + String.valueOf(cntto+1) + "/";

            if (bonus == 0)
                msg += "보너스 포함";
            else if (bonus == 1)
                msg += "보너스 미포함";

            TextView txtMsg = (TextView) findViewById(R.id.txtMsg);
            txtMsg.setText(msg);

            // Reset on each query so a copy only holds the header for the current result.
            copyText = "당첨번호 미출현 통계\n\n";
            copyText += msg + "\n\n";

            // Uses the same period, bonus and round arguments as the list query but not the sort;
            // it must be set before the adapter binds any row.
            totalCount = dbHelper.getMaxMissingTotal(period, bonus, Integer.parseInt(seqfr), Integer.parseInt(seqto));
            // The previous cursor is closed before it is replaced, and a new adapter is attached
            // to the list for each query.
            if (cursor != null) cursor.close();
            cursor = dbHelper.queryBallsWithoutDraws(period, sort, bonus, Integer.parseInt(seqfr), Integer.parseInt(seqto));
            RuleNumAdapter adapter = new RuleNumAdapter(this, cursor);
            ListView list = (ListView) findViewById(android.R.id.list);
            list.setAdapter(adapter);

            LinearLayout layNotEntered = (LinearLayout) findViewById(R.id.layNotEntered);
            // The notice is shown only when getLatestWinningSeq returns 0 or less.
            if (dbHelper.getLatestWinningSeq() > 0) {
                layNotEntered.setVisibility(View.GONE);
            } else {
                layNotEntered.setVisibility(View.VISIBLE);
            }
        }
        queryButton.setEnabled(true);
    }

    private void loadNativeAd() {
        // Builds a loader for one native ad unit; the steps below set its callback, options and
        // failure listener before the request.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                boolean isDestroyed = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // isDestroyed() exists only from API 17, so on older devices only isFinishing
                    // and isChangingConfigurations are checked.
                    isDestroyed = isDestroyed();
                }
                // An ad that arrives while the activity is being destroyed, finishing or recreated
                // is released right away and never shown.
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // The field holds only the latest ad, and the previous one is passed to destroy() before
                // it is replaced.
                if (LtprRuleNumNotShow.this.nativeAd != null) {
                    LtprRuleNumNotShow.this.nativeAd.destroy();
                }
                LtprRuleNumNotShow.this.nativeAd = nativeAd;

                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameAdsHolder);
                // The ad layout is inflated without a parent, and the frame is emptied before it
                // is added so only one ad view is shown.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_show, null);
                populateAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        // A failed load leaves the ad frame as it is; nothing is retried.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // ad failed to load
            }
        }).build();

        // The request returns at once; the result is delivered later to the listeners set above.
        adLoader.loadAd((new AdRequest.Builder()).build());
    }

    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        // Set up the media view.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Image children added to the media view get adjustViewBounds, so they keep their aspect
        // ratio when resized.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }
            @Override
            public void onChildViewRemoved(View parent, View child) {}
        });

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        String headText = nativeAd.getHeadline();
        headText = headText.replaceAll(".(?!$)", "$0\u200B");
        ((TextView)adView.getHeadlineView()).setText(headText);
        ((TextView)adView.getHeadlineView()).setEllipsize(TextUtils.TruncateAt.END);

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body is made INVISIBLE rather than GONE, so its space in the layout is kept.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

            String bodyText = nativeAd.getBody();
            // The same zero-width-space spacing as the headline is applied, and this text replaces
            // the plain body set just above.
            bodyText = bodyText.replaceAll(".(?!$)", "$0\u200B");
            ((TextView) adView.getBodyView()).setText(bodyText);
            ((TextView) adView.getBodyView()).setEllipsize(TextUtils.TruncateAt.END);
        }

        // A missing call-to-action is hidden the same way, keeping its space.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        MediaContent mediaContent = nativeAd.getMediaContent();
        // The media view is shown by default before the icon check below.
        mediaView.setVisibility(View.VISIBLE);
        // The icon is hidden by default. It replaces the media view only when mediaContent.hasVideoContent() is
        // true, the ad has an icon and mediaContent.getAspectRatio() is below 0.8.
        adView.getIconView().setVisibility(View.GONE);
        if (mediaContent.hasVideoContent()) {
            if (nativeAd.getIcon() != null && mediaContent.getAspectRatio() < 0.8) {
                mediaView.setVisibility(View.GONE);
                ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // Price, star rating and advertiser views are registered but hidden for every ad.
        adView.getPriceView().setVisibility(View.GONE);
        adView.getStarRatingView().setVisibility(View.GONE);
        adView.getAdvertiserView().setVisibility(View.GONE);

        // Called after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shows a grid of 45 numbered buttons with the current rank pre-selected; sel 1 reads and
     * writes the start rank spinner, any other value the end one. Spinner positions are
     * zero-based, so position 9 pre-selects button 10.
     */
    private void showRangeDialog(int sel) {
        Spinner spnGrpCntFr = (Spinner) findViewById(R.id.spnGrpCntFr);
        int selFr = spnGrpCntFr.getSelectedItemPosition() + 1;
        Spinner spnGrpCntTo = (Spinner) findViewById(R.id.spnGrpCntTo);
        int selTo = spnGrpCntTo.getSelectedItemPosition() + 1;

        String selectedBall = String.valueOf(selFr);
        if (sel != 1)
            selectedBall = String.valueOf(selTo);

        int mark_id;
        Button ballButton;
        LayoutInflater factory = LayoutInflater.from(this);
        // The dialog layout is inflated once, and every lookup below goes through this view.
        final View dialogView = factory.inflate(R.layout.gnwd_ball_dialog45, findViewById(R.id.layout_root));

        for (int i = 1; i <= 45; i++) {
            // Button ids are looked up by name, btnMark1 to btnMark45; tag 1 marks the selected
            // button and tag 0 all others.
            mark_id = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
            ballButton = (Button) dialogView.findViewById(mark_id);
            if (selectedBall.equals(String.valueOf(i))) {
                ballButton.setTag(1);
                ballButton.setTextColor(Color.parseColor("#FFFFFF"));
                ballButton.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
            } else {
                ballButton.setTag(0);
                ballButton.setTextColor(Color.parseColor("#000000"));
                ballButton.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
            }
            ballButton.invalidate();

            ballButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap resets all 45 buttons to tag 0 and the plain style, then marks only
                    // the tapped one, so at most one button is selected.
                    for (int i = 1; i <= 45; i++) {
                        int mark_id = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
                        Button ballButton = (Button) dialogView.findViewById(mark_id);
                        ballButton.setTag(0);
                        ballButton.setTextColor(Color.parseColor("#000000"));
                        ballButton.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
                        ballButton.invalidate();
                    }
                    v.setTag(1);
                    ((Button) v).setTextColor(Color.parseColor("#FFFFFF"));
                    ((Button) v).setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
                }
            });
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(sel == 1 ? "순서: 시작번호" : "순서: 끝번호");

        alert.setView(dialogView);
        alert.setPositiveButton("저장", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The first button tagged 1 sets the spinner to position i-1, e.g. button 12
                // selects position 11 (rank 12). If setSelection throws, the start falls back to
                // position 0 and the end to position 4. With no button tagged 1, nothing changes.
                for (int i = 1; i <= 45; i++) {
                    int mark_id = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
                    Button ballButton = (Button) dialogView.findViewById(mark_id);
                    if ((int) ballButton.getTag() == 1) {
                        if (sel == 1) {
                            Spinner spnGrpCntFr = (Spinner) findViewById(R.id.spnGrpCntFr);
                            try{
                                spnGrpCntFr.setSelection(i-1);
                            }catch (Exception e){
                                spnGrpCntFr.setSelection(0);
                            }
                        } else {
                            Spinner spnGrpCntTo = (Spinner) findViewById(R.id.spnGrpCntTo);
                            try{
                                spnGrpCntTo.setSelection(i-1);
                            }catch (Exception e){
                                spnGrpCntTo.setSelection(4);
                            }
                        }
                        break;
                    }
                }
            }
        });
        alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        Dialog dialog = alert.create();
        // Touching outside does not close the dialog; only the two buttons or the back key do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity is set on the window's attribute object before the dialog is shown.
        params.gravity = Gravity.BOTTOM;
        dialog.show();
    }

    /**
     * Picks a ball colour by range of ten: 1-10, 11-20, 21-30, 31-40, 41-45, and a sixth style for
     * anything else; e.g. 27 gets the third. The text has to be an integer, since it is parsed.
     */
    private void setBallBackground(TextView txtWinNum) {
        int ballNum = Integer.parseInt(txtWinNum.getText().toString());
        if (ballNum >= 1 && ballNum <= 10) {
            txtWinNum.setBackgroundResource(R.drawable.circle_button_lottoball1);
        } else if (ballNum >= 11 && ballNum <= 20) {
            txtWinNum.setBackgroundResource(R.drawable.circle_button_lottoball2);
        } else if (ballNum >= 21 && ballNum <= 30) {
            txtWinNum.setBackgroundResource(R.drawable.circle_button_lottoball3);
        } else if (ballNum >= 31 && ballNum <= 40) {
            txtWinNum.setBackgroundResource(R.drawable.circle_button_lottoball4);
        } else if (ballNum >= 41 && ballNum <= 45) {
            txtWinNum.setBackgroundResource(R.drawable.circle_button_lottoball5);
        } else {
            txtWinNum.setBackgroundResource(R.drawable.circle_button_lottoball6);
        }
    }

    private void setBarBackground(TextView txtBarLine) {
        // Reads the Integer tag set in bindView and uses the same ranges as setBallBackground, so
        // a row's bar matches its ball colour.
        int ballNum = (int) txtBarLine.getTag();
        if (ballNum >= 1 && ballNum <= 10) {
            txtBarLine.setBackgroundResource(R.drawable.rect2_button_lottoball1);
        } else if (ballNum >= 11 && ballNum <= 20) {
            txtBarLine.setBackgroundResource(R.drawable.rect2_button_lottoball2);
        } else if (ballNum >= 21 && ballNum <= 30) {
            txtBarLine.setBackgroundResource(R.drawable.rect2_button_lottoball3);
        } else if (ballNum >= 31 && ballNum <= 40) {
            txtBarLine.setBackgroundResource(R.drawable.rect2_button_lottoball4);
        } else if (ballNum >= 41 && ballNum <= 45) {
            txtBarLine.setBackgroundResource(R.drawable.rect2_button_lottoball5);
        } else {
            txtBarLine.setBackgroundResource(R.drawable.rect2_button_lottoball6);
        }
    }
}

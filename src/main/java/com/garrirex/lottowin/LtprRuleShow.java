/*
 * Lists rows from a LottoDatabase query as number bands of ten or five, showing each row's CNT
 * value and, as coloured balls, the band's numbers found in a separate drawn-number string.
 * onCreate restores the saved conditions from the "myPref" preferences into the radio group,
 * spinners and range fields, opens the database, and finally clicks the query button, so
 * refreshResults runs once at start and again on each click. refreshResults validates the inputs,
 * saves them back, and stores the summary, section, rank range and drawn-number string in fields
 * that RuleCursorAdapter reads while binding each row. The two rank spinners are edited through a
 * nine-button picker dialog instead of their own dropdown. A native ad is loaded into a holder
 * frame and released when replaced or when the activity is destroyed.
 */
package com.garrirex.lottowin;

import android.annotation.SuppressLint;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

import java.util.ArrayList;

/**
 * The activity owns the database helper opened in onCreate and the result cursor, which it closes
 * before each new query and in onDestroy.
 */
public class LtprRuleShow extends AppCompatActivity {

    // android app
    private TextView queryButton;

    // advertisement
    private NativeAd nativeAd;

    // database
    private LottoDatabase lottoDb;
    /**
     * Replaced on every successful refresh; the previous cursor is closed first, and the adapter
     * built on the new one is set on the list right away.
     */
    private Cursor resultCursor;

    // variables
    private int selectedSection;
    /**
     * Shared by both rank spinners' touch listeners, so an accepted touch on either one mutes both
     * for 1500 ms.
     */
    private long lastPickerClick = 0;
    /**
     * Set on each refresh from getMaxDrawnCount, with the same section, period, bonus and range
     * values that the list query uses.
     */
    public int maxDrawn = 0;
    /**
     * Parsed in onCreate from the latest winning record and used only by the period spinner
     * listener to fill the read-only range fields.
     */
    private int lastDrawNo;
    /**
     * bindView treats a number as present when this string contains it wrapped as "#n#". Because
     * both delimiters are part of the search, "#3#" does not match inside "#13#". The copy button
     * turns every '#' into a line break.
     */
    private String drawnBalls = "";
    /**
     * Rebuilt on each valid query. It is shown under the inputs and reused as the clip label and
     * heading when copying.
     */
    public String summary = "";
    /**
     * Distinct numbers, as strings, that bindView has put on a ball since the last refresh cleared
     * the list. Its size feeds the title count, so it grows only as the list binds rows.
     */
    public ArrayList<String> drawnNumbers = new ArrayList<>();
    /**
     * Zero-based row positions; bindView highlights rows whose cursor position lies within
     * rangeFrom..rangeTo inclusive. Spinner positions 0 and 4, for example, highlight the first
     * five rows, shown as ranks 1~5.
     */
    private int rangeFrom;
    /**
     * Inclusive upper end of the highlighted positions; validation keeps it at or above rangeFrom.
     */
    private int rangeTo;



    // 선택한 조건으로 조회하여 결과 목록을 갱신
    private void refreshResults() {

        // Every exit path below re-enables the button, including the three validation failures, so
        // any new early return must do the same.
        queryButton.setEnabled(false);

        // gather various entries from user interface
        RadioGroup sectG = findViewById(R.id.radGrpSect);
        // Stores the checked button's position among the group's children rather than its view id,
        // so onCreate can restore it with getChildAt. The first child gives 0 and the second gives
        // 1.
        int section = sectG.indexOfChild(sectG.findViewById(sectG.getCheckedRadioButtonId()));
        Spinner spnPeriod = findViewById(R.id.spnGrpPeriod);
        // Spinner positions are passed on as codes. Period 0 to 4 are fixed spans, and 5 means the
        // range is typed in by hand.
        int period = spnPeriod.getSelectedItemPosition();
        Spinner spnSort = findViewById(R.id.spnGrpSort);
        int sort = spnSort.getSelectedItemPosition() ;
        Spinner spnBonus = findViewById(R.id.spnGrpBonus);
        // Position 0 means bonus included and 1 means excluded, as the summary text below spells
        // out.
        int bonus = spnBonus.getSelectedItemPosition();

        Spinner spnCntFr = findViewById(R.id.spnGrpCntFr);
        // Both rank positions are zero based, so position 0 is rank 1.
        int cntFr = spnCntFr.getSelectedItemPosition();
        Spinner spnCntTo = findViewById(R.id.spnGrpCntTo);
        int cntTo = spnCntTo.getSelectedItemPosition();

        // Equal values pass, giving a single highlighted row. From position 3 with to position 1
        // is rejected before anything is saved or queried.
        if (cntFr > cntTo) {
            AppUtils.showBottomToast(getApplicationContext(), "순위가 잘 못 입력되었습니다.\n시작값은 종료값보다 더 작아야 합니다.");
            queryButton.setEnabled(true);
            return;
        }

        // Both seq values stay "0" unless period 5 is chosen, so for periods 0 to 4 the range shown
        // in the edit fields is display only: the database receives 0 and 0 plus the period code.
        // They must stay parseable digit strings because the preference writes and queries below
        // parse them unconditionally.
        String seqFrom = "0";
        String seqTo = "0";

        // 기간 직접입력이면 입력한 회차 범위를 확인.
        EditText edtSeqFr = findViewById(R.id.edtGrpSeqFr);
        EditText edtSeqTo = findViewById(R.id.edtGrpSeqTo);
        // Only the hand-typed period reads the edit fields. For the other periods the fields hold
        // values filled by the spinner listener and are not sent to the database.
        if (period == 5)
        {
            seqFrom = edtSeqFr.getText().toString().trim();
            // Rejects an empty field, a lone "0" and anything with a non-digit, which includes a
            // minus sign. Leading zeros pass, so "007" is later parsed as 7.
            if (seqFrom.isEmpty() || seqFrom.equals("") || seqFrom.equals("0") || !TextUtils.isDigitsOnly(seqFrom)) {
                AppUtils.showBottomToast(getApplicationContext(), "기간이 입력되지 않았거나 옳지 않습니다.\n\n입력한 기간을 확인하세요.");
                queryButton.setEnabled(true);
                return;
            }
            seqTo = edtSeqTo.getText().toString().trim();
            // Same checks for the end of the range. Nothing compares the two ends, so a start
            // above the end reaches the database unchanged.
            if (seqTo.isEmpty() || seqTo.equals("") || seqTo.equals("0") || !TextUtils.isDigitsOnly(seqTo)) {
                AppUtils.showBottomToast(getApplicationContext(), "기간이 입력되지 않았거나 옳지 않습니다.\n\n입력한 기간을 확인하세요.");
                queryButton.setEnabled(true);
                return;
            }
        }

        // remember the rank range to highlight in the list
        rangeFrom = cntFr;
        rangeTo = cntTo;

        // save picked value to user preferences
        SharedPreferences sharedPref = getSharedPreferences("myPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("RuleShowSect", section);
        editor.putInt("RuleShowPeriod", period);
        editor.putInt("RuleShowSort", sort);
        editor.putInt("RuleShowBonus", bonus);
        editor.putInt("RuleShowCntfr", cntFr);
        editor.putInt("RuleShowCntto", cntTo);
        editor.putInt("RuleShowSeqfr", Integer.parseInt(seqFrom));
        editor.putInt("RuleShowSeqto", Integer.parseInt(seqTo));
        // commit writes synchronously on the calling thread, so the values are on disk before the
        // query starts.
        editor.commit();


        // build the summary of the chosen conditions
        selectedSection = section;
        summary = "";
        // Each chosen option adds one segment ending in '/'. Section 1, period 2, sort 1, ranks
        // 0~4 and bonus 0 give "5번대/최근 5주간/갯수 상위/순위 1~5/보너스 포함".
        if (section == 0) summary = summary + "10번대/";
        else if (section == 1) summary = summary + "5번대/";
        if (period == 0) summary = summary + "전체기간/";
        else if (period == 1) summary = summary + "최근 3주간/";
        else if (period == 2) summary = summary + "최근 5주간/";
        else if (period == 3) summary = summary + "최근 10주간/";
        else if (period == 4) summary = summary + "최근 15주간/";
        else if (period == 5) summary = summary + "기간 " + seqFrom + "~" + seqTo + "회/";

        if (sort == 0) summary = summary + "번호순/";
        else if (sort == 1) summary = summary + "갯수 상위/";
        else if (sort == 2) summary = summary + "갯수 하위/";

        // Adds 1 to both positions so the text shows ranks counted from 1, not list positions.
        summary = summary + "순위 " + String.valueOf(cntFr + 1) + "~" + String.valueOf(cntTo + 1) + "/";

        if (bonus == 1) summary = summary + "보너스 미포함";
        else if (bonus == 0) summary = summary + "보너스 포함";
        TextView txtMsg = findViewById(R.id.txtMsg);
        txtMsg.setText(summary);

        // clear existing data
        drawnNumbers.clear();

        // The drawn-number string depends only on period, bonus and the range. Section and sort
        // change the list rows but not which numbers bindView can mark.
        drawnBalls = lottoDb.getDrawnBallsString(period, bonus, Integer.parseInt(seqFrom), Integer.parseInt(seqTo));
        // The range values here are 0 and 0 unless period 5 was chosen, matching what is saved and
        // queried.
        maxDrawn = lottoDb.getMaxDrawnCount(section, period, bonus, Integer.parseInt(seqFrom), Integer.parseInt(seqTo));

        // resut cursor를 query 결과에 따라 Populate 하여 업데이트 한다. 그리고 adapter 에 바인딩한다.
        if (resultCursor != null) resultCursor.close();
        resultCursor = lottoDb.queryDrawnBallCounts(section, period, sort, bonus, Integer.parseInt(seqFrom), Integer.parseInt(seqTo));
        // A new adapter is made per query instead of swapping the cursor, and it reads drawnBalls,
        // selectedSection and the rank range as they are at bind time.
        RuleCursorAdapter displayCursorAdapter = new RuleCursorAdapter(this, resultCursor);
        ListView resultListView = findViewById(android.R.id.list);
        resultListView.setAdapter(displayCursorAdapter);

        // 당첨회차 데이터가 없을때 알림 라벨 표시하기
        LinearLayout layNotEntered = findViewById(R.id.layNotEntered);
        // The notice shows when getLatestWinningSeq returns 0 or less, and it is hidden again on a
        // later query once a positive value comes back.
        layNotEntered.setVisibility( (lottoDb.getLatestWinningSeq() > 0) ? View.GONE : View.VISIBLE);

        // Reached only after the list and notice are updated, so the button stays disabled while
        // the queries run.
        queryButton.setEnabled(true);
    }


    // 조회 결과 커서를 리스트 행으로 보여준다.
    private class RuleCursorAdapter extends CursorAdapter {

        /**
         * Created once per adapter from the activity context and reused for every row.
         */
        LayoutInflater myinflater;

        /**
         * Passes the cursor straight to CursorAdapter, which then owns iterating it. Closing it
         * remains the activity's job.
         */
        public RuleCursorAdapter(Context context, Cursor c) {
            super(context, c);
            myinflater = LayoutInflater.from(context);
        }

        /**
         * Inflates without attaching to the list, because the ListView adds the row itself. The
         * row is bound at once and made long-clickable.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // inflate the XML file containing the view
            View v = myinflater.inflate(R.layout.ltpr_ruleshow_row, parent, false);
            bindView(v, context, cursor);
            v.setLongClickable(true);
            return v;
        }

        /**
         * Rows are recycled, so every ball slot is hidden and every text is reset before filling.
         * Shown balls fill slots from num1 upward with no gaps.
         */
        @Override
        public void bindView(View v, Context context, Cursor cursor) {

            // hide all ball views first
            for (int i = 1; i <= 10; i++) {
                // Slot ids are resolved by name, so the row layout must define num1 through num10,
                // or findViewById returns null here.
                TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(i), "id", getPackageName()));
                numb.setVisibility(View.GONE);
            }

            // Both views are written on every path below, so recycled rows never keep stale text.
            TextView itemWinNum = v.findViewById(R.id.txtWinNum);
            TextView itemWinCnt = v.findViewById(R.id.txtWinCnt);

            // 10번대와 5번대를 각각 검사 및 결과값을 리스트 형태로 보여준다.
            if (selectedSection == 1) {
                // For each band, every number found in drawnBalls takes the next free slot. If
                // band 6 finds "#7#" and "#9#", num1 shows 7, num2 shows 9 and slots 3 to 10 stay
                // hidden.
                if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 1) {
                    itemWinNum.setText("1 ~ 5번");
                    // boxNumber advances only on a hit, so it never exceeds six here and never
                    // exceeds eleven in the ten-number bands.
                    int boxNumber = 1;
                    for (int num = 1; num <= 5; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            // The indexOf check keeps each number once even when the same row is
                            // bound again during scrolling.
                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 6) {
                    itemWinNum.setText("6 ~ 10번");
                    int boxNumber = 1;
                    for (int num = 6; num <= 10; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 11) {
                    itemWinNum.setText("11 ~ 15번");
                    int boxNumber = 1;
                    for (int num = 11; num <= 15; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 16) {
                    itemWinNum.setText("16 ~ 20번");
                    int boxNumber = 1;
                    for (int num = 16; num <= 20; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 21) {
                    itemWinNum.setText("21 ~ 25번");
                    int boxNumber = 1;
                    for (int num = 21; num <= 25; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 26) {
                    itemWinNum.setText("26 ~ 30번");
                    int boxNumber = 1;
                    for (int num = 26; num <= 30; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 31) {
                    itemWinNum.setText("31 ~ 35번");
                    int boxNumber = 1;
                    for (int num = 31; num <= 35; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 36) {
                    itemWinNum.setText("36 ~ 40번");
                    int boxNumber = 1;
                    for (int num = 36; num <= 40; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 41) {
                    // The last band of either section width covers 41~45, so 45 is the highest
                    // number ever marked.
                    itemWinNum.setText("41 ~ 45번");
                    int boxNumber = 1;
                    for (int num = 41; num <= 45; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else {

                    // A BALL_NUM that matches no band start is shown as raw text with every ball
                    // slot left hidden.
                    itemWinNum.setText(cursor.getString(cursor.getColumnIndex("BALL_NUM")));
                }
            }
            else {
                // Ten-number bands can fill all ten slots, which is why the row layout carries
                // num1 to num10.
                if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 1) {
                    itemWinNum.setText("1 ~ 10번");
                    int boxNumber = 1;
                    for (int num = 1; num <= 10; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 11) {
                    itemWinNum.setText("11 ~ 20번");
                    int boxNumber = 1;
                    for (int num = 11; num <= 20; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 21) {
                    itemWinNum.setText("21 ~ 30번");
                    int boxNumber = 1;
                    for (int num = 21; num <= 30; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 31) {
                    itemWinNum.setText("31 ~ 40번");
                    int boxNumber = 1;
                    for (int num = 31; num <= 40; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("BALL_NUM")) == 41) {
                    // The final ten-number band holds only five numbers, so at most five slots
                    // fill here.
                    itemWinNum.setText("41 ~ 45번");
                    int boxNumber = 1;
                    for (int num = 41; num <= 45; num++) {
                        String checkItem = "#" + String.valueOf(num) + "#";
                        if (drawnBalls.contains(checkItem)) {
                            TextView numb = v.findViewById(getResources().getIdentifier("num" + String.valueOf(boxNumber), "id", getPackageName()));
                            numb.setText(String.valueOf(num));
                            numb.setVisibility(View.VISIBLE);
                            setBallBackground(numb);
                            boxNumber++;

                            if (drawnNumbers.indexOf(String.valueOf(num)) < 0) drawnNumbers.add(String.valueOf(num));
                        }
                    }
                } else {
                    // Same fallback as the five-number branch when BALL_NUM is not a known band
                    // start.
                    itemWinNum.setText(cursor.getString(cursor.getColumnIndex("BALL_NUM")));
                }
            }

            // Looked up on the activity rather than the row, so the shared title is rewritten with
            // the running count each time any row binds.
            TextView txtTitle2 = findViewById(R.id.txtTitle2);
            if (txtTitle2 != null) {
                txtTitle2.setText("출현번호 (" + drawnNumbers.size() + "개)");
            }

            // CNT is shown exactly as the cursor returns it.
            itemWinCnt.setText(cursor.getString(cursor.getColumnIndex("CNT")));

            // The row background and count colour are both reset here, so recycled rows drop an
            // old highlight.
            LinearLayout cellBackground = v.findViewById(R.id.layBack);
            // Uses the row's position in the cursor, not its CNT value. Whatever order the query
            // returns decides which bands fall in the rank range.
            if (cursor.getPosition() >= rangeFrom && cursor.getPosition() <= rangeTo) {
                cellBackground.setBackgroundResource(R.drawable.list_item_selector);
                itemWinCnt.setTextColor(Color.parseColor("#FF7043"));
            } else {
                cellBackground.setBackgroundResource(R.drawable.list_item_selector_inactive);
                itemWinCnt.setTextColor(Color.parseColor("#546E7A"));
            }
        }
    }


    /**
     * AdMob Native Ad 를 활성화-로딩한다.
     */
    private void loadNativeAd() {
        // The loader is configured for native ads only, and the built loader receives a single
        // request at the end of this method.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
                boolean isDestroyed = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = isDestroyed();
                }
                // An ad that arrives after the screen closes or during a configuration change is
                // released at once and never shown.
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                // Only one ad is held at a time; the previous one is released before the field is
                // replaced, and onDestroy releases the last.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                nativeAd = ad;
                FrameLayout frameLayout =
                        findViewById(R.id.frameAdsHolder);
                // Inflated with no parent because the frame is cleared and the view added just
                // below.
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_show, null);
                bindNativeAd(ad, adView);
                // Clearing first keeps a single ad view in the holder when a second ad loads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // Load failures are ignored, so the holder keeps whatever it already shows.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * AdMob Native Ad 를 정렬 및 활성화 시킨다.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {

        // Each asset view must be registered with the ad view before setNativeAd is called at the
        // end. All ids come from the ad_unified_show layout.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Image children added to the media view get adjustViewBounds, so their height follows the
        // image's aspect ratio.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Price, stars and advertiser are registered here but hidden further down.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // title length truncation issue
        String title = nativeAd.getHeadline().replaceAll(".(?!$)", "$0\u200B");
        ((TextView) adView.getHeadlineView()).setText(title);
        ((TextView) adView.getHeadlineView()).setEllipsize(TextUtils.TruncateAt.END);

        // The headline above gets a zero-width space after every character except the last, which
        // lets TextView break and ellipsize it at any point.
        MediaContent mediaContent =
                nativeAd.getMediaContent();
        adView.getMediaView().setMediaContent(mediaContent);

        // body length truncation issue
        if (nativeAd.getBody() == null) {
            // INVISIBLE rather than GONE keeps the body's space, so the layout does not shift when
            // an ad has no body.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            String body = nativeAd.getBody().replaceAll(".(?!$)", "$0\u200B");
            ((TextView) adView.getBodyView()).setText(body);
            ((TextView) adView.getBodyView()).setEllipsize(TextUtils.TruncateAt.END);
        }

        // A missing call to action hides the button but keeps its space, like the body.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        MediaContent adMedia = nativeAd.getMediaContent();
        // Media shows and the icon hides by default. They swap only for video ads with an icon and
        // an aspect ratio below 0.8, so a 9:16 video (0.5625) shows the icon while a 16:9 one
        // (1.78) keeps the media view.
        mediaView.setVisibility(View.VISIBLE);
        adView.getIconView().setVisibility(View.GONE);

        // show the icon instead of a narrow media view
        if (adMedia.hasVideoContent() && (nativeAd.getIcon() != null) && (adMedia.getAspectRatio() < 0.8)) {
            mediaView.setVisibility(View.GONE);
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);

        }

        // These three assets stay hidden for every ad, whatever it provides.
        adView.getPriceView().setVisibility(View.GONE);
        adView.getStarRatingView().setVisibility(View.GONE);
        adView.getAdvertiserView().setVisibility(View.GONE);

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }




    /**
     * Reads the number back from the view's text, so setText with a plain integer must come first
     * or parseInt throws. Bands are 1-10, 11-20, 21-30, 31-40 and 41-45, so 23 takes the third
     * drawable, and anything outside 1..45 takes the sixth.
     */
    private void setBallBackground(TextView ballView) {
        // Callers set the text with String.valueOf on an int, so the parse always sees digits.
        int number = Integer.parseInt(ballView.getText().toString());
        int backRes;
        if (number >= 1 && number <= 10) backRes = R.drawable.rect2_button_lottoball1;
        else if (number >= 11 && number <= 20) backRes = R.drawable.rect2_button_lottoball2;
        else if (number >= 21 && number <= 30) backRes = R.drawable.rect2_button_lottoball3;
        else if (number >= 31 && number <= 40) backRes = R.drawable.rect2_button_lottoball4;
        else if (number >= 41 && number <= 45) backRes = R.drawable.rect2_button_lottoball5;
        else backRes = R.drawable.rect2_button_lottoball6;

        ballView.setBackgroundResource(backRes);
    }


    /**
     * The toolbar's up arrow takes the same path as the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * finish is called after the default back handling, so the activity ends either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    // 순위 콤보박스를 마크 형식으로 선택할 수 있는 다이얼로그
    private void showRankPicker(int whichWay) {
        // whichWay 1 edits the start rank spinner; any other value edits the end rank spinner.
        Spinner rankSpinner;
        if (whichWay == 1) rankSpinner = findViewById(R.id.spnGrpCntFr);
        else rankSpinner = findViewById(R.id.spnGrpCntTo);
        // Converts the zero-based position to the 1..9 button label it is matched against, so
        // position 8 marks btnMark9. A position above 8 marks no button.
        String currentCnt = String.valueOf(rankSpinner.getSelectedItemPosition() + 1);

        // mark current value
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.gnwd_ball_dialog9, (ViewGroup) findViewById(R.id.layout_root));
        // Buttons btnMark1..btnMark9 are found by name in the dialog layout, and each Integer tag
        // records whether that button is the one marked.
        for (int i = 1; i <= 9; i++) {
            int markId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
            Button btnM = dialogView.findViewById(markId);
            int backRes;
            if (currentCnt.equals(String.valueOf(i))) {
                // A tag of 1 marks the current choice. The save handler looks only at these tags,
                // not at colours.
                btnM.setTag(1);
                backRes = R.drawable.round_button_dlg_lottoball_active;
                btnM.setTextColor(Color.parseColor("#FFFFFF"));
            }
            else {
                btnM.setTag(0);
                backRes = R.drawable.round_button_dlg_lottoball;
                btnM.setTextColor(Color.parseColor("#000000"));
            }
            btnM.setBackgroundResource(backRes);
            btnM.invalidate();

            // Single choice: a click resets all nine buttons and then marks only the clicked one.
            btnM.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onClick(View view) {
                    // Looks buttons up again by name because the loop variable of the outer loop
                    // cannot be captured by this listener.
                    for (int i = 1; i <= 9; i++) {
                        int markId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
                        Button markButton = dialogView.findViewById(markId);
                        markButton.setTag(0); // unmark
                        markButton.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
                        markButton.setTextColor(Color.parseColor("#000000"));
                        markButton.invalidate();
                    }
                    // Set after the reset loop so the clicked button ends as the only tag 1.
                    view.setTag(1);
                    Button clickedBtn = (Button) view;
                    clickedBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    clickedBtn.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
                }
            });
        }

        String title = "순서: 시작번호";
        if (whichWay != 1) title = "순서: 끝번호";

        // The dialog only edits spinner selections. No query runs until the query button is
        // pressed.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setPositiveButton("저장", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Takes the first button tagged 1 and selects position i - 1. If no button is
                // tagged, saving leaves the spinner unchanged.
                for (int i = 1; i <= 9; i++) {
                    int markId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
                    Button btnM = dialogView.findViewById(markId);
                    if ((int) (btnM.getTag()) == 1) {
                        if (whichWay == 1) {
                            Spinner rankSpinner = findViewById(R.id.spnGrpCntFr);
                            // If setSelection throws, the start spinner falls back to position 0.
                            try {
                                rankSpinner.setSelection(i - 1);
                            } catch (Exception ignored) {
                                rankSpinner.setSelection(0);
                            }
                        } else {
                            Spinner rankSpinner = findViewById(R.id.spnGrpCntTo);
                            try {
                                rankSpinner.setSelection(i - 1);
                            } catch (Exception ignored) {
                                // The end spinner's fallback is position 4, shown as rank 5.
                                rankSpinner.setSelection(4);
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Cancel leaves both spinners as they were.
        alertDialogBuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                return;
            }
        });

        // Touching outside does not close the dialog, so it ends only through save or cancel, or
        // the back key.
        Dialog editCntDlg = alertDialogBuilder.create();
        // setCanceledOnTouchOutside(false) ignores taps outside the dialog window.
        editCntDlg.setCanceledOnTouchOutside(false);
        editCntDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editCntDlg.getWindow().getAttributes().gravity = Gravity.CENTER;
        editCntDlg.show();

    }



    /**
     * The order below matters: the database is opened before the saved inputs are restored, and
     * the first query is triggered only after every widget has its value.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ltpr_ruleshow);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so both calls are wrapped and a failure only skips
        // the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading is asynchronous, and the ad appears later through the loaded listener.
        loadNativeAd();

		// open the database
        lottoDb = new LottoDatabase(this);
        // Must run before getLatestWinningRecord and before the performClick at the end, which
        // both use the database.
        lottoDb.open();

        // 질의실행 버튼 이벤트 핸들러
		queryButton = findViewById(R.id.btnQuery);
		// The click handler is the only caller of refreshResults, both for user taps and the
		// startup performClick.
		queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remove editText focus and collapse input window
                LinearLayout layDummyWordit = findViewById(R.id.layDummyWordedit);
                // Moving focus to a dummy layout takes it off the range fields, so the soft
                // keyboard can be hidden before the query.
                layDummyWordit.requestFocus();
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(queryButton.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                refreshResults();
            }

        });

        // 클립보드 복사 버튼 이벤트 핸들러
        ImageView btnCopy = findViewById(R.id.btnCopyValue);
        // Copies the summary plus the drawn-number string into the clipboard. Any exception is
        // caught, so a failed copy skips only the toast.
        btnCopy.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           try {
                                               // Each '#' becomes a line break and the ends are
                                               // trimmed, so "#3##13#" would become "3", a blank
                                               // line, then "13".
                                               String realMsg = drawnBalls.replace("#", "\n").trim();
                                               String fullMsg = "출현번호\n\n" + summary + "\n\n" + realMsg;
                                               ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                               // The summary serves as the clip's label as well as
                                               // its heading text.
                                               ClipData clip = ClipData.newPlainText(summary, fullMsg);
                                               clipboard.setPrimaryClip(clip);
                                               AppUtils.showCenterToast(getApplicationContext(), "검색결과값이 복사 되었습니다.\n원하는 곳에서 붙여넣기 하여 이용하세요.");
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   }
        );

        // 리스트 타이틀부분 클릭시 리스트숨기기 핸들러
        LinearLayout layTitle = findViewById(R.id.layTableTitle);
        // Tapping the list title toggles the middle section between visible and gone.
        layTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RelativeLayout layMiddle = findViewById(R.id.layMiddle);
                layMiddle.setVisibility( (layMiddle.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
            }
        });


		//read the user input values and restore from preferences
        SharedPreferences sharedPref = getSharedPreferences("myPref", MODE_PRIVATE);
        // Defaults when nothing was saved: first section, period position 1, sort 0, bonus
        // included, and rank positions 0 through 8.
        int section = sharedPref.getInt("RuleShowSect", 0);
        int period = sharedPref.getInt("RuleShowPeriod", 1);
        int sort = sharedPref.getInt("RuleShowSort", 0);
        int bonus = sharedPref.getInt("RuleShowBonus", 0);
        int count_from = sharedPref.getInt("RuleShowCntfr", 0);
        int count_to = sharedPref.getInt("RuleShowCntto", 8); // positions are 0-based, 8 means rank 9
        int seq_from = sharedPref.getInt("RuleShowSeqfr", 0);
        int seq_to = sharedPref.getInt("RuleShowSeqto", 0);

        // number before 'm' in the latest record, used to fill the period range
        String patternMax = "[m]+";
        String latestRecord = lottoDb.getLatestWinningRecord();
        lastDrawNo = 0;
        // Takes the text before the first run of 'm' characters, so "1000m..." gives 1000. Without
        // any 'm' the value stays 0.
        if (latestRecord.contains("m")) lastDrawNo = Integer.parseInt(latestRecord.split(patternMax)[0]);

        // set user inputs
        EditText edtSeqFr = findViewById(R.id.edtGrpSeqFr);
        // Restored ranges are written first. For any period but 5, the period listener then
        // overwrites both fields.
        edtSeqFr.setText(String.valueOf(seq_from));
        edtSeqFr.invalidate();

        EditText edtSeqTo = findViewById(R.id.edtGrpSeqTo);
        edtSeqTo.setText(String.valueOf(seq_to));
        edtSeqTo.invalidate();

        RadioGroup sectG = findViewById(R.id.radGrpSect);
        // The group's child order must match the index saved by refreshResults, since that index
        // came from indexOfChild.
        RadioButton sectButton = (RadioButton) sectG.getChildAt(section);
        sectButton.setChecked(true);

        Spinner spnPeriod = findViewById(R.id.spnGrpPeriod);
        // Besides styling the closed spinner's text, this listener decides whether the range
        // fields are editable and what they show.
        spnPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
                // Child 0 of the closed spinner is its displayed item; it is restyled on each
                // selection to grey 14sp text.
                if (spnPeriod != null) {
                    if (spnPeriod.getChildAt(0) != null) {
                        ((TextView) (adapter.getChildAt(0))).setTextColor(Color.parseColor("#FF787878"));
                        ((TextView) adapter.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                }
                EditText edtSeqFr = findViewById(R.id.edtGrpSeqFr);
                EditText edtSeqTo = findViewById(R.id.edtGrpSeqTo);
                // Only the hand-typed period unlocks the range fields, and it keeps whatever they
                // already hold.
                if (pos == 5) {
                    edtSeqFr.setEnabled(true);
                    edtSeqTo.setEnabled(true);
                    edtSeqFr.setTextColor(Color.parseColor("#787878"));
                    edtSeqTo.setTextColor(Color.parseColor("#787878"));
                } else {
                    // disable manual input and fill in the range of the chosen period
                    edtSeqFr.setEnabled(false);
                    edtSeqTo.setEnabled(false);
                    edtSeqFr.setTextColor(Color.parseColor("#BDBDBD"));
                    edtSeqTo.setTextColor(Color.parseColor("#BDBDBD"));
                    // The range ends at lastDrawNo and the start is chosen so the span is
                    // inclusive. With lastDrawNo 1000 the ranges are 998~1000 for 3 weeks,
                    // 996~1000 for 5, 991~1000 for 10 and 986~1000 for 15. When no record held an
                    // 'm', lastDrawNo is 0 and the starts go to 0 or below.
                    edtSeqTo.setText(String.valueOf(lastDrawNo));
                    if (pos == 0) edtSeqFr.setText("1"); // all period
                    else if (pos == 1) edtSeqFr.setText(String.valueOf(lastDrawNo - 2));  // 3 weeks
                    else if (pos == 2) edtSeqFr.setText(String.valueOf(lastDrawNo - 4));  // 5 weeks
                    else if (pos == 3) edtSeqFr.setText(String.valueOf(lastDrawNo - 9));  // 10 weeks
                    else if (pos == 4) edtSeqFr.setText(String.valueOf(lastDrawNo - 14));  // 15 weeks
                    else edtSeqFr.setText("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Restoring the position triggers the listener above, which sets the fields' enabled state
        // and text for that period.
        spnPeriod.setSelection(period);

        Spinner spnSort = findViewById(R.id.spnGrpSort);
        spnSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
                // The sort spinner's listener only restyles the displayed item; the sort position
                // is read when a query runs.
                if (spnSort == null) return;
                if (spnSort.getChildAt(0) != null) {
                    ((TextView) (adapter.getChildAt(0))).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) adapter.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Restores the saved sort position.
        spnSort.setSelection(sort);

        Spinner spnBonus = findViewById(R.id.spnGrpBonus);
        spnBonus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
                if (spnBonus == null) return;
                if (spnBonus.getChildAt(0) != null) {
                    ((TextView) (adapter.getChildAt(0))).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) adapter.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnBonus.setSelection(bonus);

        Spinner spnCntFr = findViewById(R.id.spnGrpCntFr);
        // Returning true consumes every touch, so the spinner's own dropdown never opens and the
        // nine-button dialog is used instead.
        spnCntFr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ignore touches within 1.5 seconds of the last one so the picker opens only once
                long elapsed = SystemClock.elapsedRealtime();
                // A single tap delivers several events, such as down and up, that all reach this
                // listener. With a down at 10000 ms opening the picker, an up at 10120 ms falls
                // inside the 1500 ms window and is dropped.
                if (elapsed - lastPickerClick < 1500) {
                    return true;
                }
                // Stamped only when a picker is actually opened, so dropped touches do not extend
                // the quiet window.
                lastPickerClick = SystemClock.elapsedRealtime();
                showRankPicker(1);
                return true;
            }
        });
        spnCntFr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Only restyles the displayed item; the rank is read from the position when a
                // query runs.
                if ((adapter != null) && (adapter.getChildAt(0)) != null) {
                    ((TextView) (adapter.getChildAt(0))).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) adapter.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Restores the saved start rank. Values outside the spinner's items are not checked here.
        spnCntFr.setSelection(count_from);

        Spinner spnCntTo = findViewById(R.id.spnGrpCntTo);
        spnCntTo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ignore touches within 1.5 seconds of the last one so the picker opens only once
                long elapsed = SystemClock.elapsedRealtime();
                if (elapsed - lastPickerClick < 1500) {
                    return true;
                }
                lastPickerClick = SystemClock.elapsedRealtime();
                showRankPicker(2);
                return true;
            }
        });
        spnCntTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if ((adapter != null) && (adapter.getChildAt(0)) != null) {
                    ((TextView) (adapter.getChildAt(0))).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) adapter.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Restores the saved end rank, default 8 meaning rank 9.
        spnCntTo.setSelection(count_to);

        // reset the sync start flag
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("SyncStart", 0);
        editor.commit();


        // run the first query with the restored inputs
        queryButton.performClick();

	} // end of onCreate method


    /**
     * Releases the ad and closes the result cursor; the cache clear is wrapped so a failure there
     * cannot stop the rest.
     */
    @Override
    public void onDestroy() {
        // The field holds the last ad shown, since each new ad replaces and releases the previous
        // one.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        try {
            AppUtils.clearCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed after the cache clear and before super.onDestroy.
        if (resultCursor != null) resultCursor.close();
        super.onDestroy();
    }


    /**
     * The cache is cleared on every pause, not only when the activity is destroyed.
     */
    @Override
    protected void onPause() {
        try {
            // Exceptions from clearing the cache are printed and ignored, so super.onPause still
            // runs.
            AppUtils.clearCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }


} // end of class

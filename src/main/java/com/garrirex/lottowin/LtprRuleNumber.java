/*
 * Shows, for each lotto ball number, how often it was drawn under the filters the user picks, and
 * lets the user copy the result list as text. runQuery reads the spinners and edit fields, saves
 * them to the "myPref" preferences, writes a summary line and binds a cursor from LottoDatabase to
 * the list through CountResultAdapter. The adapter draws each row's bar relative to totalCount and
 * highlights the rows whose positions fall inside rankFrom..rankTo. onCreate restores the saved
 * filters and runs the first query by clicking the query button. A native ad fills a frame, and
 * leaving the screen shows an interstitial ad first when one has loaded.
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

public class LtprRuleNumber extends AppCompatActivity {

    /**
     * Cursor behind the list and the copy button; it is closed before each new query replaces it
     * and again in onDestroy.
     */
    private Cursor mCursor;
    private LottoDatabase mDb;
    private TextView btnQuery;
    /**
     * Elapsed-realtime stamp of the last accepted touch; both rank spinners share it, so a touch
     * on either one blocks the other for 1.5 s.
     */
    private long lastClickTime = 0;
    private NativeAd nativeAd;
    private InterstitialAd mInterstitialAd;
    /**
     * rankFrom and rankTo are 0-based list positions taken from the rank spinners, and totalCount
     * is the largest frequency the bars are scaled against; runQuery sets all three before the
     * adapter reads them.
     */
    private int latestRound, rankFrom, rankTo, totalCount = 0;

    /**
     * Summary header that runQuery builds; the copy button appends the row data to it.
     */
    private String copyText = "";
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so it follows the same
        // interstitial-then-finish path as the back key.
        onBackPressed();
        return true;
    }
    /**
     * Binds one row per cursor record, using the columns BALL_NUM, CNT and CNT_TOT plus the
     * activity's totalCount, rankFrom and rankTo fields.
     */
    private class CountResultAdapter extends CursorAdapter {
        LayoutInflater mInflater;
        public CountResultAdapter(Context context, Cursor c) {
            super(context, c);
            mInflater = LayoutInflater.from(context);
        }
        // Bind data into the view
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The bar's share of the row is this ball's count divided by the largest count. For
            // example, a CNT of 150 with totalCount 200 gives 0.75, so the row with the highest
            // count fills the whole bar.
            float barWeight = ((float) cursor.getInt(cursor.getColumnIndex("CNT")) / (float) totalCount);
            final TextView txtBarLine = view.findViewById(R.id.txtBarLine);
            final TextView txtBarBlank = view.findViewById(R.id.txtBarLineBlank);
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, barWeight);
            // The blank view takes the remaining weight, so the bar and the blank together always
            // split the row width in the ratio barWeight to 1 - barWeight.
            LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1 - barWeight);
            txtBarLine.setLayoutParams(barParams);
            txtBarBlank.setLayoutParams(blankParams);
            // setBarBackground reads the ball number from this tag, so the tag has to be set
            // before that call further down.
            txtBarLine.setTag(cursor.getInt(cursor.getColumnIndex("BALL_NUM")));
            TextView txtNumSeq = view.findViewById(R.id.txtNumSeq);
            TextView txtWinNum = view.findViewById(R.id.txtWinNum);
            TextView txtWinCnt = view.findViewById(R.id.txtWinCnt);
            TextView txtWinCntTot = view.findViewById(R.id.txtWinCntTot);
            // The cursor position is 0-based, so the first row is shown as 1.
            txtNumSeq.setText(cursor.getPosition() + 1 + "");
            txtWinNum.setText(cursor.getString(cursor.getColumnIndex("BALL_NUM")));
            txtWinCnt.setText(cursor.getString(cursor.getColumnIndex("CNT")));
            txtWinCntTot.setText(cursor.getString(cursor.getColumnIndex("CNT_TOT")));

            // setBallBackground parses txtWinNum's text as an int, so it runs only after the
            // BALL_NUM text has been set.
            setBallBackground(txtWinNum);
            setBarBackground(txtBarLine);
            LinearLayout layBack = view.findViewById(R.id.layBack);

            String rgb = "";

            // Positions and ranks are both 0-based and the range is inclusive. With rankFrom 0 and
            // rankTo 9, the first ten rows get the active background and orange count text, and
            // every other row gets the inactive background and grey text.
            if (cursor.getPosition() >= rankFrom && cursor.getPosition() <= rankTo) {
                layBack.setBackgroundResource(R.drawable.list_item_selector);
                rgb = "#FF7043";
            } else {
                layBack.setBackgroundResource(R.drawable.list_item_selector_inactive);
                rgb = "#9E9E9E";
            }
            txtWinCnt.setTextColor(Color.parseColor(rgb));
            txtWinCntTot.setTextColor(Color.parseColor(rgb));

        }
        // Inflate a new view and return it
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflates the row layout and binds it here as well as through the adapter's normal
            // bind.
            final View view = LayoutInflater.from(context).inflate(R.layout.ltpr_rulenumber_row, parent, false);
            bindView(view, context, cursor);
            view.setLongClickable(true);
            return view;
        }
    }
    /**
     * Validates the filters, saves them, rebuilds the summary and copy header, then swaps in a new
     * cursor and adapter. The query button stays disabled while this runs, and every early return
     * turns it back on.
     */
    private void runQuery() {
        btnQuery.setEnabled(false);
        // Every filter is passed on as a spinner position. The period, sort and bonus positions
        // select cases in the database methods, and the two rank positions are 0-based ranks.
        int period = ((Spinner) findViewById(R.id.spnGrpPeriod)).getSelectedItemPosition();
        int ordrby = ((Spinner) findViewById(R.id.spnGrpSort)).getSelectedItemPosition();
        int bonus = ((Spinner) findViewById(R.id.spnGrpBonus)).getSelectedItemPosition();
        int cntfr = ((Spinner) findViewById(R.id.spnGrpCntFr)).getSelectedItemPosition();
        int cntto = ((Spinner) findViewById(R.id.spnGrpCntTo)).getSelectedItemPosition();
        int seqfr = 0, seqto = 0;
        String seqfrText = "0", seqtoText = "0";
        // An inverted rank range is rejected with a toast and no query runs; equal values are
        // allowed and give a single highlighted row.
        if (cntfr > cntto) {
            AppUtils.showBottomToast(getApplicationContext(), "순위가 잘 못 입력되었습니다.\n시작값은 종료값보다 더 작아야 합니다.");
            btnQuery.setEnabled(true);
            return;
        }
        String shwTxt = "";
        // Only period position 5 reads the round fields; for every other period seqfr and seqto
        // stay 0 and the database gets only the period index.
        if (period == 5) {
            seqfrText = ((EditText) findViewById(R.id.edtGrpSeqFr)).getText().toString().trim();
            // Rejects a field that is empty, exactly "0" or contains any non-digit, so "-5" or
            // "1.5" fail here before parseInt is reached.
            if (seqfrText.isEmpty() || seqfrText.equals("") || seqfrText.equals("0") || !TextUtils.isDigitsOnly(seqfrText)) {
                AppUtils.showBottomToast(getApplicationContext(), "기간이 입력되지 않았거나 옳지 않습니다.\n\n" + "입력한 기간을 확인하세요.");
                btnQuery.setEnabled(true);
                return;
            }
            seqtoText = ((EditText) findViewById(R.id.edtGrpSeqTo)).getText().toString().trim();
            if (seqtoText.isEmpty() || seqtoText.equals("") || seqtoText.equals("0") || !TextUtils.isDigitsOnly(seqtoText)) {
                AppUtils.showBottomToast(getApplicationContext(), "기간이 입력되지 않았거나 옳지 않습니다.\n\n" + "입력한 기간을 확인하세요.");
                btnQuery.setEnabled(true);
                return;
            }
            seqfr = Integer.parseInt(seqfrText);
            seqto = Integer.parseInt(seqtoText);
        }
        rankFrom = cntfr;
        rankTo = cntto;
        // The filters are committed synchronously before the query runs, so onCreate restores them
        // next time even if the query throws.
        SharedPreferences.Editor ed = getSharedPreferences("myPref", MODE_PRIVATE).edit();
        ed.putInt("RuleNumberPeriod", period);
        ed.putInt("RuleNumberSort", ordrby);
        ed.putInt("RuleNumberBonus", bonus);
        ed.putInt("RuleNumberCntfr", cntfr);
        ed.putInt("RuleNumberCntto", cntto);
        ed.putInt("RuleNumberSeqfr", Integer.parseInt("" + seqfr));
        ed.putInt("RuleNumberSeqto", Integer.parseInt("" + seqto));
        ed.commit();

        // The summary reads period, sort, rank range and bonus, joined by slashes; position 5
        // shows the typed round range instead of a fixed length.
        if (period == 0) {
            shwTxt += "전체기간/";
        } else if (period == 1) {
            shwTxt += "최근 3주간/";
        } else if (period == 2) {
            shwTxt += "최근 5주간/";
        } else if (period == 3) {
            shwTxt += "최근 10주간/";
        } else if (period == 4) {
            shwTxt += "최근 15주간/";
        } else if (period == 5) {
            shwTxt += "기간 " + seqfrText + "~" + seqtoText + "회 / ";
        }
        if (ordrby == 0) { // 번호순
            shwTxt += "번호순/";
        } else if (ordrby == 1) { // 빈도 내림차순
            shwTxt += "당첨횟수 상위/";
        } else if (ordrby == 2) { // 빈도 오름차순
            shwTxt += "당첨횟수 하위/";
        } else if (ordrby == 3) { // 총 빈도 내림차순
            shwTxt += "횟수전체 상위/";
        } else if (ordrby == 4) { // 총 빈도 오름차순
            shwTxt += "횟수전체 하위/";
        }
        // The ranks are displayed 1-based, so positions 0..9 appear as 1~10.
        shwTxt += "순위 " + ((cntfr + 1)) + "~" + ((cntto + 1)) + "/";
        if (bonus == 0) {
            shwTxt += "보너스 포함";
        } else if (bonus == 1) {
            shwTxt += "보너스 미포함";
        }
        TextView msgView = findViewById(R.id.txtMsg);
        msgView.setText(shwTxt);
        // The copy header is rebuilt on every query, so a copy always describes the filters of the
        // list currently shown.
        copyText = "당첨번호별 통계" + "\n\n";
        copyText += shwTxt + "\n\n";

        // totalCount is fetched before the adapter is created because bindView divides by it for
        // every row.
        totalCount = mDb.getMaxBallFrequency(period, bonus, seqfr, seqto);

        // The old cursor is closed before it is replaced; the new cursor gets a fresh adapter, and
        // the list view is pointed at that adapter.
        if (mCursor != null) mCursor.close();
        mCursor = mDb.queryBallsByOrder(period, ordrby, bonus, seqfr, seqto);
        CountResultAdapter cursorAdapter = new CountResultAdapter(this, mCursor);
        final ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(cursorAdapter);

        LinearLayout notEnteredLayout = findViewById(R.id.layNotEntered);
        // The notice layout is shown only when the database reports no latest winning round, that
        // is, when the value is 0 or less.
        notEnteredLayout.setVisibility((mDb.getLatestWinningSeq() > 0 ? View.GONE : View.VISIBLE));
        btnQuery.setEnabled(true);
    }
    private void finishActivity() {
        this.finish();
    }
    /**
     * Binds the ad's assets to the views in the inflated ad layout; setNativeAd is called last,
     * after all asset views are registered and filled.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Any ImageView the media view adds for its content gets adjustViewBounds, so the image
        // keeps its aspect ratio inside the media view.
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
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // Zero-width spaces between characters let the text wrap at any position.
        String wrappedText = nativeAd.getHeadline().replaceAll(".(?!$)", "$0\u200B");
        ((TextView) adView.getHeadlineView()).setText(wrappedText);
        ((TextView) adView.getHeadlineView()).setEllipsize(TextUtils.TruncateAt.END);



        // Set the media view.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Set other ad assets.

        if (nativeAd.getBody() == null) {
            // A missing body or call-to-action only becomes INVISIBLE, so its space is still
            // reserved in the layout.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            wrappedText = nativeAd.getBody().replaceAll(".(?!$)", "$0\u200B");
            ((TextView) adView.getBodyView()).setText(wrappedText);
            ((TextView) adView.getBodyView()).setEllipsize(TextUtils.TruncateAt.END);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The media view is shown by default and the icon is hidden; only the video case checked
        // below swaps them.
        MediaContent mediaContent = nativeAd.getMediaContent();
        mediaView.setVisibility(View.VISIBLE);
        adView.getIconView().setVisibility(View.GONE);

        // Media with an aspect ratio below 0.8 is replaced by the icon view.
        if (mediaContent.hasVideoContent() == true && nativeAd.getIcon() != null) {
            if (mediaContent.getAspectRatio() < 0.80) {
                mediaView.setVisibility(View.GONE);
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        // Price, star rating and advertiser are registered with the ad view but are always hidden
        // here.
        adView.getPriceView().setVisibility(View.GONE);
        adView.getStarRatingView().setVisibility(View.GONE);
        adView.getAdvertiserView().setVisibility(View.GONE);

        adView.setNativeAd(nativeAd);
    }
    @Override
    protected void onPause() {
        try {
            // The cache is cleared on every pause, and any exception is only printed so that
            // super.onPause still runs.
            AppUtils.clearCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    /**
     * Opens a dialog with 45 ball buttons to set a rank spinner: mode 1 sets the start rank and
     * any other mode sets the end rank. The button marked with tag 1 is the current choice.
     */
    private void showBallPicker(int mode) {
        // The spinner position plus one gives the 1-based rank to preselect, for example position
        // 9 preselects button 10.
        String ballNo = (mode == 1 ? ((Spinner) findViewById(R.id.spnGrpCntFr)).getSelectedItemPosition()+1 : ((Spinner) findViewById(R.id.spnGrpCntTo)).getSelectedItemPosition()+1) + "";
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.gnwd_ball_dialog45, findViewById(R.id.layout_root));

        for (int cnt = 1; cnt <= 45; cnt++) {
            // The button ids are looked up by name, so the dialog layout must define btnMark1
            // through btnMark45; a missing id would leave button null.
            int chipId = getResources().getIdentifier("btnMark" + cnt  + "", "id", getPackageName());
            Button button = dialogView.findViewById(chipId);
            // Every button gets an int tag here, either 1 or 0, which the save handler later
            // unboxes.
            if (ballNo.equals(cnt + "")) {
                button.setTag(1);
                button.setTextColor(Color.parseColor("#FFFFFF"));
                button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
            } else {
                button.setTag(0);
                button.setTextColor(Color.parseColor("#000000"));
                button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
            }
            button.invalidate();
            // A click clears all 45 buttons and then marks only the clicked one, so at most one
            // button ever carries tag 1.
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int cnt = 1; cnt <= 45; cnt++) {
                        int chipId = getResources().getIdentifier("btnMark" + cnt + "", "id", getPackageName());
                        Button btn = dialogView.findViewById(chipId);
                        btn.setTag(0);
                        btn.setTextColor(Color.parseColor("#000000"));
                        btn.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
                        btn.invalidate();
                    }

                    v.setTag(1);
                    ((Button) v).setTextColor(Color.parseColor("#FFFFFF"));
                    ((Button) v).setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
                }
            });
        }
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
        dlgBuilder.setTitle(mode == 1 ? "순서: 시작번호" : "순서: 끝번호");
        dlgBuilder.setView(dialogView);
        // The save handler finds the first button tagged 1 and selects position cnt - 1 in the
        // target spinner; if no button is tagged, the spinner is left unchanged.
        dlgBuilder.setPositiveButton("저장", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                for (int cnt = 1; cnt <= 45; cnt++) {
                    int chipId = getResources().getIdentifier("btnMark" + cnt + "", "id", getPackageName());
                    Button btn = dialogView.findViewById(chipId);
                    if ((int) btn.getTag() != 1) continue;
                    try {
                        if (mode == 1) {
                            ((Spinner) findViewById(R.id.spnGrpCntFr)).setSelection(cnt - 1);
                        } else {
                            ((Spinner) findViewById(R.id.spnGrpCntTo)).setSelection(cnt - 1);
                        }
                        break;
                    } catch (Exception e) {
                        // If setSelection throws, the start spinner falls back to position 0 and
                        // the end spinner to position 4.
                        if (mode == 1) {
                            ((Spinner) findViewById(R.id.spnGrpCntFr)).setSelection(0);
                        } else {
                            ((Spinner) findViewById(R.id.spnGrpCntTo)).setSelection(4);
                        }
						break;
                    }
                }
            }
        });
        dlgBuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        final Dialog dlg = dlgBuilder.create();
        // Touches outside the dialog do not close it, so only the two buttons do; the window is
        // placed at the bottom of the screen.
        dlg.setCanceledOnTouchOutside(false);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        dlg.show();
    }
    /**
     * Requests one native ad with video muted at start; when it loads, it replaces whatever is in
     * frameAdsHolder.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd loadedAd) {
                boolean isDestroyed = false;
                // isDestroyed needs API 17, so on older devices only isFinishing and
                // isChangingConfigurations decide whether a late ad is thrown away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = isDestroyed();
                }
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    loadedAd.destroy();
                    return;
                }

                // The previously held ad is destroyed before the field is overwritten, so only the
                // ad currently shown is kept alive; onDestroy releases that one.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = loadedAd;
                FrameLayout frameLayout = findViewById(R.id.frameAdsHolder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_show, null);
                populateNativeAd(loadedAd, adView);
                // removeAllViews runs before addView, so the frame holds only the newest ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        // A load failure is ignored, and the frame keeps whatever it held before.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    private void setBallBackground(TextView textView) {
        // Picks one of six ball drawables by range: 1-10, 11-20, 21-30, 31-40, 41-45, and anything
        // else. The text must be a parseable int; for example 27 gets the third drawable.
        int nval = Integer.parseInt(textView.getText().toString());
        if (nval >= 1 && nval <= 10) {
            textView.setBackgroundResource(R.drawable.circle_button_lottoball1);
        } else if (nval >= 11 && nval <= 20) {
            textView.setBackgroundResource(R.drawable.circle_button_lottoball2);
        } else if (nval >= 21 && nval <= 30) {
            textView.setBackgroundResource(R.drawable.circle_button_lottoball3);
        } else if (nval >= 31 && nval <= 40) {
            textView.setBackgroundResource(R.drawable.circle_button_lottoball4);
        } else if (nval >= 41 && nval <= 45) {
            textView.setBackgroundResource(R.drawable.circle_button_lottoball5);
        } else {
            textView.setBackgroundResource(R.drawable.circle_button_lottoball6);
        }
    }
    private void setBarBackground(TextView textView) {
        // Same ranges as setBallBackground, but the number comes from the Integer tag that
        // bindView set, not from the text.
        int nval = (int) textView.getTag();
        if (nval >= 1 && nval <= 10) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball1);
        } else if (nval >= 11 && nval <= 20) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball2);
        } else if (nval >= 21 && nval <= 30) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball3);
        } else if (nval >= 31 && nval <= 40) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball4);
        } else if (nval >= 41 && nval <= 45) {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball5);
        } else {
            textView.setBackgroundResource(R.drawable.rect2_button_lottoball6);
        }
    }
    /**
     * With no interstitial loaded the activity finishes at once; otherwise it finishes from the
     * ad's dismiss callback.
     */
    private void showInterstitialOrFinish() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            finishActivity();
        }
    }
    public void loadInterstitialAd(){
        // Stores the loaded ad in mInterstitialAd and clears it on load failure, so
        // showInterstitialOrFinish can decide by a null check.
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID",new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                // Each full-screen callback sets the field back to null, so a shown ad is never
                // shown again and the next query click loads a new one.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        mInterstitialAd = null;

                        // The activity finishes only after the user closes the ad, so leaving
                        // waits for the ad to be dismissed.
                        finishActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);

                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                        mInterstitialAd = null;
                    }
                });

            }
        });
    }
    @Override
    public void onBackPressed() {
        // The back key never calls super; showInterstitialOrFinish is the only path by which this
        // screen finishes.
        showInterstitialOrFinish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ltpr_rulenumber);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        loadNativeAd();

        // The database is opened before the listeners that use it are attached, and before
        // performClick at the end of onCreate runs the first query.
        mDb = new LottoDatabase(this);
        mDb.open();

        btnQuery = findViewById(R.id.btnQuery);
        btnQuery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A click requests an interstitial only when none is held, then moves focus to a
                // dummy view and hides the keyboard before running the query, so a round field
                // being edited loses focus first.
                if (mInterstitialAd == null) { loadInterstitialAd(); }
                findViewById(R.id.layDummyWordedit).requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btnQuery.getWindowToken(), 0);
                runQuery();
            }
        });

        ImageView copyButton = findViewById(R.id.btnCopyValue);
        copyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    // Each result row is appended as ball number, count and total count separated
                    // by tabs, one row per line after the summary header. Any exception is only
                    // printed, and then the toast is not shown.
                    String copyData = copyText;
                    if (mCursor.moveToFirst()) {
                        do {
                            copyData += mCursor.getString(mCursor.getColumnIndex("BALL_NUM")) + "\t";
                            copyData += mCursor.getString(mCursor.getColumnIndex("CNT")) + "\t";
                            copyData += mCursor.getString(mCursor.getColumnIndex("CNT_TOT")) + "\n";
                        } while (mCursor.moveToNext());
                    }

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("당첨번호별 통계", copyData));

                    AppUtils.showCenterToast(getApplicationContext(), "검색결과값이 복사 되었습니다.\n원하는 곳에서 붙여넣기 하여 이용하세요.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LinearLayout tableTitleLayout = findViewById(R.id.layTableTitle);
        // Tapping the table title toggles the middle section between VISIBLE and GONE.
        tableTitleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RelativeLayout middleLayout = findViewById(R.id.layMiddle);
                if (middleLayout.getVisibility() == View.VISIBLE) {
                    middleLayout.setVisibility(View.GONE);
                } else {
                    middleLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // These defaults apply on first use: all periods, sort position 1, bonus position 0, ranks
        // 1 to 10, round 1 to the latest round.
        SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);
        int period = prefs.getInt("RuleNumberPeriod", 0);
        int ordrby = prefs.getInt("RuleNumberSort", 1);
        int bonus = prefs.getInt("RuleNumberBonus", 0);
        int cntfr = prefs.getInt("RuleNumberCntfr", 0);
        int cntto = prefs.getInt("RuleNumberCntto", 9);
        int seqfr = prefs.getInt("RuleNumberSeqfr", 1);
        int seqto = prefs.getInt("RuleNumberSeqto", 0);

        latestRound = 0;
        String latestRecord = mDb.getLatestWinningRecord();
        // The latest round is the number before the first run of 'm' characters, so "123m45" gives
        // 123. Without an 'm', latestRound stays 0 and a saved end round of 0 is not replaced.
        if (latestRecord.contains("m")) {
            String[] values = latestRecord.split("[m]+");
            latestRound = Integer.parseInt(values[0]);
            if (seqto == 0) {
                seqto = latestRound;
            }
        }

        // The restored rounds matter only for period 5; for any other period the period listener
        // overwrites both fields once the selection is applied.
        EditText edt = findViewById(R.id.edtGrpSeqFr);
        edt.setText(seqfr + "");
        edt.invalidate();

        edt = findViewById(R.id.edtGrpSeqTo);
        edt.setText(seqto + "");
        edt.invalidate();

        Spinner periodSpinner = findViewById(R.id.spnGrpPeriod);
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected item view is restyled to grey 14 sp text whenever the selection
                // changes, and every spinner below does the same.
                if (periodSpinner != null && periodSpinner.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }

                EditText seqFrEdit = findViewById(R.id.edtGrpSeqFr);
                EditText seqToEdit = findViewById(R.id.edtGrpSeqTo);
                // Only the custom period makes the round fields editable; the other periods grey
                // them out and fill in the range they stand for.
                if (position == 5) {
                    seqFrEdit.setEnabled(true);   // Enable seqfr
                    seqToEdit.setEnabled(true);  // Enable seqto
                    seqFrEdit.setTextColor(Color.parseColor("#FF787878"));
                    seqToEdit.setTextColor(Color.parseColor("#FF787878"));
                } else {
                    seqFrEdit.setEnabled(false);
                    seqToEdit.setEnabled(false);
                    seqFrEdit.setTextColor(Color.parseColor("#BDBDBD"));
                    seqToEdit.setTextColor(Color.parseColor("#BDBDBD"));
                    // The end is always the latest round, and each start is chosen so the range
                    // covers the stated number of rounds inclusive. With latestRound 100, position
                    // 3 gives 91 to 100.
                    int startRound = 0;
                    seqToEdit.setText(latestRound+"");
                    if (position == 0) {
                        startRound = 1;
                    } else if (position == 1) {
                        startRound = latestRound - 2;
                    } else if (position == 2) {
                        startRound = latestRound - 4;
                    } else if (position == 3) {
                        startRound = latestRound - 9;
                    } else if (position == 4) {
                        startRound = latestRound - 14;
                    }
                    seqFrEdit.setText(startRound+"");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The saved selections are applied after each listener is attached, so the restyling and
        // the period field filling run for the restored values.
        periodSpinner.setSelection(period);

        Spinner sortSpinner = findViewById(R.id.spnGrpSort);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (sortSpinner == null) return;
                if (sortSpinner.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sortSpinner.setSelection(ordrby);

        Spinner bonusSpinner = findViewById(R.id.spnGrpBonus);
        bonusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (bonusSpinner == null) return;
                if (bonusSpinner.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        bonusSpinner.setSelection(bonus);

        Spinner cntFrSpinner = findViewById(R.id.spnGrpCntFr);
        // The touch is always consumed and opens the ball picker, so the spinner's own dropdown
        // never opens.
        cntFrSpinner.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Ignore touches within 1.5 s of the last one so the picker opens only once.
                long elapsedTime = SystemClock.elapsedRealtime() - lastClickTime;
                if (elapsedTime<1500) {
                    return true;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }
                showBallPicker(1);
                return true;
            }
        });
        cntFrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (cntFrSpinner == null) return;
                if (cntFrSpinner.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        cntFrSpinner.setSelection(cntfr);

        Spinner cntToSpinner = findViewById(R.id.spnGrpCntTo);
        // The end-rank spinner uses the same shared lastClickTime as the start spinner, so each
        // one blocks the other for 1.5 s.
        cntToSpinner.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                long elapsedTime = SystemClock.elapsedRealtime() - lastClickTime;
                if (elapsedTime<1500) {
                    return true;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }

                showBallPicker(2);
                return true;
            }
        });
        cntToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (cntToSpinner == null) return;
                if (cntToSpinner.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
                    ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        cntToSpinner.setSelection(cntto);

        // The interstitial load starts before the first query; the load is asynchronous, so the
        // field is still null when performClick runs just below.
        loadInterstitialAd();
        SharedPreferences.Editor ed = prefs.edit();
        // The SyncStart preference is reset to 0 each time this screen is created.
        ed.putInt("SyncStart", 0);
        ed.commit();
        // The first query runs through the button's click handler, so it follows the same path as
        // a user tap, including the keyboard hiding and the interstitial check.
        btnQuery.performClick();
    }
    @Override
    public void onDestroy() {
        // Releases the native ad, clears the cache and closes the last cursor before
        // super.onDestroy; a cache error is printed and does not stop the rest.
        if (nativeAd != null) { nativeAd.destroy(); }
        try {
            AppUtils.clearCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCursor != null) mCursor.close();
        super.onDestroy();
    }

}

/*
 * Shows the stored lottery winning rounds in a list and lets the user mark numbers, which then
 * keep their color in every round while unmatched balls turn grey. It also copies the first five
 * bound rounds to the clipboard, downloads newer rounds from a server, and places native and
 * interstitial ads. refreshList is the hub: the number picker, the per-row select button, the
 * show-all button and the download task change selectedNumbers and isResult, and then call
 * refreshList to rebuild the adapter. The picker, the select button and the show-all button also
 * save the selection under "WinSelectNumber" first. The adapter reads those two fields on every
 * bind and rebuilds copyString as rows bind. Back and up navigation show a loaded interstitial
 * first and finish the activity once it is dismissed.
 */
package com.garrirex.lottowin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by the list adapter, the dialog listeners, the ad callbacks and the
 * download task's main-thread steps.
 */
public class LtprListWin extends AppCompatActivity
{
    //활성변수
    private LottoDatabase database;
    /**
     * Owned here: refreshList closes the previous cursor before querying a new one, and onDestroy
     * closes the last one.
     */
    private Cursor cursor;
    /**
     * The selection is kept in two forms. The saved and displayed form joins sorted numbers with
     * single dots, for example "3.7.12". The picker and bindView use a wrapped form where each
     * number has its own dots, ".3..7..12.", so a search for ".1." cannot match inside ".12.".
     */
    private String selectedNumbers;
    private TextView viewSelectNumber;
    /**
     * True while FetchWinningTask runs; the copy button and the download menu item refuse to act
     * while it is set. onPostExecute and onResume clear it.
     */
    private boolean isTransProgress = false;
    /**
     * True colors every ball by its own value; false is highlight mode, where only balls found in
     * the selection keep their color. Picking numbers or a row sets it false, and the show-all
     * button sets it true.
     */
    private boolean isResult = true;
    /**
     * The elapsedRealtime of the last accepted show-all tap, used for its 1500 ms debounce.
     */
    private long mLastClickTime = 0;
    /**
     * Tab-separated text for the clipboard: a two-line header written by refreshList, followed by
     * one line per round appended in bindView.
     */
    private String copyString = "";
    /**
     * Counts binds since the last refreshList; only binds that bring it to 1 through 5 append a
     * round to copyString.
     */
    private int copiedRoundCount = 0;
    /**
     * Picker confirmations since the last native ad reload; the third one triggers a reload and
     * resets it.
     */
    private int confirmsSinceAdLoad = 0;

    /**
     * The native ad currently shown in frameAdsHolder, kept so it can be destroyed when replaced
     * or when the activity is destroyed.
     */
    private NativeAd nativeAd;

    /**
     * Rebuilds the list from getWinningHistory with a new adapter, so every row is rebound with
     * the current selectedNumbers and isResult. layNotEntered is shown only when
     * getLatestWinningSeq is zero or less.
     */
    private void refreshList()
    {
        // The header is rewritten from scratch on each call, so rounds from an earlier list never
        // remain in the clipboard text.
        copyString = "5주간 로또당첨번호"
                + "\n\n";
        copyString = copyString
                + "회차,1등번호 6개,보너스"
                + "\n\n";

        // The copy header and copiedRoundCount are reset before the adapter is set, because bindView
        // appends up to five rounds to copyString as it binds rows.
        copiedRoundCount = 0;
        // Close the old cursor before replacing it; the new adapter takes the fresh one.
        if (cursor != null) cursor.close();
        cursor = database.getWinningHistory();

        NumberListAdapter adapter = new NumberListAdapter(this, cursor); //이곳에서 원하느 데이터를 조회해서 보여주는 듯하다
        ListView lv = (ListView) findViewById(android.R.id.list);
        lv.setAdapter(adapter); //listview에 어댑터 등록,,

        LinearLayout layNotEntered = (LinearLayout) findViewById(R.id.layNotEntered);
        layNotEntered.setVisibility(database.getLatestWinningSeq() > 0 ? View.GONE : View.VISIBLE);

        //전면광고가 없을 때만 새로 로드한다
        if (interstitialAd == null)
        {
            loadInterstitialAd();
        }
    }

    //액티비티 종료시 광고를 표시하고 광고의 완료시 activity를
    //종료하도록 기능 제작
    private void closeActivity()
    {
        // The single place that ends the activity, used by showInterstitialOrClose when no ad is
        // held and by the interstitial's dismiss callback.
        this.finish();
    }

    //네이티브 광고 렌더링 처리 메소드
    private void populateNativeAd(
            NativeAd nativeAd, NativeAdView adView)
    {
        // Binds the loaded ad's assets into the inflated NativeAdView. Each asset view is
        // registered with adView before its text or visibility is set, and setNativeAd runs last
        // so the ad is attached to a fully filled view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Images that the media view adds as children get adjustViewBounds so they keep their
        // aspect ratio inside the box.
        mediaView.setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener()
                {
                    @Override
                    public void onChildViewAdded(View parent, View child)
                    {
                        if (child instanceof ImageView)
                        {
                            ImageView imageView = (ImageView) child;
                            imageView.setAdjustViewBounds(true);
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

        // The regex matches every character except the last and appends a zero-width space after
        // it, so "Abc" becomes A, ZWSP, b, ZWSP, c. The line can then break at any character
        // before END ellipsizing applies.
        String headline = nativeAd.getHeadline().replaceAll(".(?!$)", "$0\u200B");
        ((TextView) adView.getHeadlineView()).setText(headline);
        ((TextView) adView.getHeadlineView()).setEllipsize(TextUtils.TruncateAt.END);

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body hides the view with INVISIBLE, which keeps its space in the layout.
        if (nativeAd.getBody() == null)
        {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else
        {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

            // This spaced copy replaces the plain text just set, with the same treatment as the
            // headline.
            String body = nativeAd.getBody().replaceAll(".(?!$)", "$0\u200B");
            ((TextView) adView.getBodyView()).setText(body);
            ((TextView) adView.getBodyView()).setEllipsize(TextUtils.TruncateAt.END);
        }

        // The call-to-action follows the same rule: INVISIBLE when absent.
        if (nativeAd.getCallToAction() == null)
        {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else
        {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        //이미지 파일이 나오게 설정
        MediaContent mediaContent = nativeAd.getMediaContent();
        // By default the media view is shown and the icon hidden; only the case below swaps them.
        mediaView.setVisibility(View.VISIBLE);
        adView.getIconView().setVisibility(View.GONE);
        if (mediaContent.hasVideoContent()
                && nativeAd.getIcon() != null)
        {
            //동영상 광고이고 비율이 0.8 미만이면 아이콘 이미지로 표시한다
            if (mediaContent.getAspectRatio() < 0.8)
            {
                // For example, a 9:16 video has ratio 0.5625, below 0.8, so the icon replaces the
                // media view; a 16:9 video at about 1.78 keeps the media view. Ads without video,
                // or without an icon, never take this branch.
                mediaView.setVisibility(View.GONE);
                ((ImageView) adView.getIconView())
                        .setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // Price, star rating and advertiser are always hidden, whatever the ad supplies.
        adView.getPriceView().setVisibility(View.GONE);
        adView.getStarRatingView().setVisibility(View.GONE);
        adView.getAdvertiserView().setVisibility(View.GONE);

        // Registering the ad last, after all asset views are filled, ties it to the finished view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Opens a dialog of 45 toggle balls preset from selectedNumbers. Toggles edit selectedNumbers
     * in wrapped form as they happen. The OK button normalizes the selection, saves it, switches
     * to highlight mode and refreshes the list.
     */
    private void showNumberPicker()
    {
        // Wrap the saved form: "3.7.12" becomes "3..7..12" and then ".3..7..12.". An empty
        // selection stays empty, so the first toggle simply appends ".n.".
        selectedNumbers = selectedNumbers.trim();
        if (!selectedNumbers.isEmpty() && !selectedNumbers.equals("")){
            selectedNumbers = selectedNumbers.replaceAll("[.]","..");
            selectedNumbers = "." + selectedNumbers + ".";
        }
        //dialog(팝업창) 객체 생성
        DialogInterface.OnClickListener cancelListener = null;

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.gnwd_ball_dialog,
                (ViewGroup) findViewById(R.id.layout_root));
        cancelListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                //고정없음
            }
        };
        // Buttons are looked up by the names btnMark1 to btnMark45 through getIdentifier. Each
        // needs an id of that name in gnwd_ball_dialog, or findViewById returns null here.
        for (int i = 1; i <= 45; i++)
        {
            String resName = "btnMark" + String.valueOf(i);
            String packName = this.getPackageName();
            int resId = getResources().getIdentifier(resName, "id", packName);
            final Button ballButton;
            ballButton = dialogView.findViewById(resId);
            String tColor = "#424242";
            //값이 중복된 경우도 있으므로 탐색하는 구간을 제한
            String wrappedNumber = "." + String.valueOf(i) + ".";
            // Tag 1 marks a selected ball and tag 0 an unselected one; the click listener flips on
            // this tag.
            if (selectedNumbers.contains(wrappedNumber))
            {
                ballButton.setTag(1);
                ballButton.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
                tColor = "#FFFFFF";
            }
            else
            {
                ballButton.setTag(0);
                ballButton.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
            }
            ballButton.setTextColor(Color.parseColor(tColor));
            ballButton.invalidate();

            ballButton.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    Button b = (Button)v;
                    // Selecting appends ".n." only if it is not already present, so a number is
                    // never listed twice.
                    if ((int)b.getTag() == 0){
                        b.setTag(1);
                        b.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);

                        b.setTextColor(Color.parseColor("#FFFFFF"));
                        if (selectedNumbers.contains("." + b.getText().toString() + ".")){
                            //변경 없음
                        }else{
                            selectedNumbers = selectedNumbers + "." + b.getText().toString() + ".";
                        }
                    }else{
                        b.setTag(0);
                        b.setBackgroundResource(R.drawable.round_button_dlg_lottoball);

                        b.setTextColor(Color.parseColor("#424242"));
                        if (selectedNumbers.contains("." + b.getText().toString() + ".")){
                            // Removes the dot-wrapped number: with ".3..12.", deselecting 3 leaves
                            // ".12.".
                            selectedNumbers = selectedNumbers.replaceAll("[.]" + b.getText().toString() + "[.]","");
                        }else{
                            //변경 없음
                        }
                    }
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("번호 선택");
        builder.setIcon(R.drawable.lottorule1);
        builder.setView(dialogView);
        builder.setPositiveButton(
                "확인", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Normalize the wrapped form: ".12..3..7." becomes ".12m3m7.", then
                        // "12m3m7", which is split into 12, 3 and 7, sorted to 3, 7, 12 and
                        // rejoined as "3.7.12". Empty pieces and unparsable text are skipped.
                        selectedNumbers = selectedNumbers.replaceAll("[.][.]","m");
                        selectedNumbers = selectedNumbers.replaceAll("[.]","");
                        ArrayList<Integer> numbers=new ArrayList<Integer>();
                        numbers.clear();
                        String[] parts = selectedNumbers.split("[m]+");
                        for (int i = 0; i < parts.length; i++){
                            try{
                                if (!parts[i].isEmpty() && !parts[i].equals(""))
                                    numbers.add(Integer.parseInt(parts[i]));
                            }catch(NumberFormatException e){
                                //무시처리
                            }
                        }
                        Collections.sort(numbers);
                        selectedNumbers = "";
                        for(int i = 0; i < numbers.size(); i++){
                            selectedNumbers = selectedNumbers + "." + numbers.get(i);
                        }
                        if (selectedNumbers.length() > 0){
                            // Drop the leading dot that the join loop adds.
                            selectedNumbers = selectedNumbers.substring(1);
                        }
                        if (selectedNumbers.trim().isEmpty()){
                            selectedNumbers = "";
                        }
                        TextView txtSelectNumber = (TextView) findViewById(R.id.txtSelectNumber);
                        // U+318D is displayed between the numbers in place of the dot.
                        txtSelectNumber.setText(selectedNumbers.replaceAll("[.]","\u318d"));

                        SharedPreferences sf = getSharedPreferences(
                                "myPref", MODE_PRIVATE);
                        SharedPreferences.Editor ed = sf.edit();
                        ed.putString("WinSelectNumber", selectedNumbers);
                        // commit writes synchronously, so the saved selection is stored before the
                        // list refresh.
                        ed.commit();

                        // Switch to highlight mode before refreshList so the rebuilt rows grey out
                        // unselected numbers.
                        isResult = false;
                        refreshList();

                        // Every third confirmation reloads the native ad: counts 1 and 2 do
                        // nothing, and 3 resets the counter to 0 and calls loadNativeAd.
                        confirmsSinceAdLoad++;
                        if (confirmsSinceAdLoad > 2){
                            confirmsSinceAdLoad = 0;
                            loadNativeAd();
                        }
                    }
                });
        // Cancel closes the dialog without touching the list or the preferences.
        builder.setNegativeButton("취소", cancelListener);
        AlertDialog dialog = builder.create();
        // A stray tap outside the dialog does not dismiss the picker.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.show();
    }

    //네이티브 광고 로드
    private void loadNativeAd()
    {
        // Requests one native ad, with video starting muted. On success the ad replaces whatever
        // frameAdsHolder shows; load failures are ignored and the previous ad stays.
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd)
            {
                boolean isDestroyed = false;

                if (Build.VERSION.SDK_INT >= 17)
                    isDestroyed = isDestroyed();

                // An ad that arrives after the activity is finishing, destroyed or being recreated
                // is destroyed at once instead of being attached to dead views.
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }

                // Destroy the ad being replaced so only the current one holds resources.
                if (LtprListWin.this.nativeAd != null) {
                    LtprListWin.this.nativeAd.destroy();
                }

                LtprListWin.this.nativeAd = nativeAd;
                FrameLayout frameLayout = findViewById(R.id.frameAdsHolder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);

                populateNativeAd(nativeAd, adView);
                // Clear the holder so only the newest ad view is shown.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) { }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds each winning-round row from the cursor: the seven ball texts, the round and date, a
     * select button, the clipboard text, and ball colors that depend on isResult and
     * selectedNumbers. It reads and writes the activity's fields directly.
     */
    private class NumberListAdapter extends CursorAdapter
    {
        LayoutInflater inflater;

        public NumberListAdapter(Context context, Cursor c)
        {
            super(context, c);
            inflater = LayoutInflater.from(context);
        }

        /**
         * Called for every row shown, including rebinds while scrolling.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {
            // Build the dot-wrapped form locally on each bind, leaving selectedNumbers in its
            // saved form.
            String wrappedSelection = selectedNumbers.trim();
            if (!wrappedSelection.isEmpty() && !wrappedSelection.equals("")) {
                wrappedSelection = "." + wrappedSelection.replaceAll("[.]", "..") + ".";
            }
            TextView txtLotSeq = view.findViewById(R.id.txtLotSeq);
            TextView txtLotDate = view.findViewById(R.id.txtLotDate);
            TextView num1 = view.findViewById(R.id.num1);
            TextView num2 = view.findViewById(R.id.num2);
            TextView num3 = view.findViewById(R.id.num3);
            TextView num4 = view.findViewById(R.id.num4);
            TextView num5 = view.findViewById(R.id.num5);
            TextView num6 = view.findViewById(R.id.num6);
            TextView num7 = view.findViewById(R.id.num7);

            TextView btnSelect = view.findViewById(R.id.btnSelect);
            // Tapping select makes that row's numbers the selection and shows them highlighted.
            btnSelect.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    // The round number was stored as the button's tag when the row was bound.
                    int tappedRound = (int)(v.getTag());
                    String winningRecord = database.getWinningRecordString(tappedRound);
                    // The record string is split on runs of "m"; fields 2 through 8 give the seven
                    // values, written in wrapped form. parseInt drops leading zeros, so "07"
                    // becomes "7".
                    if (winningRecord.contains("m")){
                        String[] fields = winningRecord.split("[m]+");
                        selectedNumbers = "." + String.valueOf(Integer.parseInt(fields[2])) + ".."
                                + String.valueOf(Integer.parseInt(fields[3])) + ".."
                                + String.valueOf(Integer.parseInt(fields[4])) + ".."
                                + String.valueOf(Integer.parseInt(fields[5])) + ".."
                                + String.valueOf(Integer.parseInt(fields[6])) + ".."
                                + String.valueOf(Integer.parseInt(fields[7])) + ".."
                                + String.valueOf(Integer.parseInt(fields[8])) + ".";
                    }

                    // Same normalization as the picker's OK button: the wrapped numbers are sorted
                    // and rejoined with single dots.
                    selectedNumbers = selectedNumbers.replaceAll("[.][.]","m");
                    selectedNumbers = selectedNumbers.replaceAll("[.]","");
                    ArrayList<Integer> numbers=new ArrayList<Integer>();
                    numbers.clear();
                    String[] parts = selectedNumbers.split("[m]+");
                    for (int i = 0; i < parts.length; i++){
                        try{
                            if (!parts[i].isEmpty() && !parts[i].equals(""))
                                numbers.add(Integer.parseInt(parts[i]));
                        }catch(NumberFormatException e){
                            //무시처리
                        }
                    }
                    Collections.sort(numbers);
                    selectedNumbers = "";
                    for(int i = 0; i < numbers.size(); i++){
                        selectedNumbers = selectedNumbers + "." + numbers.get(i);
                    }
                    if (selectedNumbers.length() > 0){
                        selectedNumbers = selectedNumbers.substring(1);
                    }
                    if (selectedNumbers.trim().isEmpty()){
                        selectedNumbers = "";
                    }
                    TextView txtSelectNumber = (TextView) findViewById(R.id.txtSelectNumber);
                    // The label also names the round the numbers came from.
                    txtSelectNumber.setText("제 " + tappedRound + " 회\n" + selectedNumbers.replaceAll("[.]","\u318d"));

                    SharedPreferences sf = getSharedPreferences(
                            "myPref", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sf.edit();
                    ed.putString("WinSelectNumber", selectedNumbers);
                    ed.commit();

                    // In highlight mode the tapped row's numbers keep their colors in every round,
                    // and all other balls turn grey.
                    isResult = false;
                    refreshList();
                }
            });
            int round = 0;
            // A round of 0 shows no round text and tags the button with 0.
            if (cursor.getInt(cursor.getColumnIndex("wlotseq")) == 0) {
                txtLotSeq.setText("");
                round = 0;
            }else{
                txtLotSeq.setText(cursor.getString(cursor.getColumnIndex("wlotseq"))); //행번째 데이터 가져옴
                round = cursor.getInt(cursor.getColumnIndex("wlotseq"));
            }
            btnSelect.setTag(round);

            String lotdate = cursor.getString(cursor.getColumnIndex("wlotdate"));
            // The date is read as at least six characters and shown split after the fourth and
            // sixth, so "12345678" becomes "1234.56.78". A string shorter than six characters
            // throws StringIndexOutOfBoundsException.
            txtLotDate.setText(lotdate.substring(0,4)+"."+lotdate.substring(4,6)+"."+lotdate.substring(6)); //행번째 데이터 가져옴

            num1.setText(cursor.getString(cursor.getColumnIndex("w1"))); //행번째 데이터 가져옴
            num2.setText(cursor.getString(cursor.getColumnIndex("w2"))); //행번째 데이터 가져옴
            num3.setText(cursor.getString(cursor.getColumnIndex("w3"))); //행번째 데이터 가져옴
            num4.setText(cursor.getString(cursor.getColumnIndex("w4"))); //행번째 데이터 가져옴
            num5.setText(cursor.getString(cursor.getColumnIndex("w5"))); //행번째 데이터 가져옴
            num6.setText(cursor.getString(cursor.getColumnIndex("w6"))); //행번째 데이터 가져옴
            num7.setText(cursor.getString(cursor.getColumnIndex("wb"))); //행번째 데이터 가져옴

            try{
                // Every bind counts. newView already calls bindView, and CursorAdapter binds the
                // new row again, so the duplicate check below matters: the second bind finds
                // "round + tab" already present and gives back its slot.
                copiedRoundCount++;
                // Only counts 1 to 5 append. Once five distinct rounds have been appended, the
                // next bind brings the count to 6 and is skipped, as are all later binds.
                if (copiedRoundCount < 6){
                    if (!copyString.contains(
                            cursor.getString(cursor.getColumnIndex("wlotseq"))
                                    + "\t")){
                        copyString = copyString
                                + cursor.getString(cursor.getColumnIndex("wlotseq"))
                                + "\t"
                                + cursor.getString(cursor.getColumnIndex("w1"))
                                + "\t"
                                + cursor.getString(cursor.getColumnIndex("w2"))
                                + "\t"
                                + cursor.getString(cursor.getColumnIndex("w3"))
                                + "\t"
                                + cursor.getString(cursor.getColumnIndex("w4"))
                                + "\t"
                                + cursor.getString(cursor.getColumnIndex("w5"))
                                + "\t"
                                + cursor.getString(cursor.getColumnIndex("w6"))
                                + "\t"
                                + cursor.getString(cursor.getColumnIndex("wb"))
                                + "\n";
                    }else{
                        copiedRoundCount--;
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            // In highlight mode a drawn number keeps its range color only if wrappedSelection contains it
            // wrapped in dots. Otherwise it gets the blank ball and grey text. Outside highlight
            // mode every ball is colored by its own value.
            if (!isResult){
                String tColor;
                // getInt strips leading zeros so the search text matches the saved form: "07" in
                // the cursor searches for ".7.".
                if ((wrappedSelection.indexOf("." + String.valueOf(cursor.getInt(cursor.getColumnIndex("w1"))) + ".")) > -1){
                    setBallBackground(num1,Integer.parseInt(num1.getText().toString()));
                    tColor = "#FFFFFF";
                }else{
                    num1.setBackgroundResource(R.drawable.result_lottoball_blank);
                    tColor = "#BDBDBD";
                }
                num1.setTextColor(Color.parseColor(tColor));

                if ((wrappedSelection.indexOf("." + String.valueOf(cursor.getInt(cursor.getColumnIndex("w2"))) + ".")) > -1){
                    setBallBackground(num2,Integer.parseInt(num2.getText().toString()));
                    tColor = "#FFFFFF";
                }else{
                    num2.setBackgroundResource(R.drawable.result_lottoball_blank);
                    tColor = "#BDBDBD";
                }
                num2.setTextColor(Color.parseColor(tColor));

                if ((wrappedSelection.indexOf("." + String.valueOf(cursor.getInt(cursor.getColumnIndex("w3"))) + ".")) > -1){
                    setBallBackground(num3,Integer.parseInt(num3.getText().toString()));
                    tColor = "#FFFFFF";
                }else{
                    num3.setBackgroundResource(R.drawable.result_lottoball_blank);
                    tColor = "#BDBDBD";
                }
                num3.setTextColor(Color.parseColor(tColor));

                if ((wrappedSelection.indexOf("." + String.valueOf(cursor.getInt(cursor.getColumnIndex("w4"))) + ".")) > -1){
                    setBallBackground(num4,Integer.parseInt(num4.getText().toString()));
                    tColor = "#FFFFFF";
                }else{
                    num4.setBackgroundResource(R.drawable.result_lottoball_blank);
                    tColor = "#BDBDBD";
                }
                num4.setTextColor(Color.parseColor(tColor));

                if ((wrappedSelection.indexOf("." + String.valueOf(cursor.getInt(cursor.getColumnIndex("w5"))) + ".")) > -1){
                    setBallBackground(num5,Integer.parseInt(num5.getText().toString()));
                    tColor = "#FFFFFF";
                }else{
                    num5.setBackgroundResource(R.drawable.result_lottoball_blank);
                    tColor = "#BDBDBD";
                }
                num5.setTextColor(Color.parseColor(tColor));

                if ((wrappedSelection.indexOf("." + String.valueOf(cursor.getInt(cursor.getColumnIndex("w6"))) + ".")) > -1){
                    setBallBackground(num6,Integer.parseInt(num6.getText().toString()));
                    tColor = "#FFFFFF";
                }else{
                    num6.setBackgroundResource(R.drawable.result_lottoball_blank);
                    tColor = "#BDBDBD";
                }
                num6.setTextColor(Color.parseColor(tColor));

                if ((wrappedSelection.indexOf("." + String.valueOf(cursor.getInt(cursor.getColumnIndex("wb"))) + ".")) > -1){
                    setBallBackground(num7,Integer.parseInt(num7.getText().toString()));
                    tColor = "#FFFFFF";
                }else{
                    num7.setBackgroundResource(R.drawable.result_lottoball_blank);
                    tColor = "#BDBDBD";
                }
                num7.setTextColor(Color.parseColor(tColor));
            }else{
                // Outside highlight mode the text is always white, and each background comes from
                // the ball's own text.
                num1.setTextColor(Color.parseColor("#FFFFFF"));
                num2.setTextColor(Color.parseColor("#FFFFFF"));
                num3.setTextColor(Color.parseColor("#FFFFFF"));
                num4.setTextColor(Color.parseColor("#FFFFFF"));
                num5.setTextColor(Color.parseColor("#FFFFFF"));
                num6.setTextColor(Color.parseColor("#FFFFFF"));
                num7.setTextColor(Color.parseColor("#FFFFFF"));

                applyBallBackgroundFromText(num1);
                applyBallBackgroundFromText(num2);
                applyBallBackgroundFromText(num3);
                applyBallBackgroundFromText(num4);
                applyBallBackgroundFromText(num5);
                applyBallBackgroundFromText(num6);
                applyBallBackgroundFromText(num7);
            }
        }

        /**
         * Inflates a row without attaching it to the parent and binds it at once; long-click is
         * enabled on every row.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.ltpr_listwin_row, parent, false);
            bindView(view, context, cursor);
            view.setLongClickable(true);

            return view;
        }
    }

    //버튼의 값에 따라 공 배경 설정
    private void applyBallBackgroundFromText(TextView v){
        // Reads the number from the view's text and picks a drawable by range: 1-10, 11-20, 21-30,
        // 31-40 and 41-45, with anything else getting the sixth drawable. For example, 27 gets
        // lottoball3 and 0 gets lottoball6. Text that is not an integer throws
        // NumberFormatException.
        int tempData = Integer.parseInt(v.getText().toString());
        v.setBackgroundResource(tempData >= 1 && tempData <=10 ? R.drawable.rect2_button_lottoball1
                : tempData >= 11 && tempData <= 20 ? R.drawable.rect2_button_lottoball2
                : tempData >= 21 && tempData <= 30 ? R.drawable.rect2_button_lottoball3
                : tempData >= 31 && tempData <= 40 ? R.drawable.rect2_button_lottoball4
                : tempData >= 41 && tempData <= 45 ? R.drawable.rect2_button_lottoball5
                : R.drawable.rect2_button_lottoball6);
    }
    /**
     * Same range mapping as applyBallBackgroundFromText, but for a value already parsed: 45 gets
     * lottoball5 and 46 gets lottoball6.
     */
    private void setBallBackground(TextView v, int tData){
        int tempData = tData;
        v.setBackgroundResource(tempData >= 1 && tempData <=10 ? R.drawable.rect2_button_lottoball1
                : tempData >= 11 && tempData <= 20 ? R.drawable.rect2_button_lottoball2
                : tempData >= 21 && tempData <= 30 ? R.drawable.rect2_button_lottoball3
                : tempData >= 31 && tempData <= 40 ? R.drawable.rect2_button_lottoball4
                : tempData >= 41 && tempData <= 45 ? R.drawable.rect2_button_lottoball5
                : R.drawable.rect2_button_lottoball6);
    }

    //전면광고 표시
    private void showInterstitialOrClose()
    {
        // If an interstitial is held it is shown, and the activity finishes from its dismiss
        // callback; otherwise the activity finishes at once. If the ad fails to show, the activity
        // stays open, and the next back press finishes it because the ad was cleared.
        if(interstitialAd !=  null) {
            interstitialAd.show(LtprListWin.this);
        } else {
            closeActivity();
        }
    }

    // 도구바 네비 버튼(상위) 작동시
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation takes the same show-ad-then-close path as back.
        onBackPressed();
        return true;
    }

    // 하드웨어 백버튼 작동시
    @Override
    public void onBackPressed() { // 광고적용
        // super.onBackPressed is not called; finishing happens only through closeActivity.
        showInterstitialOrClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters here. The layout is set before any findViewById. The database is opened
        // and selectedNumbers is loaded from preferences before refreshList binds rows that read
        // both.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ltpr_listwin);

        //네이티브애드
        loadNativeAd();
        // The native ad load starts first, and the confirm counter starts at zero for it.
        confirmsSinceAdLoad = 0;

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        database = new LottoDatabase(this);
        database.open();

        viewSelectNumber = (TextView) findViewById(R.id.txtSelectNumber);
        //버튼 이벤트 처리
        TextView btnQueryNum = (TextView) findViewById(R.id.btnQueryNum);
        btnQueryNum.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                showNumberPicker();
            }
        });
        TextView btnQueryAll = (TextView) findViewById(R.id.btnQueryAll);
        btnQueryAll.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                //중복클릭 방지 구간 (1.5초간 제한함)
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Show all: clear and save the selection and leave highlight mode, so every ball
                // is colored again.
                selectedNumbers = "";
                TextView txtSelectNumber = (TextView) findViewById(R.id.txtSelectNumber);
                txtSelectNumber.setText(selectedNumbers.replaceAll("[.]","\u318d"));

                SharedPreferences sf = getSharedPreferences(
                        "myPref", MODE_PRIVATE);
                SharedPreferences.Editor ed = sf.edit();
                ed.putString("WinSelectNumber", selectedNumbers);
                ed.commit();
                isResult = true;

                refreshList();
            }
        });
        ImageView btnCopyValue = (ImageView) findViewById(R.id.btnCopyValue);
        btnCopyValue.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Copying is refused during a download, because onPostExecute will rebuild the
                // list and copyString.
                if(isTransProgress) {
                    AppUtils.showBottomToast(getApplicationContext() , "최근 당첨번호를 받고 있는 중입니다.");
                    return;
                }
                try {
                    // copyString holds whatever rounds the current list has bound so far, at most
                    // five.
                    String strValue = copyString;
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("5주간 당첨번호", strValue);
                    clipboard.setPrimaryClip(clip);
                    AppUtils.showCenterToast(getApplicationContext() ,"최근 5주간 당첨번호가 복사 되었습니다."
                            +"\n원하는 곳에서 붙여넣기 하여 이용하세요.");
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Prepares the interstitial that back navigation shows before closing.
        loadInterstitialAd();
        SharedPreferences sf = getSharedPreferences(
                "myPref", MODE_PRIVATE);
        // The default "" means no selection; bindView trims selectedNumbers, so it must not be
        // null.
        selectedNumbers = sf.getString("WinSelectNumber", "");
        viewSelectNumber.setText(selectedNumbers.replaceAll("[.]","\u318d"));
        // Start in all-colored mode even when a selection was restored.
        isResult = true;

        //기반작업은 끝, 로직실행
        refreshList(); //이곳에서 listview 리스트 설정
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.ltpr_listwin, menu);
        return true;
    }

    /**
     * Releases the native ad and the list cursor; errors from clearing the cache are only logged.
     */
    @Override
    public void onDestroy(){
        if (nativeAd!=null) {
            nativeAd.destroy();
        }
        try {
            AppUtils.clearCache(this);
        } catch(Exception e){
            e.printStackTrace();
        }
        if (cursor != null) cursor.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The menu's download item starts a fetch unless one is already running.
        if (id == R.id.action_listwin)
        {
            if(isTransProgress) {
                AppUtils.showBottomToast(getApplicationContext() , "최근 당첨번호를 받고 있는 중입니다.");
                return true;
            }

            FetchWinningTask task = new FetchWinningTask();
            task.execute();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The cache is cleared each time the activity leaves the foreground; failures are only logged.
     */
    protected void onPause() {
        try {
            AppUtils.clearCache(this);
        } catch(Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Clears the in-progress flag on every resume, so the copy button and the download item work
     * again even if a task never reported back.
     */
    protected void onResume(){
        super.onResume();
        isTransProgress = false;
    }

    /**
     * Downloads winning rounds and saves them. onPreExecute sets the in-progress flag and shows
     * the progress text. doInBackground makes the request off the main thread. onPostExecute saves
     * each record and refreshes the list on the main thread.
     */
    private class FetchWinningTask extends AsyncTask<String, String, JSONObject>
    {
        @Override
        protected JSONObject doInBackground(String... params)
        {
            JsonHttpClient client = new JsonHttpClient();
            // The latest stored version is sent as the "tr" query parameter of a GET request.
            String maxValue = database.getLatestWinningVersion();
            String targetUrl = "https://api.example/calgrp/lottowinwin.php";

            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("tr", maxValue);
            // If this returns null, onPostExecute skips saving.
            JSONObject jsonResponse = client.request(targetUrl, "GET", requestParams);
            return jsonResponse;
        }
        @Override
        protected void onPostExecute(JSONObject jsonResponse)
        {
            if (jsonResponse != null)
            {
                try
                {
                    // Each element of the "lottowinwin" array is one round. A missing key throws
                    // JSONException, which stops the loop: records before it stay saved, and
                    // refreshList is skipped.
                    JSONArray results = jsonResponse.getJSONArray("lottowinwin");

                    for (int i = 0; i < results.length(); i++)
                    {
                        JSONObject record = results.getJSONObject(i);
                        int lottonum = record.getInt("lotseq");
                        String lotdate = record.getString("lotdate");
                        int wl1 = record.getInt("n1");
                        int wl2 = record.getInt("n2");
                        int wl3 = record.getInt("n3");
                        int wl4 = record.getInt("n4");
                        int wl5 = record.getInt("n5");
                        int wl6 = record.getInt("n6");
                        int wb = record.getInt("b1");
                        String trver = record.getString("trver");
                        database.saveWinningNumbers(lottonum, wl1, wl2, wl3, wl4, wl5, wl6, wb, lotdate, trver);
                    }

                    //리스트 세팅 갱신(트랜젝션 종료후)
                    refreshList();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // This runs whether or not a response came back: the flag is cleared, the progress
            // text hidden and the completion snackbar shown.
            isTransProgress = false;

            //화면 진행 메세지
            TextView txtTransWinMsg = (TextView) findViewById(R.id.txtTransWinMsg);
            txtTransWinMsg.setVisibility(View.GONE);

            Snackbar.make(findViewById(android.R.id.content),
                    "당첨번호 받기가 완료 되었습니다.", Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();
        }
        @Override
        protected void onPreExecute()
        {
            //중복 구동 방지
            isTransProgress = true;

            //화면 진행 메세지
            TextView txtTransWinMsg = (TextView) findViewById(R.id.txtTransWinMsg);
            // Shown here and hidden again in onPostExecute.
            txtTransWinMsg.setVisibility(View.VISIBLE);
            txtTransWinMsg.invalidate();

            super.onPreExecute();
        }
    }

    //추가처리 - 전면광고
    private InterstitialAd interstitialAd;
    /**
     * Loads one interstitial into interstitialAd. The field is cleared on load failure, when the
     * ad shows, when it fails to show and when it is dismissed, so each ad is shown at most once;
     * only dismissal also finishes the activity.
     */
    public void loadInterstitialAd(){
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent(){
                                super.onAdDismissedFullScreenContent();
                                // Dismissal ends back navigation, so the activity finishes here.
                                interstitialAd = null;
                                closeActivity();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError){
                                super.onAdFailedToShowFullScreenContent(adError);
                                interstitialAd = null;
                            }
                            @Override
                            public void onAdShowedFullScreenContent(){
                                super.onAdShowedFullScreenContent();
                                // Cleared as soon as it shows, so the same ad is never shown
                                // twice.
                                interstitialAd = null;
                            }
                        });
                    }
                });
    }
}

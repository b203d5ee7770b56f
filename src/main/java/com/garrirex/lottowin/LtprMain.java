/*
 * Main lottery screen: it shows the latest stored winning draw as colored balls, lists the user's
 * generated number sets from the local database, and grades each set against that draw. onResume
 * starts a background fetch when the stored draw is older than last week's Saturday, then calls
 * refreshList. refreshList reloads the draw fields and the header and builds a new cursor-backed
 * list, and the fetch task calls it again when it finishes. The list adapter reads drawDate,
 * winningNumbers, bonusNumbers and currentDrawQrp, so refreshList sets these before it attaches
 * the adapter. The screen also hosts a navigation drawer, delete dialogs, push-topic handling, a
 * push-message dialog and a native ad.
 */
package com.garrirex.lottowin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the database handle, the list cursor and the loaded native ad, and releases
 * the ad and the cursor in onDestroy.
 */
public class LtprMain extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    //  it's about current draw(lottery info) after gen
    private int currentDrawQrp;
    /**
     * Date of the latest stored draw as "yyyy.MM.dd", or "0000.00.00" when none is stored;
     * bindView compares it as a string with each row's creation date.
     */
    private String drawDate;
    /**
     * Six winning numbers, each zero-padded to two digits and joined by '#', for example 3, 11,
     * 25, 30, 41, 45 gives "03#11#25#30#41#45"; refreshList sets it to "00" when no draw is
     * stored.
     */
    private String winningNumbers;
    /**
     * Bonus number zero-padded to two digits, so an indexOf search against it only matches an
     * equal two-digit value.
     */
    private String bonusNumbers;
    private int drawSeq;

    /**
     * Cursor behind the list adapter, owned by this activity: refreshList closes the old one
     * before it queries a new one, and onDestroy closes the last one.
     */
    private Cursor cursor;

    /**
     * Builders are created once in onCreate and turned into a fresh dialog on each use, so their
     * button listeners can reach db and refreshList.
     */
    private AlertDialog.Builder deleteAllDialog;
    private AlertDialog.Builder deleteOneDialog;
    /**
     * Opened in onCreate and used by every refresh, delete and fetch path, so nothing that touches
     * it may run before onCreate.
     */
    private LottoDatabase db;

    /**
     * Handler on the main thread; it clears the back-press flag 2000 ms after the first press.
     */
    private Handler handler = new Handler();
    /**
     * True while a LottoWinFetchTask runs; onOptionsItemSelected checks it to avoid a second
     * manual fetch.
     */
    private boolean isFetching = false;
    private boolean backPressedOnce;

    /**
     * Currently displayed ad; it is destroyed before it is replaced and again in onDestroy.
     */
    private NativeAd nativeAd;

    private AdapterView.AdapterContextMenuInfo selectedMenuInfo = null;

    /**
     * Posted by onBackPressed so that a second back press counts only within the delay window.
     */
    private final Runnable resetBackPressRunnable = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };

    /**
     * Fills the header with the latest stored draw: round, date, six numbers and bonus, then
     * colors each ball by its number range.
     */
    private void showLatestDraw() {
        String latestResult = "";
        TextView txtWinSeq = (TextView) findViewById(R.id.txtLottoSeq);
        TextView txtWinDate = (TextView) findViewById(R.id.txtLottoDate);
        Button bWinNum1 = (Button) findViewById(R.id.btnN1);
        Button bWinNum2 = (Button) findViewById(R.id.btnN2);
        Button bWinNum3 = (Button) findViewById(R.id.btnN3);
        Button bWinNum4 = (Button) findViewById(R.id.btnN4);
        Button bWinNum5 = (Button) findViewById(R.id.btnN5);
        Button bWinNum6 = (Button) findViewById(R.id.btnN6);
        Button bWinNumBonus = (Button) findViewById(R.id.btnB1);

        // The record is expected as fields split on 'm': round, date as yyyyMMdd, six numbers,
        // bonus; a record without 'm' means nothing is stored.
        latestResult = db.getLatestWinningRecord();

        if (latestResult.contains("m")) {
            // "[m]+" treats a run of several 'm' characters as one separator, so an empty field is
            // never produced between them; indexes 0 to 8 must all exist.
            String[] splitWinResult = latestResult.split("[m]+");
            txtWinSeq.setText(splitWinResult[0]);
            setTitle(getString(R.string.title_activity_ltpr_main) + "   제 " + splitWinResult[0] + " 회");

            String yearPart = splitWinResult[1].substring(0, 4);
            String monthPart = splitWinResult[1].substring(4, 6);
            String dayPart = splitWinResult[1].substring(6);
            // Month and day are parsed to int to drop leading zeros, so "07" and "09" show as 7
            // and 9 in the date label.
            int iMonth = Integer.parseInt(monthPart);
            int iDay = Integer.parseInt(dayPart);

            txtWinDate.setText(yearPart + "." + iMonth + "." + iDay);
            bWinNum1.setText(splitWinResult[2]);
            bWinNum2.setText(splitWinResult[3]);
            bWinNum3.setText(splitWinResult[4]);
            bWinNum4.setText(splitWinResult[5]);
            bWinNum5.setText(splitWinResult[6]);
            bWinNum6.setText(splitWinResult[7]);
            bWinNumBonus.setText(splitWinResult[8]);
        } else {
            // Fallback display for an empty database, with fixed placeholder numbers so that the
            // coloring below still has valid integers to parse.
            String defDate = "0000.00.00";
            txtWinSeq.setText("000");
            txtWinDate.setText(defDate);
            bWinNum1.setText("1");
            bWinNum2.setText("12");
            bWinNum3.setText("23");
            bWinNum4.setText("34");
            bWinNum5.setText("41");
            bWinNum6.setText("42");
            bWinNumBonus.setText("7");
        }
        // Button texts are parsed back to int, so each must be numeric; setCircleBallBackground
        // then picks the drawable for its range.
        setCircleBallBackground(bWinNum1, Integer.parseInt(bWinNum1.getText().toString()));
        setCircleBallBackground(bWinNum2, Integer.parseInt(bWinNum2.getText().toString()));
        setCircleBallBackground(bWinNum3, Integer.parseInt(bWinNum3.getText().toString()));
        setCircleBallBackground(bWinNum4, Integer.parseInt(bWinNum4.getText().toString()));
        setCircleBallBackground(bWinNum5, Integer.parseInt(bWinNum5.getText().toString()));
        setCircleBallBackground(bWinNum6, Integer.parseInt(bWinNum6.getText().toString()));
        setCircleBallBackground(bWinNumBonus, Integer.parseInt(bWinNumBonus.getText().toString()));
    }

    /**
     * Reloads the shared draw fields from the latest stored record, redraws the header and rebinds
     * the list to a new cursor; it is called after deletes, fetches and on every resume.
     */
    private void refreshList() {
        // Reset first so that, with no stored draw, no generated number can match: numbers
        // formatted as two digits from 1 to 45 never equal "00".
        winningNumbers = "00";
        bonusNumbers = "00";
        drawSeq = 0;
        String latestResult = db.getLatestWinningRecord();
        if (latestResult.contains("m")) {
            String[] splitWinResult = latestResult.split("[m]+");
            drawSeq = Integer.parseInt(splitWinResult[0]);
            // Converts yyyyMMdd to yyyy.MM.dd, keeping leading zeros so that the string comparison
            // in bindView orders dates correctly.
            drawDate = splitWinResult[1].substring(0, 4) + "." + splitWinResult[1].substring(4, 6) + "." + splitWinResult[1].substring(6);
            // Each number is zero-padded before joining, so a single-digit 3 becomes "03" and
            // cannot match inside "13" or "35" in bindView's indexOf search.
            winningNumbers = String.format("%02d", Integer.parseInt(splitWinResult[2])) + "#" + String.format("%02d", Integer.parseInt(splitWinResult[3])) + "#" + String.format("%02d", Integer.parseInt(splitWinResult[4])) + "#" + String.format("%02d", Integer.parseInt(splitWinResult[5])) + "#" + String.format("%02d", Integer.parseInt(splitWinResult[6])) + "#" + String.format("%02d", Integer.parseInt(splitWinResult[7]));
            bonusNumbers = String.format("%02d", Integer.parseInt(splitWinResult[8]));
        } else {
            drawDate = "0000.00.00";
        }
        showLatestDraw();
        // Round used by bindView to give rows of that round the active background.
        currentDrawQrp = db.getMaxLotRound();
        // Closing before requerying keeps at most one open cursor per activity.
        if (cursor != null) cursor.close();
        cursor = db.getPrizeNumbers();
        LottoResultAdapter lottoResultAdapter = new LottoResultAdapter(this, cursor);

        ListView lv = (ListView) findViewById(android.R.id.list);
        lv.setAdapter(lottoResultAdapter);

        LinearLayout layNotEntered = (LinearLayout) findViewById(R.id.layNotEntered);
        //no list items
        if (lv.getAdapter().getCount() < 1) {
            layNotEntered.setVisibility(View.VISIBLE);
        } else {
            layNotEntered.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the newest stored draw date is earlier than the Saturday of the previous
     * week.
     */
    private boolean isDrawDataOutdated() {
        String latestDB = db.getLatestWinningDate();

        // Setting DAY_OF_WEEK moves to Saturday of the current calendar week, and subtracting 7
        // days gives the Saturday a week before, formatted as yyyyMMdd.
        int drawingDay = Calendar.SATURDAY;
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, drawingDay);
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        final Date lastDrawingDate = calendar.getTime();
        final String lastDrawingDateStr = new SimpleDateFormat("yyyyMMdd").format(lastDrawingDate);

        // Both dates are yyyyMMdd digit strings, so integer comparison matches date order;
        // latestDB must therefore be such an eight-digit string.
        boolean isOld = (Integer.parseInt(latestDB) < Integer.parseInt(lastDrawingDateStr));

        return isOld;
    }

    /**
     * Binds one loaded native ad to the inflated ad layout: it registers each asset view, fills
     * the text, picks media or icon, and finally attaches the ad.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Images placed in the media view keep their aspect ratio because adjustViewBounds is
        // turned on as each child is added.
        mediaView.setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof ImageView) {
                            ((ImageView) child).setAdjustViewBounds(true);
                        }
                    }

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

        String spacedHeadline = nativeAd.getHeadline().replaceAll(".(?!$)", "$0\u200B");

        ((TextView) adView.getHeadlineView()).setText(spacedHeadline);
        ((TextView) adView.getHeadlineView()).setEllipsize(TextUtils.TruncateAt.END);

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body or call-to-action is hidden with INVISIBLE rather than GONE, so the
        // layout keeps its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

            String spacedBody = nativeAd.getBody().replaceAll(".(?!$)", "$0\u200B");
            ((TextView) adView.getBodyView()).setText(spacedBody);
            ((TextView) adView.getBodyView()).setEllipsize(TextUtils.TruncateAt.END);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        MediaContent mediaContent = nativeAd.getMediaContent();

        mediaView.setVisibility(View.VISIBLE);
        adView.getIconView().setVisibility(View.GONE);

        // For video ads whose aspect ratio is below 0.8 (taller than wide) and that have an icon,
        // the icon replaces the media view; every other ad shows the media view.
        if (mediaContent.hasVideoContent() && nativeAd.getIcon() != null && (mediaContent.getAspectRatio() < 0.8)) {
            mediaView.setVisibility(View.GONE);
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price, rating and advertiser views are always hidden here, whatever the ad supplies.
        adView.getPriceView().setVisibility(View.GONE);
        adView.getStarRatingView().setVisibility(View.GONE);
        adView.getAdvertiserView().setVisibility(View.GONE);

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shows the push message carried in the intent's "msg" extra as a bottom dialog and records in
     * preferences that a push was received; it returns early when the intent or message is absent.
     */
    private void showPushMessageDialog(Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra("msg") == false) {
            return;
        }
        String dataMsg = intent.getStringExtra("msg");
        if (dataMsg == null) return;
        SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();
        editor.putInt("GetPushNotiReceived", 1);
        // commit writes synchronously, so the flag is stored before the dialog appears.
        editor.commit();

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.gnwd_alarm_dialog, (ViewGroup) findViewById(R.id.layout_alarm_root));
        TextView titledata = (TextView) dialogView.findViewById(R.id.titledata);
        titledata.setText(dataMsg);
        //end gnwd_alarm_dialog

        AlertDialog.Builder alarmDialog = new AlertDialog.Builder(LtprMain.this);
        alarmDialog.setIcon(R.drawable.pushtop);
        alarmDialog.setTitle("새소식");
        alarmDialog.setView(dialogView);
        alarmDialog.setPositiveButton("당첨결과 확인",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Starts this activity again, which runs the normal resume path and
                            // reloads the draw and the list.
                            Intent intent = new Intent(LtprMain.this, LtprMain.class);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // bypass app
                        }
                    }
                });
        alarmDialog.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Snackbar.make(findViewById(android.R.id.content), "행운이 가득한 하루 되세요~", Snackbar.LENGTH_SHORT)
                        .setAction("Action", null).show();
            }
        });
        Dialog dialog = alarmDialog.create();
        // The title feature must be requested before the dialog is shown, so this stays ahead of
        // show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Moves the dialog to the bottom of the screen; the attributes object is changed in place
        // before the dialog is shown.
        lp.gravity = Gravity.BOTTOM;
        dialog.show();
    }

    /**
     * Requests one native ad with muted video and places it in the ad holder when it arrives; a
     * failed load leaves the holder as it was.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // The ad can arrive after the activity is gone or while it is being recreated; in
                // that case it is destroyed at once so it is neither shown nor kept.
                boolean isDestroyed = false;
                // isDestroyed exists only from API 17, so older devices rely on the finishing and
                // configuration checks alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = isDestroyed();
                }
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // Destroys the earlier ad before the field is overwritten, so only the shown ad
                // stays alive.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameAdsHolder);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_main, null);
                populateNativeAdView(unifiedNativeAd, adView);

                // Clearing the holder first keeps exactly one ad view in it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Maps a lottery number to a circle drawable by range: 1–10, 11–20, 21–30, 31–40 and 41–45
     * each have their own drawable, and every other value, including 0 and negatives, uses the
     * sixth.
     */
    private void setCircleBallBackground(Button ballbutton, int num) {
        int lottoball = 0;
        if (num >= 1 && num <= 10) {
            lottoball = R.drawable.circle_button_lottoball1;
        } else if (num >= 11 && num <= 20) {
            lottoball = R.drawable.circle_button_lottoball2;
        } else if (num >= 21 && num <= 30) {
            lottoball = R.drawable.circle_button_lottoball3;
        } else if (num >= 31 && num <= 40) {
            lottoball = R.drawable.circle_button_lottoball4;
        } else if (num >= 41 && num <= 45) {
            lottoball = R.drawable.circle_button_lottoball5;
        } else {
            lottoball = R.drawable.circle_button_lottoball6;
        }
        ballbutton.setBackgroundResource(lottoball);
    }

    /**
     * Same ranges as setCircleBallBackground with the second rectangle style; bindView uses it for
     * matched numbers of judged rows and for unmatched numbers of rows that are not judged yet.
     */
    private void setRect2BallBackground(TextView ballText, int num) {
        int lottoball = 0;
        if (num >= 1 && num <= 10) {
            lottoball = R.drawable.rect2_button_lottoball1;
        } else if (num >= 11 && num <= 20) {
            lottoball = R.drawable.rect2_button_lottoball2;
        } else if (num >= 21 && num <= 30) {
            lottoball = R.drawable.rect2_button_lottoball3;
        } else if (num >= 31 && num <= 40) {
            lottoball = R.drawable.rect2_button_lottoball4;
        } else if (num >= 41 && num <= 45) {
            lottoball = R.drawable.rect2_button_lottoball5;
        } else {
            lottoball = R.drawable.rect2_button_lottoball6;
        }
        ballText.setBackgroundResource(lottoball);
    }

    /**
     * Same ranges with the third rectangle style, used only for matched numbers on rows that are
     * not judged yet.
     */
    private void setRect3BallBackground(TextView ballText, int num) {
        int lottoball = 0;
        if (num >= 1 && num <= 10) {
            lottoball = R.drawable.rect3_button_lottoball1;
        } else if (num >= 11 && num <= 20) {
            lottoball = R.drawable.rect3_button_lottoball2;
        } else if (num >= 21 && num <= 30) {
            lottoball = R.drawable.rect3_button_lottoball3;
        } else if (num >= 31 && num <= 40) {
            lottoball = R.drawable.rect3_button_lottoball4;
        } else if (num >= 41 && num <= 45) {
            lottoball = R.drawable.rect3_button_lottoball5;
        } else {
            lottoball = R.drawable.rect3_button_lottoball6;
        }
        ballText.setBackgroundResource(lottoball);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        try {
            // CLEAR_TOP reuses an existing generator screen in the back stack instead of stacking
            // another copy.
            if (id == R.id.nav_act_gen) {
                Intent intent = new Intent(this, LtprGen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.nav_act_list) {
                Intent intent = new Intent(this, LtprMain.class);
                startActivity(intent);
            } else if (id == R.id.nav_act_listwin) {
                Intent intent = new Intent(this, LtprListWin.class);
                startActivity(intent);
            } else if (id == R.id.nav_act_rulenumber) {
                Intent intent = new Intent(this, LtprRuleNumber.class);
                startActivity(intent);
            } else if (id == R.id.nav_act_rulenumnotshow) {
                Intent intent = new Intent(this, LtprRuleNumNotShow.class);
                startActivity(intent);
            } else if (id == R.id.nav_act_rulenotshow) {
                Intent intent = new Intent(this, LtprRuleNotshow.class);
                startActivity(intent);
            } else if (id == R.id.nav_act_ruleshow) {
                Intent intent = new Intent(this, LtprRuleShow.class);
                startActivity(intent);
            } else if (id == R.id.nav_delete_all) {
                // A new dialog is built from the shared builder on each selection; its "yes"
                // button deletes all rows and refreshes the list.
                Dialog dialog = deleteAllDialog.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                dialog.show();
            } else if (id == R.id.nav_delete_one) {
                // Single deletion goes through the list's long-press context menu, so this item
                // only shows a hint.
                Snackbar.make(findViewById(android.R.id.content), "당첨확인 화면에서 삭제하려는 로또번호를 꾹 누르면 개별 삭제메뉴가 표시됩니다.", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            } else if (id == R.id.nav_alarm) {
                AppUtils.showPushSettingsDialog(this);
            } else if (id == R.id.nav_share) {
                AppUtils.shareLottoNumbers(this);
            } else if (id == R.id.nav_help) {
                // The web screen is started after the target address and title are committed to
                // preferences, so the values are stored before it starts.
                SharedPreferences myPref = getSharedPreferences("myPref",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = myPref.edit();
                editor.putString("goWebUrl", "https://service.example/policy/lottowin_help.php?v=154");
                editor.putString("goWebTitle", "도움말 / 새소식");
                editor.commit();

                Intent intent = new Intent(this, LtprWeb.class);
                startActivity(intent);
            } else if (id == R.id.nav_policy) {
                SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = myPref.edit();
                editor.putString("goWebUrl", "https://service.example/policy/lottowin.php");
                editor.putString("goWebTitle", "개인정보처리방침");
                editor.commit();

                Intent intent = new Intent(this, LtprWeb.class);
                startActivity(intent);
            }
        }
        catch (ActivityNotFoundException e) {
            // bypass app
        }
        // The drawer closes after any item, including ones that only show a dialog or snackbar.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Closes an open drawer first; otherwise exiting needs two presses within 2000 ms, and the
     * first press only shows a toast and schedules the flag reset.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.backPressedOnce = true;
            AppUtils.showCenterToast(getApplicationContext(), "뒤로 버튼을 한번 더\n누르시면 종료됩니다.");
            handler.postDelayed(resetBackPressRunnable, 2000); // 2초 후에 리셋
        }
    }

    /**
     * Sets up ads, the toolbar and drawer, the floating button, the database, both delete dialogs,
     * the context menu and the push subscription, and shows a push message if the launching intent
     * carries one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ltpr_main);

        // Initializes the ads SDK before the first ad request in loadNativeAd.
        MobileAds.initialize(this);
        loadNativeAd();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(LtprMain.this, LtprGen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // bypass app
                }
            }
        });

        // Opened here so that onResume, which runs after onCreate, can query it in
        // isDrawDataOutdated and refreshList.
        db = new LottoDatabase(this);
        db.open();

        deleteAllDialog = new AlertDialog.Builder(this);
        deleteAllDialog.setTitle("생성번호 전체삭제");
        deleteAllDialog.setMessage("자료를 모두 삭제 하시겠습니까?\n삭제된 자료는 복구되지 않습니다.");
        deleteAllDialog.setIcon(android.R.drawable.ic_menu_delete);
        deleteAllDialog.setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int iWhich) {
                db.deleteAllNumbers();
                refreshList();
                AppUtils.showCenterToast(getApplicationContext(), "자료가 모두 삭제 되었습니다.");
            }
        });
        deleteAllDialog.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast cToast = Toast.makeText(getApplicationContext(), "삭제가 취소 되었습니다.", Toast.LENGTH_SHORT);
                cToast.setGravity(Gravity.CENTER, 0, 0);
                cToast.show();
            }
        });

        deleteOneDialog = new AlertDialog.Builder(this);
        deleteOneDialog.setTitle("생성번호 선택삭제");
        deleteOneDialog.setMessage("선택한 자료를 삭제 하시겠습니까?");
        deleteOneDialog.setIcon(android.R.drawable.ic_menu_delete);
        deleteOneDialog.setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int iWhich) {
                // Deletes the row whose id onContextItemSelected stored, then reloads the list so
                // the removed set disappears.
                db.deleteNumber(selectedMenuInfo.id);
                refreshList();
                AppUtils.showCenterToast(getApplicationContext(), "자료가 삭제 되었습니다.");
            }
        });
        deleteOneDialog.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast cToast = Toast.makeText(getApplicationContext(), "삭제가 취소 되었습니다.", Toast.LENGTH_SHORT);
                cToast.setGravity(Gravity.CENTER, 0, 0);
                cToast.show();
            }
        });

        ListView listView = (ListView) findViewById(android.R.id.list);
        // Long-pressing a list row opens the context menu built in onCreateContextMenu.
        registerForContextMenu(listView);

        // "PushEnabledNoti" below 2 (including the unset default 0) subscribes to the topic and
        // stores 1; exactly 2 unsubscribes; larger values change nothing.
        SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        int pushEnabled = myPref.getInt("PushEnabledNoti", 0);
        if (pushEnabled < 2) {
            FirebaseMessaging.getInstance().subscribeToTopic("lottowinnoti");
            SharedPreferences.Editor editor = myPref.edit();
            editor.putInt("PushEnabledNoti", 1);
            editor.commit();
        } else if (pushEnabled == 2) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("lottowinnoti");
        }

        // The inner checks match those in showPushMessageDialog, which would also return on a null
        // intent or message.
        Intent intent = getIntent();
        if (intent != null) {
            boolean hasMsg = intent.hasExtra("msg");
            if (hasMsg) {
                String msg = intent.getStringExtra("msg");
                if (msg != null) {
                    showPushMessageDialog(intent);
                }
            } //hasMsg
        } //intent != null
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("삭제메뉴");
        menu.setHeaderIcon(android.R.drawable.ic_menu_delete);
        // Item id 3 is the one onContextItemSelected acts on; any other id goes to the superclass.
        menu.add(0, 3, 0, "선택한 로또번호 삭제");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() != 3) {
            return super.onContextItemSelected(item);
        }
        // Kept for deleteOneDialog, whose "예" button deletes the row with this id.
        selectedMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Dialog dialog = deleteOneDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        dialog.show();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ltpr_main, menu);
        return true;
    }

    /**
     * Releases the ad, clears the app cache, with any failure only logged, and closes the list
     * cursor before the superclass teardown.
     */
    @Override
    public void onDestroy() {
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

    /**
     * Handles a push intent delivered while this activity already exists: it stores the intent,
     * shows its message, then empties it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        showPushMessageDialog(intent);
        super.onNewIntent(intent);
        // Clearing extras, action, data and flags on the stored intent means later reads of
        // getIntent() no longer find the "msg" extra.
        intent.replaceExtras(new Bundle());
        intent.setAction("");
        intent.setData(null);
        intent.setFlags(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Starts a manual fetch of the latest draws unless one is already running, in which case
        // only a toast is shown.
        if (id == R.id.action_settings) {
            if (isFetching) {
                AppUtils.showBottomToast(getApplicationContext(), "최근 당첨번호를 받고 있는 중입니다.");
            } else {
                new LottoWinFetchTask().execute();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the fetch flag, starts an automatic fetch when the stored draw is outdated, and
     * redraws at once from stored data; the fetch redraws again when it ends.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isFetching = false;
        if (isDrawDataOutdated()) {
            new LottoWinFetchTask().execute();
        }
        refreshList();
    }

    /**
     * Binds each stored generated set to a row, colors its six balls by match state and shows its
     * prize rank against the draw that refreshList loaded.
     */
    private class LottoResultAdapter extends CursorAdapter {
        LayoutInflater inflater;

        public LottoResultAdapter(Context context, Cursor c) {
            super(context, c);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView lotDate = (TextView) view.findViewById(R.id.txtLotDate);
            TextView lotTime = (TextView) view.findViewById(R.id.txtLotTime);
            TextView n1 = (TextView) view.findViewById(R.id.num1);
            TextView n2 = (TextView) view.findViewById(R.id.num2);
            TextView n3 = (TextView) view.findViewById(R.id.num3);
            TextView n4 = (TextView) view.findViewById(R.id.num4);
            TextView n5 = (TextView) view.findViewById(R.id.num5);
            TextView n6 = (TextView) view.findViewById(R.id.num6);
            TextView resultView = view.findViewById(R.id.txtWinResult);
            // Rows whose round equals currentDrawQrp get the active background; all others get the
            // inactive one.
            int qrp = cursor.getInt(cursor.getColumnIndex("lotqrp"));

            LinearLayout backgroundLayout = view.findViewById(R.id.layBack);
            if (qrp == currentDrawQrp) backgroundLayout.setBackgroundResource(R.drawable.main_item_selector);
            else backgroundLayout.setBackgroundResource(R.drawable.main_item_selector_inactive);

            int iMatchCount = 0;
            int iBonus = 0;
            lotDate.setText(cursor.getString(cursor.getColumnIndex("credate")));
            lotTime.setText(cursor.getString(cursor.getColumnIndex("cretime")));
            n1.setText(cursor.getString(cursor.getColumnIndex("n1")));
            n2.setText(cursor.getString(cursor.getColumnIndex("n2")));
            n3.setText(cursor.getString(cursor.getColumnIndex("n3")));
            n4.setText(cursor.getString(cursor.getColumnIndex("n4")));
            n5.setText(cursor.getString(cursor.getColumnIndex("n5")));
            n6.setText(cursor.getString(cursor.getColumnIndex("n6")));

            // numbers generated after the latest draw date are not judged yet
            boolean bLocked = ((cursor.getString(cursor.getColumnIndex("credate")).compareTo(drawDate)) > 0);

            // Each number is searched as two digits in the '#'-joined string; the only
            // two-character substrings without '#' are the tokens themselves, so a hit is an exact
            // match.
            if (winningNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n1")))) > -1) {
                if (bLocked) {
                    setRect3BallBackground(n1, Integer.parseInt(n1.getText().toString()));
                } else {
                    setRect2BallBackground(n1, Integer.parseInt(n1.getText().toString()));
                }
                // Matched balls get white text and count toward iMatchCount; unmatched ones get
                // light gray text and either a style background (not yet judged) or the blank
                // ball.
                n1.setTextColor(Color.parseColor("#FFFFFF"));
                iMatchCount++;
            } else {
                //set background
                if (bLocked) {
                    setRect2BallBackground(n1, Integer.parseInt(n1.getText().toString()));
                } else {
                    n1.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                n1.setTextColor(Color.parseColor("#EEEEEE"));
            }

            if (winningNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n2")))) > -1) {
                if (bLocked) {
                    setRect3BallBackground(n2, Integer.parseInt(n2.getText().toString()));
                } else {
                    setRect2BallBackground(n2, Integer.parseInt(n2.getText().toString()));
                }
                n2.setTextColor(Color.parseColor("#FFFFFF"));
                iMatchCount++;
            } else {
                //set background
                if (bLocked) {
                    setRect2BallBackground(n2, Integer.parseInt(n2.getText().toString()));
                } else {
                    n2.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                n2.setTextColor(Color.parseColor("#EEEEEE"));
            }

            if (winningNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n3")))) > -1) {
                if (bLocked) {
                    setRect3BallBackground(n3, Integer.parseInt(n3.getText().toString()));
                } else {
                    setRect2BallBackground(n3, Integer.parseInt(n3.getText().toString()));
                }
                n3.setTextColor(Color.parseColor("#FFFFFF"));
                iMatchCount++;
            } else {
                //set background
                if (bLocked) {
                    setRect2BallBackground(n3, Integer.parseInt(n3.getText().toString()));
                } else {
                    n3.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                n3.setTextColor(Color.parseColor("#EEEEEE"));
            }

            if (winningNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n4")))) > -1) {
                if (bLocked) {
                    setRect3BallBackground(n4, Integer.parseInt(n4.getText().toString()));
                } else {
                    setRect2BallBackground(n4, Integer.parseInt(n4.getText().toString()));
                }
                n4.setTextColor(Color.parseColor("#FFFFFF"));
                iMatchCount++;
            } else {
                //set background
                if (bLocked) {
                    setRect2BallBackground(n4, Integer.parseInt(n4.getText().toString()));
                } else {
                    n4.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                n4.setTextColor(Color.parseColor("#EEEEEE"));
            }

            if (winningNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n5")))) > -1) {
                if (bLocked) {
                    setRect3BallBackground(n5, Integer.parseInt(n5.getText().toString()));
                } else {
                    setRect2BallBackground(n5, Integer.parseInt(n5.getText().toString()));
                }
                n5.setTextColor(Color.parseColor("#FFFFFF"));
                iMatchCount++;
            } else {
                //set background
                if (bLocked) {
                    setRect2BallBackground(n5, Integer.parseInt(n5.getText().toString()));
                } else {
                    n5.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                n5.setTextColor(Color.parseColor("#EEEEEE"));
            }

            if (winningNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n6")))) > -1) {
                if (bLocked) {
                    setRect3BallBackground(n6, Integer.parseInt(n6.getText().toString()));
                } else {
                    setRect2BallBackground(n6, Integer.parseInt(n6.getText().toString()));
                }
                n6.setTextColor(Color.parseColor("#FFFFFF"));
                iMatchCount++;
            } else {
                //set background
                if (bLocked) {
                    setRect2BallBackground(n6, Integer.parseInt(n6.getText().toString()));
                } else {
                    n6.setBackgroundResource(R.drawable.gen_lottoball_blank);
                }
                n6.setTextColor(Color.parseColor("#EEEEEE"));
            }
            //getBonusNumbers
            if (iMatchCount == 5) {
                if (bonusNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n1")))) > -1) {
                    if (bLocked) {
                        setRect3BallBackground(n1, Integer.parseInt(n1.getText().toString()));
                    } else {
                        setRect2BallBackground(n1, Integer.parseInt(n1.getText().toString()));
                    }
                    iBonus++;
                    n1.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (bonusNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n2")))) > -1) {
                    if (bLocked) {
                        setRect3BallBackground(n2, Integer.parseInt(n2.getText().toString()));
                    } else {
                        setRect2BallBackground(n2, Integer.parseInt(n2.getText().toString()));
                    }
                    iBonus++;
                    n2.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (bonusNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n3")))) > -1) {
                    if (bLocked) {
                        setRect3BallBackground(n3, Integer.parseInt(n3.getText().toString()));
                    } else {
                        setRect2BallBackground(n3, Integer.parseInt(n3.getText().toString()));
                    }
                    iBonus++;
                    n3.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (bonusNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n4")))) > -1) {
                    if (bLocked) {
                        setRect3BallBackground(n4, Integer.parseInt(n4.getText().toString()));
                    } else {
                        setRect2BallBackground(n4, Integer.parseInt(n4.getText().toString()));
                    }
                    iBonus++;
                    n4.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (bonusNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n5")))) > -1) {
                    if (bLocked) {
                        setRect3BallBackground(n5, Integer.parseInt(n5.getText().toString()));
                    } else {
                        setRect2BallBackground(n5, Integer.parseInt(n5.getText().toString()));
                    }
                    iBonus++;
                    n5.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (bonusNumbers.indexOf(String.format("%02d", cursor.getInt(cursor.getColumnIndex("n6")))) > -1) {
                    if (bLocked) {
                        setRect3BallBackground(n6, Integer.parseInt(n6.getText().toString()));
                    } else {
                        setRect2BallBackground(n6, Integer.parseInt(n6.getText().toString()));
                    }
                    iBonus++;
                    n6.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }

            // Rank: 6 matches is 1, 5 plus bonus is 2, 5 is 3, 4 is 4, 3 is 5; fewer matches keep
            // "x".
            String result = "x";

            if (iMatchCount == 6) {
                result = "1 등";
            } else if (iMatchCount == 5 && iBonus == 1) {
                result = "2 등";
            } else {
                switch (iMatchCount) {
                    case 3:
                        result = "5 등";
                        break;
                    case 4:
                        result = "4 등";
                        break;
                    case 5:
                        result = "3 등";
                        break;
                }
            }
            if (winningNumbers.equals("00#00#00#00#00#00")) result = "";
            // Rows created after the draw date show a star instead of a rank, since that draw
            // cannot judge them.
            resultView.setText(bLocked ? "☆" : result);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Rows are long-clickable so the context menu can open on them.
            View view = LayoutInflater.from(context).inflate(R.layout.ltpr_main_row, parent, false);
            bindView(view, context, cursor);
            view.setLongClickable(true);
            return view;
        }
    }

    /**
     * Fetches new winning draws from the web service off the main thread and stores them, updating
     * the header and list once the results are back on the main thread.
     */
    private class LottoWinFetchTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... args) {
            final String readUrl = "https://service.example/calgrp/lottowinwin.php";
            final String requestType = "GET";
            JsonHttpClient client = new JsonHttpClient();

            // Sends the newest stored version and a yyyyMMddHHmmss timestamp as query parameters,
            // so the request reports which draws are already stored.
            String maxVersion = db.getLatestWinningVersion();
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

            HashMap<String, String> params = new HashMap<>();
            params.put("tr", maxVersion);
            params.put("tim", timestamp);

            // Returns the parsed JSON response, which onPostExecute checks for null before reading
            // it.
            return client.request(readUrl, requestType, params);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (json != null) {
                try {
                    // Each element of the "lottowinwin" array becomes one stored draw; a JSON
                    // error stops the loop, but records saved before it stay stored.
                    JSONArray jsonArray = json.getJSONArray("lottowinwin");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject record = jsonArray.getJSONObject(i);
                        int lotseq = record.getInt("lotseq");
                        String lotdate = record.getString("lotdate");
                        int n1 = record.getInt("n1");
                        int n2 = record.getInt("n2");
                        int n3 = record.getInt("n3");
                        int n4 = record.getInt("n4");
                        int n5 = record.getInt("n5");
                        int n6 = record.getInt("n6");
                        int b1 = record.getInt("b1");
                        String trver = record.getString("trver");
                        db.saveWinningNumbers(lotseq, n1, n2, n3, n4, n5, n6, b1, lotdate, trver);
                    }
                    showLatestDraw();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This cleanup runs whether or not a response arrived or parsed: the flag is cleared,
            // the progress message is hidden, the list is refreshed and the completion snackbar is
            // shown.
            isFetching = false;
            final TextView txtTransWinMsg = (TextView) findViewById(R.id.txtTransWinMsg);
            txtTransWinMsg.setVisibility(View.GONE);
            refreshList();
            Snackbar.make(findViewById(android.R.id.content), "최근 당첨번호 받기가 완료 되었습니다.", Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work, so the flag and progress message
            // are set before any second request can be made.
            isFetching = true;
            final TextView txtTransWinMsg = (TextView) findViewById(R.id.txtTransWinMsg);
            txtTransWinMsg.setVisibility(View.VISIBLE);
            txtTransWinMsg.invalidate();
            super.onPreExecute();
        }
    }
}

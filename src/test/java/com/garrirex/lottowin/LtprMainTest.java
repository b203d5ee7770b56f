/*
 * Tests LtprMain, the launcher screen, and what it reaches: the latest draw and judged set list,
 * deletion, drawer navigation, push topic settings, sharing, the web screen LtprWeb, the messaging
 * service's notification, the news dialog from a message intent, and the double-back exit. Tests
 * store database rows and preferences before Screens.launch, because the assertions expect the
 * screen to show them on creation. Started activities are caught with getNextStartedActivity and,
 * where a test needs to look inside them, rebuilt from that intent with Robolectric.buildActivity.
 * drawer() fires menu items by id and settles the screen afterwards.
 */
package com.garrirex.lottowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LtprMainTest {
    static final int[] BALLS = {R.id.btnN1, R.id.btnN2, R.id.btnN3, R.id.btnN4, R.id.btnN5, R.id.btnN6, R.id.btnB1};

    static String balls(Activity screen) {
        StringBuilder balls = new StringBuilder();
        // Joins the button texts with single spaces and trims the last one, giving e.g. "3 11 17
        // 25 38 44 7".
        for (int ball : BALLS) balls.append(((Button) screen.findViewById(ball)).getText()).append(' ');
        return balls.toString().trim();
    }

    static void drawer(LtprMain main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's action by id without opening the drawer.
        nav.getMenu().performIdentifierAction(item, 0);
        Screens.settle(main);
    }

    static String snackbar(Activity screen) {
        // Looks up the snackbar's text view by the material library's id across the whole window.
        return Screens.text(screen.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
    }

    @Test
    public void launcherShowsLatestDrawAndJudgesStoredSets() {
        LottoDatabase db = Screens.openDb();
        // Against this draw, the first set matches five balls and the bonus 7, rank 2, while 1 2 4
        // 5 6 8 matches nothing.
        db.saveWinningNumbers(1001, 3, 11, 17, 25, 38, 44, 7, Screens.today(), "202601010001");
        db.insertNumber(0, 1, 1, 1, 3, 11, 17, 25, 38, 7, 0, "", "");
        db.insertNumber(0, 1, 1, 1, 1, 2, 4, 5, 6, 8, 0, "", "");

        LtprMain main = Screens.launch();

        assertEquals("1001", Screens.text(main.getWindow().getDecorView(), R.id.txtLottoSeq));
        assertEquals("3 11 17 25 38 44 7", balls(main));
        ListView list = main.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.layNotEntered).getVisibility());
        // Newest set first: no match at all, then five numbers and the bonus.
        assertEquals("x", Screens.rank(main, 0));
        assertEquals("2 등", Screens.rank(main, 1));
    }

    @Test
    public void ranksFollowTheMatchCountAndSetsAfterTheDrawWait() {
        LottoDatabase db = Screens.openDb();
        db.saveWinningNumbers(1001, 3, 11, 17, 25, 38, 44, 7, Screens.today(), "202601010001");
        // Stored from the weakest to the best, so the list shows them best first.
        int[][] sets = {{3, 11, 1, 2, 4, 5}, {3, 11, 17, 1, 2, 4}, {3, 11, 17, 25, 1, 2},
                {3, 11, 17, 25, 38, 1}, {3, 11, 17, 25, 38, 7}, {3, 11, 17, 25, 38, 44}};
        // The fourth argument is 1 throughout these tests; only the six numbers differ between
        // sets.
        for (int[] s : sets) db.insertNumber(0, 1, 1, 1, s[0], s[1], s[2], s[3], s[4], s[5], 0, "", "");

        LtprMain main = Screens.launch();
        // Worked ranks, newest first: 6 matches give rank 1, five plus the bonus rank 2, 5 rank 3,
        // 4 rank 4, 3 rank 5, and 2 give no rank.
        String[] ranks = {"1 등", "2 등", "3 등", "4 등", "5 등", "x"};
        for (int i = 0; i < ranks.length; i++) assertEquals(ranks[i], Screens.rank(main, i));

        // A draw dated before the sets were made leaves them unjudged.
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
        // Round 1001 is saved again with yesterday's date, which is before the sets were made
        // today.
        db.saveWinningNumbers(1001, 3, 11, 17, 25, 38, 44, 7, yesterday, "202601010001");
        // A fresh launch reads the new date, and its top set shows the pending mark.
        assertEquals("☆", Screens.rank(Screens.launch(), 0));
    }

    @Test
    public void withNothingStoredTheScreenShowsPlaceholdersAndTheEmptyPanel() {
        LtprMain main = Screens.launch();
        // With nothing stored the screen shows this fallback round and these balls.
        assertEquals("000", Screens.text(main.getWindow().getDecorView(), R.id.txtLottoSeq));
        assertEquals("1 12 23 34 41 42 7", balls(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layNotEntered).getVisibility());
    }

    @Test
    public void longPressDeletesOneSetAfterConfirmation() {
        LottoDatabase db = Screens.openDb();
        db.insertNumber(0, 1, 1, 1, 1, 2, 3, 4, 5, 6, 0, "", "");
        db.insertNumber(0, 1, 1, 1, 7, 8, 9, 10, 11, 12, 0, "", "");
        LtprMain main = Screens.launch();
        ListView list = main.findViewById(android.R.id.list);

        // No keeps both sets; Yes removes the newest, leaving 1 2 3 4 5 6 on top.
        Screens.longPressFirstRowAndChooseDelete(main);
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getCount());

        Screens.longPressFirstRowAndChooseDelete(main);
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", Screens.text(Screens.row(main, 0), R.id.num1));
    }

    @Test
    public void drawerDeletesAllSetsAfterConfirmationAndHintsAtLongPress() {
        Screens.openDb().insertNumber(0, 1, 1, 1, 1, 2, 3, 4, 5, 6, 0, "", "");
        LtprMain main = Screens.launch();
        ListView list = main.findViewById(android.R.id.list);

        // Delete-all asks first as well; after Yes the list is empty and the not-entered panel
        // shows again.
        drawer(main, R.id.nav_delete_all);
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getCount());

        drawer(main, R.id.nav_delete_all);
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layNotEntered).getVisibility());

        // The delete-one item answers with a snackbar whose text contains the asserted phrase.
        drawer(main, R.id.nav_delete_one);
        assertTrue(snackbar(main).contains("꾹 누르면"));
    }

    @Test
    public void fabAndDrawerOpenEachScreen() {
        Screens.openDb().saveWinningNumbers(1001, 3, 11, 17, 25, 38, 44, 7, Screens.today(), "202601010001");
        Screens.openDb().insertNumber(0, 1, 1, 1, 1, 2, 3, 4, 5, 6, 0, "", "");
        LtprMain main = Screens.launch();
        main.findViewById(R.id.fab).performClick();
        assertEquals(LtprGen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // items and screens are parallel arrays, so item i must open screens[i]; nav_act_list
        // opens LtprMain itself.
        int[] items = {R.id.nav_act_gen, R.id.nav_act_list, R.id.nav_act_listwin, R.id.nav_act_rulenumber,
                R.id.nav_act_rulenumnotshow, R.id.nav_act_rulenotshow, R.id.nav_act_ruleshow};
        Class<?>[] screens = {LtprGen.class, LtprMain.class, LtprListWin.class, LtprRuleNumber.class,
                LtprRuleNumNotShow.class, LtprRuleNotshow.class, LtprRuleShow.class};
        for (int i = 0; i < items.length; i++) {
            drawer(main, items[i]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Each opens on the stored draw and set.
            Activity screen = Screens.settle(Robolectric.buildActivity(
                    screens[i].asSubclass(Activity.class), started).setup().get());
            // Each rebuilt screen must not finish right after setup.
            assertFalse(screen.isFinishing());
        }
    }

    static boolean subscribed() {
        // Topic state lives in FirebaseMessaging, not in the activity, so it carries over between
        // launches within a test.
        return FirebaseMessaging.getInstance().getSubscribedTopics().contains("lottowinnoti");
    }

    static void choosePush(LtprMain main, int button, int dialogButton) {
        // Child index 0 or 1 of radioGroupNew chooses the option; the dialog button then decides
        // whether the choice is kept.
        drawer(main, R.id.nav_alarm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.radioGroupNew);
        ((RadioButton) group.getChildAt(button)).setChecked(true);
        Screens.press(dialogButton);
    }

    @Test
    public void pushSettingsStoreTheChoiceAndFollowItOnTheTopic() {
        LtprMain main = Screens.launch();
        // The first launch subscribes and stores PushEnabledNoti 1.
        assertTrue(subscribed());
        assertEquals(1, Screens.prefs().getInt("PushEnabledNoti", 0));

        // No keeps the old choice and the subscription.
        choosePush(main, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, Screens.prefs().getInt("PushEnabledNoti", 0));
        assertTrue(subscribed());

        // Option 1 with Yes stores 2 and unsubscribes.
        choosePush(main, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, Screens.prefs().getInt("PushEnabledNoti", 0));
        assertFalse(subscribed());
        // The next launch keeps the topic off.
        FirebaseMessaging.getInstance().subscribeToTopic("lottowinnoti");
        // Subscribing by hand before this launch checks that the launch applies the stored choice
        // 2 and unsubscribes again.
        Screens.launch();
        assertFalse(subscribed());

        // Option 0 with Yes restores 1 and resubscribes.
        choosePush(main, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, Screens.prefs().getInt("PushEnabledNoti", 0));
        assertTrue(subscribed());
    }

    @Test
    public void shareOffersTheTextToEveryTargetButSamsungBrowser() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Both packages resolve the same text SEND intent; the chooser must list only the first as
        // an initial intent.
        for (String pkg : new String[] {"com.example.mail", "com.sec.android.app.sbrowser"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Share";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        }
        LtprMain main = Screens.launch();
        drawer(main, R.id.nav_share);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared intent is nested inside the chooser under EXTRA_INTENT, and its text ends
        // with the app's page address.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://site.example/lottowin"));
        Parcelable[] targets = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, targets.length);
        assertEquals("com.example.mail", ((Intent) targets[0]).getPackage());
    }

    @Test
    public void helpAndPolicyOpenTheirPagesInLtprWeb() {
        LtprMain main = Screens.launch();
        // Each row holds the drawer item id as text, the expected address and the expected title;
        // the id is kept as a string so one String[][] can hold all three.
        String[][] pages = {{"" + R.id.nav_help, "https://service.example/policy/lottowin_help.php?v=154", "도움말 / 새소식"},
                {"" + R.id.nav_policy, "https://service.example/policy/lottowin.php", "개인정보처리방침"}};
        for (String[] page : pages) {
            drawer(main, Integer.parseInt(page[0]));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(LtprWeb.class.getName(), started.getComponent().getClassName());
            LtprWeb web = Screens.settle(Robolectric.buildActivity(LtprWeb.class, started).setup().get());
            assertEquals(page[2], web.getTitle().toString());
            WebView view = web.findViewById(R.id.webView);
            // getLastLoadedUrl shows the page was loaded inside LtprWeb's own WebView.
            assertEquals(page[1], shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void webPageKeepsPolicyLinksAndHandsOthersOut() {
        // goWebUrl is stored before the screen starts.
        Screens.prefs().edit().putString("goWebUrl", "https://service.example/policy/lottowin.php").commit();
        LtprWeb web = Screens.start(LtprWeb.class);
        WebView view = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();

        // false keeps a policy-path address inside the WebView and starts nothing; true hands
        // another host to an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://site.example/policy/terms.php"));
        assertNull(shadowOf(web).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://other.example/page"));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page", out.getDataString());
    }

    static Intent message(String from) {
        // A messaging event with from, title, body and msg extras, in the form the service
        // receives.
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", from)
                .putExtra("title", "새 회차").putExtra("body", "1036회 당첨번호").putExtra("msg", "이번 주 소식");
    }

    @Test
    public void pushMessageFromTheTopicPostsANotificationThatOpensMain() {
        // A message from another topic posts no notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, message("/topics/other")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        Robolectric.buildService(MyFirebaseMessagingService.class, message("/topics/LottowinNoti")).create().startCommand(0, 1);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("새 회차", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1036회 당첨번호", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's PendingIntent opens LtprMain and carries msg through to it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LtprMain.class.getName(), tap.getComponent().getClassName());
        assertEquals("이번 주 소식", tap.getStringExtra("msg"));
    }

    @Test
    public void messageIntentShowsTheNewsDialogOnStartAndOnReturn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LtprMain.class).putExtra("msg", "이번 주 소식");
        // setup runs the full create, start and resume sequence, so the dialog for the msg extra
        // is already showing.
        ActivityController<LtprMain> controller = Robolectric.buildActivity(LtprMain.class, intent).setup();
        LtprMain main = Screens.settle(controller.get());
        Dialog news = ShadowDialog.getLatestDialog();
        assertEquals("이번 주 소식", Screens.text(news.getWindow().getDecorView(), R.id.titledata));
        // No dismisses the dialog, and the asserted snackbar appears.
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("행운이 가득한 하루 되세요~", snackbar(main));

        // newIntent delivers a second message to the running activity, which shows the dialog
        // again; Yes then starts LtprMain anew.
        controller.newIntent(new Intent(intent).putExtra("msg", "다음 소식"));
        news = ShadowDialog.getLatestDialog();
        assertEquals("다음 소식", Screens.text(news.getWindow().getDecorView(), R.id.titledata));
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LtprMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        LtprMain main = Screens.launch();
        // The first back press only shows the toast. With settle in between, the second does not
        // finish the screen, while the third, pressed right after the second, does.
        main.onBackPressed();
        assertEquals("뒤로 버튼을 한번 더\n누르시면 종료됩니다.", Screens.latestToast());
        assertFalse(main.isFinishing());
        Screens.settle(main);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

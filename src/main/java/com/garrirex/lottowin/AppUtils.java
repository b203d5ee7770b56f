/*
 * Static helpers that the app's screens call for common tasks: deleting files recursively and
 * clearing the cache directory, sharing a fixed promotional text through a chooser, showing custom
 * toasts at the bottom or center, and showing a dialog that turns push notifications on or off.
 * The push dialog and the messaging service use the same preference file "myPref" and the same
 * topic name. The dialog stores the user's choice under "PushEnabledNoti" and subscribes to or
 * unsubscribes from that topic at the same moment.
 */
package com.garrirex.lottowin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
	/**
	 * Deletes depth first, so each directory is already empty when its own delete runs. The first
	 * failure stops the walk and returns false, which can leave a partly deleted tree.
	 */
	public static boolean deleteRecursively(File f) {
		if (f != null && f.isDirectory()) {
			String entries[] = f.list(); // Get all the file names in this directory

			for (int x=0; x < entries.length; x++) {
				File dEntry = new File(f, entries[x]);

				if (!deleteRecursively(dEntry)) { // Recursive call to delete the entry (in case this is a sub-directory).
					return false; // Abort if we couldn't delete the file.
				}
			}
		}

		// A plain file skips the loop and is deleted here directly. A directory reaches this line
		// only after every child was removed.
		return f.delete(); // Delete the file or the now empty directory
	}

	public static void shareLottoNumbers(Context context){
		String nl = System.getProperty("line.separator");

		final String strShareText = "당첨번호 분석하고 후보번호 자동생성. 로또번호 자동, 반자동 생성합니다. 당첨결과 비교 확인 가능." +
				" #로또번호 Lotto 앱에서 #행운번호 생성하고 로또당첨번호조회 하세요.";
		String strShareTitle = "로또번호 Lotto 생성기";
		String strShareBody = strShareText + nl + nl + strShareTitle + nl + "https://site.example/lottowin";

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, strShareTitle);
		sendIntent.putExtra(Intent.EXTRA_TEXT, strShareBody);

		PackageManager packageManager = context.getPackageManager();
		// The base intent is resolved once only to find the apps that accept plain-text shares. If
		// no app accepts it, the method returns and no chooser is shown.
		List<ResolveInfo> resolvedInfoActivities = packageManager.queryIntentActivities(sendIntent, 0);
		if (resolvedInfoActivities == null || resolvedInfoActivities.isEmpty()) return;

		List<LabeledIntent> targetedShareIntents = new ArrayList<LabeledIntent>();

		for (ResolveInfo resolveInfo : resolvedInfoActivities) {
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			// Any package whose name contains "sbrowser" is left out of the targeted list.
			if (activityInfo.packageName.contains("sbrowser")) {
				continue;
			}

			Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
			targetedShareIntent.setType("text/plain");
			targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, strShareTitle);
			targetedShareIntent.putExtra(Intent.EXTRA_TEXT, strShareBody);

			targetedShareIntent.setPackage(activityInfo.packageName);
			targetedShareIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
			// Each target gets its own explicit intent, labeled with that app's package name,
			// label resource and icon, so the chooser can show it as a separate entry.
			targetedShareIntents.add(new LabeledIntent(targetedShareIntent, activityInfo.packageName, resolveInfo.labelRes, resolveInfo.icon));
		}

		Intent chooserintent = null;

		// The chooser is built in one of three ways. On Q and later it wraps the plain send
		// intent. From M to P it wraps an empty intent, so only the initial intents are shown.
		// Below M the first targeted intent becomes the base and is removed from the list, so it
		// does not appear twice.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			chooserintent = Intent.createChooser(sendIntent, "공유하기");
		}else{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				chooserintent = Intent.createChooser(new Intent(),"공유하기");
			}else{
				chooserintent = Intent.createChooser(targetedShareIntents.remove(0),"공유하기");
			}
		}

		if(chooserintent == null) return;

		// The targeted intents are added as initial intents and listed in the chooser alongside
		// its own resolved targets.
		chooserintent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

		try {
			context.startActivity(chooserintent);
		} catch (ActivityNotFoundException ex) {
			// ignore
		}
	}

	public static void showPushSettingsDialog(final Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.gnwd_setting_dialog, null);

		SharedPreferences pref;
		RadioGroup radioGroup = view.findViewById(R.id.radioGroupNew);
		RadioButton radioButton;
		pref = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		// A missing value defaults to 1, so push is treated as enabled until the user changes it.
		// The stored values are 1 for on and 2 for off.
		int pushNotiSetting = pref.getInt("PushEnabledNoti", 1);
		// The first radio button means "allow" and the second means "block". The button order in
		// the layout must match this mapping.
		if (pushNotiSetting == 1) radioButton = (RadioButton)radioGroup.getChildAt(0);
		else radioButton = (RadioButton)radioGroup.getChildAt(1);
		radioButton.setChecked(true); // 초기 셋팅

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme));

		builder.setIcon(R.drawable.alarm);
		builder.setTitle("알림 설정");
		builder.setView(view);
		builder.setPositiveButton("적용", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor editor;
				SharedPreferences myPref = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
				editor = myPref.edit();
				// Turns the checked button's id back into its position in the group, so index 0 is
				// the allow choice.
				int checkedIndex = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
				String toastMsg;
				FirebaseMessaging fbMsg = FirebaseMessaging.getInstance();

				// The preference and the topic subscription change together. Allow stores 1 and
				// subscribes, and anything else stores 2 and unsubscribes.
				if( checkedIndex == 0 ) {
					editor.putInt("PushEnabledNoti", 1);
					toastMsg = "알림이 허용 되었습니다.";
					fbMsg.subscribeToTopic("lottowinnoti");
				} else {
					fbMsg.unsubscribeFromTopic("lottowinnoti");
					editor.putInt("PushEnabledNoti", 2);
					toastMsg = "알림이 차단 되었습니다.";
				}

				// commit writes synchronously, so the new value is on disk before the toast
				// appears.
				editor.commit();

				AppUtils.showBottomToast(context, toastMsg);
			}
		});
		builder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast toast = Toast.makeText(context, "취소 되었습니다.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});


		Dialog dialog = builder.create();
		// The dialog can be closed only with its two buttons, not by tapping outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		dialog.show();
	}

	/**
	 * Inflates the shared custom toast layout and puts the message in its text view. It differs
	 * from showCenterToast only in gravity.
	 */
	public static void showBottomToast(Context context, String toastMsg){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.gnwd_custom_toast, null);
		// texting
		ViewGroup toastRoot = view.findViewById(R.id.toast_layout_root);
		TextView textView = toastRoot.findViewById(R.id.text);
		textView.setText(toastMsg);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	public static void showCenterToast(Context context, String toastMsg){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.gnwd_custom_toast, null);
		// texting
		ViewGroup toastRoot = view.findViewById(R.id.toast_layout_root);
		TextView textView = toastRoot.findViewById(R.id.text);
		textView.setText(toastMsg);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Removes the app's cache directory along with its contents. Any exception is swallowed, so
	 * callers never see a failure.
	 */
	public static void clearCache(Context context){
		try{
			File file = context.getCacheDir();
			if(file!=null && file.isDirectory()){
				deleteRecursively(file);
			}
		}catch(Exception e){

		}
	}
}

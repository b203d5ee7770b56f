/*
 * Turns incoming push data messages into system notifications. onMessageReceived reads title, text
 * and extra fields from the data payload, or keeps defaults. It shows a notification only for
 * messages sent to the "lottowinnoti" topic, the topic the settings dialog subscribes to. Tapping
 * the notification opens the main screen and passes the extra text under "msg".
 */
package com.garrirex.lottowin;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Only messages with a data payload are handled.
		if( remoteMessage.getData().size() > 0 ) {
			String msgTitle = "로또번호", msgText = "새로운 소식이 도착하였습니다.", msgExtra = "새로운 소식을 확인 하세요.";
			if( remoteMessage.getData().containsKey("title") ) msgTitle = remoteMessage.getData().get("title");
			if( remoteMessage.getData().containsKey("text") ) msgText = remoteMessage.getData().get("text");
			// When both "text" and "body" are present, "body" wins because it is read second.
			if( remoteMessage.getData().containsKey("body") ) msgText = remoteMessage.getData().get("body");
			if( remoteMessage.getData().containsKey("msg") ) msgExtra = remoteMessage.getData().get("msg");

			String strTopic = remoteMessage.getFrom();
			// The sender is compared case-insensitively with the topic path. Messages from any
			// other sender show nothing.
			if( strTopic.toLowerCase().equals("/topics/lottowinnoti") ) {
				showNotification(msgTitle, msgText, msgExtra);
			}
		}

	}

	@Override
	public void onNewToken(String token) {
		handleNewToken(token);
	}

	private void handleNewToken(String token) {
	}

	private void showNotification(String title, String body, String msgExtra) {
		String channelId = getString(R.string.default_notification_channel_id);
		String channelName = "로또당첨번호";

		Intent intent = new Intent(this, LtprMain.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing main screen instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("msg", msgExtra);

		// Request code 1006 with FLAG_UPDATE_CURRENT reuses one pending intent, so each new
		// notification replaces the "msg" extra of the previous one.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1006, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, channelId)
						.setSmallIcon(R.drawable.pushtop_noti)
						.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
						.setContentTitle(title)
						.setContentText(body)
						.setAutoCancel(true)
						.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Channels exist only from Android O. Creating a channel that already exists does not
		// create a second one, so this can run on every message.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
			notificationManager.createNotificationChannel(channel);
		}

		// A fixed id of 1006 means each new notification replaces the one shown before.
		notificationManager.notify(1006, notificationBuilder.build());
	}
}

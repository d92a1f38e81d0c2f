/*
 * Shows a cleanup reminder notification for each broadcast it receives, but only when this app is
 * not in front and the cleanup_reminder setting is 0. From API 21 it asks
 * AppInstallNotifyReceiver.appInFront() whether the app is in front; before that it reads the top
 * running task. displayCustomNotification draws a custom layout on the shared "channel_id" channel
 * and opens FirstActivity with m_type "569" when tapped.
 */
package com.lorvirio.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zennolix.fingerprint.AppLock.FirstActivity;
import com.zennolix.fingerprint.R;
import com.cytenia.utils.Utils;

public class CleanNotificationREceiver extends BroadcastReceiver {  
	
	/**
	 * Set in onReceive and used by displayCustomNotification, which therefore works only after
	 * onReceive has run.
	 */
	Context context;
	public static boolean wasScreenOn = true;
    IntentFilter screenStateFilter;
    
    
    
	@Override
    public void onReceive(Context context, Intent intent) {
		
		this.context=context;		
		
		Log.e("onReceive","CleanNotificationREceiver call");
		
		    String runningPackage = "";
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		        // When the app is in front this yields the app's own package, which blocks the
		        // reminder below.
		        runningPackage = AppInstallNotifyReceiver.appInFront() ? context.getPackageName() : "";
		    } else {
		        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		        runningPackage=am.getRunningTasks(1).get(0).topActivity.getPackageName();
		    }
		    
		    int cleanupReminder=Utils.getIntegerFromUserDefaults(context, "cleanup_reminder");
		    
		    if(!runningPackage.equalsIgnoreCase(context.getPackageName()))
		    {
		    	// Only 0 enables the reminder; any other stored value turns it off.
		    	if(cleanupReminder==0)
		    		displayCustomNotification("Scan now to keep safe", "Virus Defination Update", "", 569);	    	
		    }		    
    }
	
    
    /**
     * The same settings as the service's channel, except that the sound is not cleared.
     */
    public NotificationChannel createChannel(String CHANNEL_ID){

        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,"notification", NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription("this private chanel");
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.YELLOW);
        mChannel.setShowBadge(false);

        return mChannel;

    }
	
	@SuppressWarnings("deprecation")
	public void displayCustomNotification(String text,String title,String value,int notificationId) {
       try {
          long when = System.currentTimeMillis();
          NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              if (nm != null) {

                  NotificationChannel notificationChannel = createChannel("channel_id");
                  nm.createNotificationChannel(notificationChannel);

              }
          }
	       // CLEAR_TOP with SINGLE_TOP reuses a running FirstActivity and removes activities above
	       // it instead of stacking a new one.
	       Intent resultIntent = new Intent(context, FirstActivity.class);
          resultIntent.putExtra("m_type","569");
          resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
          // Request code 0 with FLAG_UPDATE_CURRENT makes each new reminder's intent replace the
          // extras of the previous one.
          PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent,PendingIntent.FLAG_IMMUTABLE |  PendingIntent.FLAG_UPDATE_CURRENT);

          
          String CHANNEL_ID="channel_id";
          NotificationCompat.Builder builder = new NotificationCompat.Builder(context,CHANNEL_ID);
          builder.setSmallIcon(R.drawable.iv_notification_icon).setColor(context.getResources().getColor(R.color.app_color))
          .setContentIntent(contentIntent)
          .setPriority(NotificationCompat.PRIORITY_MAX)
          .setAutoCancel(true);
   
          Notification notification = builder.build();
          RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
          contentView.setImageViewResource(R.id.image, R.drawable.app_icon);
          contentView.setTextViewText(R.id.title, title);
          contentView.setTextViewText(R.id.text, text);
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
              contentView.setTextColor(R.id.title,context.getResources().getColor(
                      R.color.black));
              contentView.setTextColor(R.id.text,context.getResources().getColor(
                      R.color.black));
          }else{
              contentView.setTextColor(R.id.title,context.getResources().getColor(
                      R.color.black));
              contentView.setTextColor(R.id.text,context.getResources().getColor(
                      R.color.black));
          }
          // Sets the deprecated contentView field after build, which is what the SuppressWarnings
          // covers.
          notification.contentView = contentView;
          // These defaults take effect only below API 26; from API 26 the channel's settings
          // decide light, vibration and sound.
          notification.defaults |= Notification.DEFAULT_LIGHTS;
          notification.defaults |= Notification.DEFAULT_VIBRATE;
          notification.defaults |= Notification.DEFAULT_SOUND;
          // The ID is notificationId (569 from onReceive), so a new reminder replaces the
          // previous one.
          nm.notify(notificationId, notification);
       }
       catch(Exception ex)
       {
           // Any failure is printed and no notification is shown.
           ex.printStackTrace();
       }

   }
}

/*
 * Schedules a daily repeating alarm that targets this same receiver, and posts a reminder
 * notification each time the alarm fires. A boot-completed broadcast only re-arms the alarm,
 * because alarms do not survive a reboot. Any other intent, including the alarm's own broadcast,
 * builds a notification with a random message from a string array. Tapping that notification opens
 * MainActivity.
 */
package org.dortetec.audaters.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import gyshile.weapons.R
import org.dortetec.audaters.view.MainActivity

class PushManager : BroadcastReceiver() {

    companion object {

        const val REQUEST_CODE = 0

        fun scheduleDailyAlarm(context: Context) {
            // Request code 0 and the same component intent mean that a later call matches the
            // earlier PendingIntent instead of adding a second one. The flag is FLAG_IMMUTABLE
            // above API R and FLAG_UPDATE_CURRENT otherwise.
            val intent = PendingIntent.getBroadcast(
                context,
                REQUEST_CODE,
                Intent(context.applicationContext, PushManager::class.java),
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The first fire is one day plus one minute from now; for example, scheduling at 12:00
            // gives about 12:01 the next day, then repeats roughly every 24 hours. The repeat is
            // inexact, so the system may shift it.
            val firstTime = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS + DateUtils.MINUTE_IN_MILLIS
            val systemService = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            systemService.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstTime, DateUtils.DAY_IN_MILLIS, intent)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            scheduleDailyAlarm(context)
        } else {
            // NEW_TASK is required because this starts from a receiver context. CLEAR_TOP with
            // SINGLE_TOP reuses an existing MainActivity instead of stacking a new one.
            val intentNotify = Intent(Intent.ACTION_MAIN)
            intentNotify.setClass(context, MainActivity::class.java)
            intentNotify.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

            val pending = PendingIntent.getActivity(
                context, 0, intentNotify, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // On Android 8 and later a channel with id "main" must exist, or the notification is
            // not displayed.
            val builder = NotificationCompat.Builder(context, "main")
            builder.setContentIntent(pending)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setContentTitle(context.getString(R.string.app_name))
            builder.setContentText(context.resources.getStringArray(R.array.messages).random())
            builder.setAutoCancel(true)
            val notificationManager = NotificationManagerCompat.from(context)

            val notification = builder.build()
            // The fixed null tag and id 564 make each new notification replace the previous one.
            notificationManager.notify(null, 564, notification)
        }
    }
}

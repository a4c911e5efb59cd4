/*
 * Runs at process start: it stores the singleton and starts the analytics library with activity
 * tracking. Then, only in the process whose name equals the package name, it sets isRussia from
 * the country, starts the subscription connection, creates the "main" notification channel,
 * schedules the daily alarm and starts ads and the app-open manager. Other processes of the app
 * get analytics only.
 */
package org.dortetec.audaters

import app.ads.AdManager
import app.ads.SubscriptionManager
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import gyshile.weapons.R
import java.util.Locale
import org.dortetec.audaters.util.AppOpenManager
import org.dortetec.audaters.util.PushManager

class MyApplication : Application() {

        override fun onCreate() {
            super.onCreate()
            // Set first so that getInstance() below and any later caller can read it; reading it
            // before this line throws UninitializedPropertyAccessException.
            INSTANCE = this

            // создание конфигурационного объекта
            val config = YandexMetricaConfig.newConfigBuilder(applicationContext.getString(R.string.app_metrica_key)).build()
            // инициализация библиотеки
            YandexMetrica.activate(applicationContext,config)
            // автоматическое отслеживание переходов между активити
            YandexMetrica.enableActivityAutoTracking(this)

            // Matches this process's pid among the running processes; if none matches, the name
            // stays empty and the block below is skipped.
            val currentProcName = run {
                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val procInfos = activityManager.runningAppProcesses
                var procName = ""

                for (process in procInfos) {
                    if (process.pid == android.os.Process.myPid()) {
                        procName = process.processName
                        break
                    }
                }
                procName
            }
            if (currentProcName == packageName) {
                // The network country is empty without a mobile network, so the locale's country
                // is used as a fallback.
                var countryCode =
                    (getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
                if (countryCode.isEmpty()) {
                    countryCode = Locale.getDefault().country
                }
                // Locale.ROOT keeps the lowercasing independent of the device language.
                isRussia = countryCode.lowercase(Locale.ROOT) == "ru"

                SubscriptionManager.startConnection()

                // Create Notification Channel for NOTIFICATION service
                val channelId = "main"
                // Notification channels exist only from API 26, so older devices skip this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelName = channelId
                    val channelImportance = NotificationManager.IMPORTANCE_DEFAULT
                    val channel = NotificationChannel(
                        channelId,
                        channelName,
                        channelImportance
                    )
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                }
                PushManager.scheduleDailyAlarm(this)

                // Initialize ads
                AdManager.init(this)

                AppOpenManager(this)
            }
        }

    companion object {
        /**
         * Stays false until the main process's onCreate sets it, and is never set in other
         * processes.
         */
        var isRussia: Boolean = false
        /**
         * The setter is private, so only onCreate assigns the instance.
         */
        lateinit var INSTANCE: MyApplication
            private set

        fun getInstance(): MyApplication {
            return INSTANCE
        }
    }

}

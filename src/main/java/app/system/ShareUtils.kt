/*
 * Opens outside screens for rating the app, managing subscriptions, sending feedback and sharing.
 * Each method builds an Intent from the app's package name or its arguments and starts it. Most
 * launches are wrapped so that failures are printed or ignored. Sharing goes through a chooser
 * that is also given the sender of a broadcast PendingIntent aimed at ShareBroadcastReceiver.
 */
package app.system

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.net.toUri
import com.github.weltebex.base.compoment.ShareBroadcastReceiver
import compat.ChooserCompat

object ShareUtils {
    fun openMarketPage(activity: Context?) {
        activity ?: return
        val packageName = activity.applicationContext.packageName
        try {
            // The store-app scheme is tried first. If no app handles it, the web page opens
            // instead, and a failure there is not caught.
            activity.startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()))
        } catch (exception:ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$packageName".toUri()))
        }

    }

    fun openSubscriptions(context: Context, sku: String?) {
        // A null or empty sku opens the general subscriptions page. Otherwise the sku and package
        // become query parameters, e.g. sku "pro" gives ...?sku=pro&package=<package name>.
        val url = if (sku.isNullOrEmpty()) "https://play.google.com/store/account/subscriptions"
        else "https://play.google.com/store/account/subscriptions?sku=${sku}&package=${context.getPackageName()}"
        val uri = url.toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun sendFeedbackEmail(activity: Activity?, subject:String?) {
        activity ?: return
        var intent = Intent(Intent.ACTION_SENDTO)
        // A null subject becomes empty, and the body is always empty.
        var uriText = "mailto:" + Uri.encode("feedback@app.example") +
                "?subject=" + Uri.encode(subject ?: "") +
                "&body=" + Uri.encode("")
        intent.setData(Uri.parse(uriText))

        try {
            // The chooser lets the user pick a mail app; any exception is ignored.
            activity.startActivity(Intent.createChooser(intent, "Send Email"))
        } catch (e: Exception) {
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun shareApp(context: Context?) {
        context ?: return
        val url =
            "https://play.google.com/store/apps/details?id=${context.packageName}&referrer=utm_source%3DShare%26utm_medium%3DShare"
        val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, null as String?)
            putExtra(Intent.EXTRA_TEXT, url as CharSequence)
        }
        try {
            var intent = Intent(context, ShareBroadcastReceiver::class.java)
            intent.putExtra("test", "test")

            // The fixed request code 1234 together with FLAG_UPDATE_CURRENT reuses one
            // PendingIntent and replaces its extras on each share. FLAG_IMMUTABLE stops its intent
            // from being changed by whoever fires it.
            var pendingIntent = PendingIntent.getBroadcast(
                context,
                1234,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // From API 22 the chooser also gets the broadcast sender; older versions use a plain
            // chooser with an empty title. A null chooser ends the method without launching
            // anything.
            val chooserIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                ChooserCompat.createChooser(
                    shareIntent,
                    pendingIntent.intentSender
                )
                    ?: return
            } else {
                Intent.createChooser(shareIntent, "")
                    ?: return
            }
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

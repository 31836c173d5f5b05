/*
 * Tests SettingActivity. Switch rows write their preference keys and show or hide related rows.
 * Dialog choices store the picked index and update the row's description. Action rows pick an app
 * through SelectAppActivity, and the motto editor saves text and style. Font size and custom font
 * change what screens display, and pro-only rows send a free user to the purchase screen. open
 * builds the screen, marks PAYMENT_IS_PRO after creation when asked, and idles the looper. choose
 * clicks an item in the latest alert dialog and lets the result settle.
 */
package com.github.weltebex.launcher

import android.app.Activity
import android.app.WallpaperManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import app.events.EventBus
import app.launcher.LauncherSettings
import com.github.weltebex.base.view.SettingItemView
import com.github.weltebex.launcher.model.AppModel
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private val prefs get() = AppPrefs.prefs()

    /** The bus is process-wide: screens of earlier tests, never destroyed, would still hear it. */
    @Before
    fun quietBus() = EventBus.listeners.clear()

    /** Opens the screen as the signature check leaves every test: free. A pro test then marks the purchase. */
    private fun open(pro: Boolean = false): SettingActivity {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Marked only after setup, so creation itself runs on the free path.
        if (pro) prefs.edit().putBoolean("PAYMENT_IS_PRO", true).apply()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Reads the description line of a settings row, which the tests compare after a choice is
     * saved.
     */
    private fun SettingItemView.desc() = findViewById<TextView>(R.id.tvDesc)!!.text.toString()
    private fun SettingItemView.switch() = findViewById<Switch>(R.id.vSwitcher)!!

    private fun choose(index: Int) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSwitchSavesItsKeyAndTheRowsFollow() {
        val activity = open(pro = true)
        activity.binding.sivAllowRotation.switch().performClick()
        // The read defaults to true, so false proves the click wrote the key. All-apps stays
        // hidden until the drawer is hidden, and then shows.
        assertFalse(prefs.getBoolean("KEY_ALLOW_SCREEN_ROTATION", true))
        assertEquals(View.GONE, activity.binding.sivAllApps.visibility)
        activity.binding.sivHideDrawer.switch().performClick()
        assertTrue(prefs.getBoolean("KEY_HIDE_DRAWER", false))
        assertEquals(View.VISIBLE, activity.binding.sivAllApps.visibility)
        activity.binding.sivWallpaper.switch().performClick()
        assertTrue(prefs.getBoolean("KEY_WALLPAPER_FOLLOWED", false))
        // Turning the wallpaper switch on sets a system wallpaper bitmap, which the shadow
        // WallpaperManager returns.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun theLockSwitchAsksForTheAccessibilityService() {
        val activity = open(pro = true)
        activity.binding.sivLockMode.switch().performClick()
        assertTrue(prefs.getBoolean("KEY_LOCK_MODEL_ENABLED", false))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(activity).nextStartedActivity.action)
        // The key is saved as true, yet after the trip to accessibility settings the switch shows
        // unchecked.
        assertFalse(activity.binding.sivLockMode.switch().isChecked)
    }

    @Test
    fun aDialogChoiceSavesAndRefreshes() {
        val activity = open(pro = true)
        activity.binding.sivHomeGravity.performClick()
        // Item 2 stores 2 and the row reads "Right".
        choose(2)
        assertEquals(2, prefs.getInt("KEY_HOME_GRAVITY_VALUE", 0))
        assertEquals("Right", activity.binding.sivHomeGravity.desc())
    }

    @Test
    fun anActionRowSavesThePickedAppAndTheHomePageReadsItBack() {
        val activity = open()
        activity.binding.sivPhoneIntent.performClick()
        choose(2)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectAppActivity::class.java.name, pick.intent.component!!.className)
        val app = AppModel().apply { packageName = "com.example.dialer"; label = "Dialer" }
        // Hands back an AppModel as the picker would. The row then shows its label, and
        // postToMainHandler delivers the same app for KEY_APP_LEFT_ACTION, so that is the key this
        // row writes.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("KEY_SELECTED_MODEL", app))
        ShadowLooper.idleMainLooper()
        assertEquals("Dialer", activity.binding.sivPhoneIntent.desc())
        var read: AppModel? = null
        LauncherSettings.postToMainHandler("KEY_APP_LEFT_ACTION") { read = it }
        ShadowLooper.idleMainLooper()
        assertEquals("com.example.dialer", read!!.packageName)

        activity.binding.sivPhoneIntent.performClick()
        // Item 0 returns the row to the default label.
        choose(0)
        assertEquals(activity.getString(R.string.size_default), activity.binding.sivPhoneIntent.desc())
    }

    @Test
    fun theMottoEditorSavesTextAndStyle() {
        val activity = open()
        activity.binding.sivPrompt.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val edit = dialog.findViewById<EditText>(R.id.etText)!!
        edit.setText("Stay focused")
        dialog.findViewById<View>(R.id.ivBold)!!.performClick()
        dialog.findViewById<View>(R.id.ivUnderlined)!!.performClick()
        // The underline click styles the edit field's paint at once, before anything is saved.
        assertTrue(edit.paint.isUnderlineText)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Stay focused", prefs.getString("KEY_PROMPT_TEXT", null))
        assertTrue(prefs.getBoolean("KEY_IS_PROMPT_BOLD", false) && prefs.getBoolean("KEY_IS_PROMPT_UNDERLINE", false))
        assertFalse(prefs.getBoolean("KEY_IS_PROMPT_ITALIC", false))
        assertEquals("Stay focused", activity.binding.sivPrompt.desc())
    }

    @Test
    fun fontSizeRecreatesTheScreensWithTheNewScale() {
        val activity = open(pro = true)
        val other = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // A settings screen re-created here is free again (signature check), so its onCreate resets the
        // scale and recreates once more, inside Robolectric's recreate, which can't nest: only the other
        // screen stays on the bus.
        EventBus.listeners.remove(activity)
        activity.binding.sivFontSize.performClick()
        // Item 3 stores scale 3, the row reads "Larger", and the other open screen gets a font
        // scale of 1.3.
        choose(3)
        assertEquals(3, prefs.getInt("TEXT_SIZE_SCALE", 1))
        assertEquals("Larger", activity.binding.sivFontSize.desc())
        assertEquals(1.3f, other.get().resources.configuration.fontScale)
    }

    @Test
    fun aCustomFontIsCopiedAndAppliedAndAFailedImportSavesNothing() {
        val activity = open(pro = true)
        activity.binding.sivFont.performClick()
        choose(4)
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The font picker must be started with request code 5001, which receiveResult routes back
        // to the screen.
        assertEquals(5001, pick.requestCode)
        // A result without a data URI fails: a toast appears and the font item stays 0.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent())
        assertEquals(activity.getString(R.string.failed_load_font), ShadowToast.getTextOfLatestToast())
        assertEquals(0, prefs.getInt("KEY_FONT_TYPE_ITEM", 0))

        val uri = Uri.parse("content://fonts/my.ttf")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Once the stream can be read, item 4 is saved and all three bytes are copied to the
        // custom font file.
        assertEquals(4, prefs.getInt("KEY_FONT_TYPE_ITEM", 0))
        assertEquals(3L, File(LauncherSettings.customFontPath).length())
    }

    @Test
    fun aProRowTakesAFreeUserToThePurchaseScreen() {
        val activity = open()
        activity.binding.sivBattery.switch().performClick()
        assertEquals(PurchaseProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The click is refused for a free user, so the key is never written.
        assertFalse(prefs.getBoolean("KEY_BATTERY_LEVEL", false))
    }

    @Test
    fun openingWithoutProResetsTheProSettings() {
        prefs.edit().putBoolean("KEY_HIDE_DRAWER", true).putBoolean("KEY_DRAWER_INDICATOR", false)
            .putBoolean("KEY_BATTERY_PERCENT", true).putInt("TEXT_SIZE_SCALE", 3).apply()
        // Running create alone is enough for the reset. Each read default is the opposite of the
        // expected value, so a removed key fails just as an unchanged one would.
        Robolectric.buildActivity(SettingActivity::class.java).create()
        assertFalse(prefs.getBoolean("KEY_HIDE_DRAWER", true) || prefs.getBoolean("KEY_BATTERY_PERCENT", true))
        assertTrue(prefs.getBoolean("KEY_DRAWER_INDICATOR", false))
        assertEquals(1, prefs.getInt("TEXT_SIZE_SCALE", 0))
    }

    @Test
    fun theHomeRowIsOnWhenThisAppIsTheDefaultHome() {
        // The row's switch is checked when this app resolves as the home activity, as
        // MainActivityTest's start also asserts.
        assertTrue(open().binding.sivHome.switch().isChecked)
    }
}

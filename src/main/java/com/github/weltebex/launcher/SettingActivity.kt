/*
 * Implements the launcher's settings screen, which turns stored preferences and system state into
 * row switches and descriptions, and turns row taps into dialogs, system screens or stored
 * changes. onCreate binds each row of SettingsBinding to this activity's onClick or to small
 * listener objects built from an index, which tells a shared listener class which row it serves,
 * and resets pro-only preferences for users without the pro flag. onResume toggles the purchase
 * rows and calls refreshSummaries, which reads AppPrefs, the default-launcher state, the
 * notification listener, usage access and the lock mechanism to redraw every row. onActivityResult
 * either installs a copied custom font or posts the chosen app for the slot held in pendingAction
 * to AppPrefs.handler.
 */
package com.github.weltebex.launcher

import action.ActionEvent
import activity.BaseActivity
import analytics.PurchaseManager
import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.AppHelper
import app.binding.SettingsBinding
import com.github.weltebex.launcher.compoent.AppDeviceAdminReceiver
import com.github.weltebex.launcher.model.AppModel
import common.AppPrefs
import compat.AppOpsCompat
import app.events.EventBus
import app.launcher.LauncherSettings
import app.launcher.LauncherUtils
import app.listeners.DialogClickListener
import app.listeners.DisplaySwitchListener
import app.listeners.FlagSwitchListener
import app.listeners.HomeDateListener
import listeners.PromptDialogListener
import listeners.PromptStyleListener
import app.listeners.SettingCheckListener
import app.listeners.SettingClickListener
import app.listeners.SettingDialogListener
import app.listeners.SettingDismissListener
import app.listeners.SettingSwitchListener
import app.listeners.SettingSwitchListener2
import app.listeners.ShowEditorListener
import task.DelayedActionRunnable
import app.system.InsetsUtils
import app.system.ShareUtils
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * Activity that hosts the settings rows and acts as the single click handler for the rows that
 * open dialogs or other screens.
 */
class SettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before any listener is attached, so click handlers and refreshSummaries
     * can use it; reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsBinding

    /**
     * Slot that the next app returned in onActivityResult is assigned to: 1 to 5 map to the phone,
     * camera, swipe-left, swipe-right and swipe-down keys, and DEFAULT_ACTION drops the result; it
     * is reset after each handled selection.
     */
    var pendingAction = DEFAULT_ACTION

    /**
     * Switches the lock feature by one of two mechanisms chosen by KEY_LOCK_MODEL_BY_ADMIN: device
     * admin, where enabling asks for admin activation and disabling removes it, or the
     * accessibility service, where enabling only prompts the user if the service is off. The
     * requested state is stored at the end whether or not the permission was granted, and
     * refreshSummaries later shows the switch on only when the chosen mechanism is actually
     * active.
     */
    fun setLockModeEnabled(enabled: Boolean) {
        // Default for the mechanism choice: on API 26 this is true, so with no stored value the
        // device-admin path runs; on API 28 and later it is false and the accessibility path runs.
        val byAdmin = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
        if (AppPrefs.prefs().getBoolean("KEY_LOCK_MODEL_BY_ADMIN", byAdmin)) {
            val policyManager = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            val adminReceiver = ComponentName(this, AppDeviceAdminReceiver::class.java)
            if (enabled) {
                if (!policyManager.isAdminActive(adminReceiver)) {
                    val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminReceiver)
                    intent.putExtra(
                        DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        "Launcher promises to use lock screen permission responsibly."
                    )
                    // The result comes back to onActivityResult; 1221 is not REQUEST_IMPORT_FONT,
                    // so only the selected-model branch there can react, and only if the returned
                    // data carries KEY_SELECTED_MODEL.
                    startActivityForResult(intent, 1221)
                }
            } else {
                // Any exception from removing the admin is only logged, and the disabled state is
                // still written below.
                try {
                    policyManager.removeActiveAdmin(adminReceiver)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (!LauncherUtils.isAccessibilityServiceEnabled(this) && enabled) {
            AlertDialog.Builder(this)
                .setTitle(R.string.setting_lock_title)
                .setMessage(R.string.desc_asseccibility_hint)
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(SettingDismissListener(this))
                .setPositiveButton(R.string.enable, SettingDialogListener(this, 4))
                .show()
        }
        AppHelper.putBoolean("KEY_LOCK_MODEL_ENABLED", enabled)
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            // Preselects the stored theme index, defaulting to 2; the chosen index is handled by
            // DialogClickListener with index 0.
            R.id.sivTheme -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.theme)
                    .setSingleChoiceItems(
                        R.array.selection_theme,
                        AppPrefs.prefs().getInt("KEY_THEME", 2),
                        DialogClickListener(0, this)
                    )
                    .show()
            }
            R.id.sivClock -> {
                // The clock style is stored as a Boolean, so true maps to item 1 and false to item
                // 0, the same mapping refreshSummaries uses for the row description.
                AlertDialog.Builder(this)
                    .setTitle(R.string.show_home_clock)
                    .setSingleChoiceItems(
                        R.array.type_clock_style,
                        if (AppPrefs.prefs().getBoolean("KEY_HOME_CLOCK_TYPE", false)) 1 else 0,
                        DialogClickListener(1, this)
                    )
                    .show()
            }
            R.id.sivFont -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.font)
                    .setSingleChoiceItems(
                        R.array.font_items,
                        AppPrefs.prefs().getInt("KEY_FONT_TYPE_ITEM", 0),
                        SettingDialogListener(this, 1)
                    )
                    .show()
            }
            R.id.sivFontSize -> {
                // TEXT_SIZE_SCALE is an index into font_size_items with default 1; onCreate forces
                // it back to 1 for users without the pro flag.
                AlertDialog.Builder(this)
                    .setTitle(R.string.font_size)
                    .setSingleChoiceItems(
                        R.array.font_size_items,
                        AppPrefs.prefs().getInt("TEXT_SIZE_SCALE", 1),
                        SettingClickListener(this, 0)
                    )
                    .show()
            }
            R.id.sivHomeGravity -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.home_clock_gravity)
                    .setSingleChoiceItems(
                        R.array.gravity_items,
                        AppPrefs.prefs().getInt("KEY_HOME_GRAVITY_VALUE", 0),
                        DialogClickListener(2, this)
                    )
                    .show()
            }
            R.id.sivPhoneIntent -> {
                // setItems gives no preselection; the listener receives the tapped index and must
                // resolve it against intent_action_items.
                AlertDialog.Builder(this)
                    .setTitle(R.string.setting_title_phone_intent)
                    .setItems(
                        R.array.intent_action_items,
                        SettingDialogListener(this, 2)
                    )
                    .show()
            }
            R.id.sivCameraIntent -> {
                // Uses the phone-intent title and the same item array as the phone row; only the
                // listener, SettingClickListener with index 1, tells the two rows apart.
                AlertDialog.Builder(this)
                    .setTitle(R.string.setting_title_phone_intent)
                    .setItems(
                        R.array.intent_action_items,
                        SettingClickListener(this, 1)
                    )
                    .show()
            }
            R.id.sivSwipeDownNotify -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.swipe_down_action)
                    .setItems(
                        R.array.intent_action_items,
                        DialogClickListener(3, this)
                    )
                    .show()
            }
            R.id.sivSwipeLeft -> {
                // The swipe rows use the list without a default entry; matching this,
                // refreshSummaries shows app_none rather than a default label when no app is
                // stored for them.
                AlertDialog.Builder(this)
                    .setTitle(R.string.swipe_left_action)
                    .setItems(
                        R.array.intent_action_items_no_default,
                        SettingDialogListener(this, 3)
                    )
                    .show()
            }
            R.id.sivSwipeRight -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.swipe_right_action)
                    .setItems(
                        R.array.intent_action_items_no_default,
                        SettingClickListener(this, 2)
                    )
                    .show()
            }
            R.id.sivNotification -> {
                startActivity(Intent(this, NotificationSettingActivity::class.java))
            }
            R.id.sivLockMode -> {
                // Offers the lock mechanism: item 0 is device admin, item 1 is accessibility,
                // preselected with the same API-based default as setLockModeEnabled. onCreate only
                // attaches this click on API 28 and later.
                val builder = AlertDialog.Builder(this)
                    .setTitle(R.string.lock_method)
                val byAdmin = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                builder.setSingleChoiceItems(
                    R.array.lock_method_items,
                    if (AppPrefs.prefs().getBoolean("KEY_LOCK_MODEL_BY_ADMIN", byAdmin)) 0 else 1,
                    SettingDialogListener(this, 0)
                ).show()
            }
            R.id.vGetProTop, R.id.sivPurchase -> {
                startActivity(Intent(this, PurchaseProActivity::class.java))
            }
            R.id.sivPrompt -> {
                // Builds an editor for the prompt text: the stored text or the two-line default is
                // loaded, the current prompt style is applied, and the text is saved only through
                // PromptDialogListener when OK is pressed; Cancel discards edits.
                val promptViewRoot = LayoutInflater.from(this).inflate(R.layout.view_edit_promot, null)
                val promptEdit = promptViewRoot.findViewById<EditText>(R.id.etText)
                val boldBtn = promptViewRoot.findViewById<ImageView>(R.id.ivBold)
                val italicBtn = promptViewRoot.findViewById<ImageView>(R.id.ivItalic)
                val strikeBtn = promptViewRoot.findViewById<ImageView>(R.id.ivStrike)
                val underlineBtn = promptViewRoot.findViewById<ImageView>(R.id.ivUnderlined)
                promptEdit.setText(
                    AppPrefs.prefs().getString(
                        "KEY_PROMPT_TEXT",
                        "[Choosing a Focused Life in a Noisy World]\n[Today, I begin a new life]"
                    )
                )
                // Puts the cursor after the last character so typing continues the existing text.
                promptEdit.setSelection(promptEdit.text.length)

                LauncherSettings.applyPromptStyle(promptEdit)
                // All four style buttons share one PromptStyleListener instance bound to the same
                // EditText.
                val styleButtonListener = PromptStyleListener(0, promptEdit)
                boldBtn.setOnClickListener(styleButtonListener)
                italicBtn.setOnClickListener(styleButtonListener)
                strikeBtn.setOnClickListener(styleButtonListener)
                underlineBtn.setOnClickListener(styleButtonListener)

                val dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.setting_prompt_title)
                    .setView(promptViewRoot)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(
                        R.string.ok,
                        PromptDialogListener(promptEdit, this)
                    )
                    .create()

                // ShowEditorListener receives the EditText and runs only once the dialog window is
                // shown.
                dialog.setOnShowListener(ShowEditorListener(promptEdit))

                dialog.show()
            }
            R.id.sivSubscription -> {
                // The stored subscription SKU may be null; onResume only shows this row when it is
                // non-empty and the pro flag is set.
                ShareUtils.openSubscriptions(
                    this,
                    AppPrefs.prefs().getString("PAYMENT_SUB_SKU", null)
                )
            }
            R.id.sivTranslate -> {
                val link = "https://translate.example/translate/PROJECT_ID"
                val uri = Uri.parse(link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // If no installed activity handles the view intent, startActivity throws
                // ActivityNotFoundException; it is caught and only logged, so the tap gives no
                // feedback.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.sivShare -> {
                ShareUtils.shareApp(this)
            }
            R.id.sivRate -> {
                ShareUtils.openMarketPage(this)
            }
            R.id.sivFeedback -> {
                // Builds a feedback subject from the app name plus "-Feedback", picking the pro
                // name when the pro flag is set; a failed preference read is reported and treated
                // as not pro.
                val builder = StringBuilder()
                val isPaid = try {
                    AppPrefs.prefs().getBoolean("PAYMENT_IS_PRO", false)
                } catch (e: Exception) {
                    AppHelper.reportError()
                    false
                }
                builder.append(this.getString(if (isPaid) R.string.app_name_pro else R.string.app_name))
                builder.append("-Feedback")
                ShareUtils.sendFeedbackEmail(this, builder.toString())
            }
            R.id.sivMoreApps -> {
                val link = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID&referrer=utm_source%3Dabout%26utm_medium%3D01"
                val uri = Uri.parse(link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.sivExit -> {
                // Exit clears the notification filter flag first. If this app is the default
                // launcher, it opens the system home settings so another launcher can be chosen
                // and returns without killing the process; otherwise it ends the process.
                AppPrefs.prefs().edit().putBoolean("KEY_NOTIFICATION_FILTER", false).apply()

                if (LauncherUtils.isDefaultLauncher(this)) {
                    val settingIntent = Intent(Settings.ACTION_HOME_SETTINGS)
                    try {
                        // If the home settings screen cannot be opened, the exception is swallowed
                        // and the method returns before the delayed action is scheduled.
                        startActivity(settingIntent)
                    } catch (e: Exception) {
                        return
                    }
                    // Runs DelayedActionRunnable with index 1 on AppPrefs.handler 500 ms after the
                    // settings screen is started.
                    AppPrefs.handler.postDelayed(DelayedActionRunnable(1), 500L)
                    return
                }
                // exitProcess terminates the process immediately, so no later lifecycle callbacks
                // of this activity run.
                exitProcess(0)
            }
            R.id.sivAllApps -> {
                // Opens the app list with PARAM_IS_SELECT false; its result reaches the
                // selected-model branch of onActivityResult, which acts only if KEY_SELECTED_MODEL
                // is returned and pendingAction is not DEFAULT_ACTION.
                val intent = Intent(this, SelectAppActivity::class.java)
                intent.putExtra("PARAM_IS_SELECT", false)
                startActivityForResult(intent, REQUEST_SELECT_ALL_APPS)
            }
        }
    }

    /**
     * Has two paths: the font-import result, which returns early whether it succeeds or fails, and
     * every other result, which is read as a possible app selection for the slot in pendingAction.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The font path runs only for REQUEST_IMPORT_FONT with RESULT_OK and non-null data; a
        // cancelled pick falls through to the selection path, which finds no model and does
        // nothing.
        if (requestCode == REQUEST_IMPORT_FONT && resultCode == Activity.RESULT_OK && data != null) {
            var success = false
            val resolver = contentResolver
            val uri = data.data
            // getExternalFilesDir can return null when shared storage is unavailable, so the safe
            // calls skip mkdirs; the !! on AppPrefs.context throws outside the try if the context
            // is unset.
            val fontDir = AppPrefs.context!!.getExternalFilesDir("font")
            fontDir?.mkdirs()
            val fontPath = "${fontDir?.path}/custom_font.ttf"
            if (resolver != null && uri != null) {
                try {
                    // Both streams are closed by use even when copying fails; a null stream from
                    // the provider makes the !! below throw, which the catch turns into a failure
                    // toast.
                    resolver.openInputStream(uri).use { inputStream ->
                        FileOutputStream(fontPath).use { out ->
                            val buffer = ByteArray(1024)
                            var read: Int
                            // Copies in 1024-byte chunks until read returns -1 at end of stream: a
                            // 2500-byte file is written as 1024, 1024 and 452 bytes.
                            while (inputStream!!.read(buffer).also { read = it } > 0) {
                                out.write(buffer, 0, read)
                            }
                        }
                    }

                    // Success needs a typeface that loads from LauncherSettings.customFontPath and
                    // differs from Typeface.DEFAULT; createFromFile throws on an unreadable file,
                    // which the catch leaves as failure.
                    val typeface = Typeface.createFromFile(LauncherSettings.customFontPath)
                    success = typeface != null && typeface != Typeface.DEFAULT
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // On failure the user sees a toast and the stored font type is left unchanged.
            if (!success) {
                Toast.makeText(this, R.string.failed_load_font, Toast.LENGTH_SHORT).show()
                return
            }
            // Font type 4 is saved, then applied, this screen's summaries are redrawn, and every
            // activity is asked to recreate through the EventBus event so the new font reaches all
            // screens.
            LauncherSettings.saveFontType(4)
            LauncherSettings.applyFontType()
            refreshSummaries()
            EventBus.post("event_recreate_all_activities", null)
            return
        }
        // The safe cast yields null when the extra is absent or is not an AppModel, and a null
        // model skips the whole block, leaving pendingAction unchanged.
        val selectedModel = if (data != null) {
            data.getSerializableExtra("KEY_SELECTED_MODEL") as? AppModel
        } else null

        if (selectedModel != null) {
            // Each slot posts an ActionEvent with its preference key, the value 7 and the chosen
            // model to AppPrefs.handler, so the store happens on a later handler turn rather than
            // inside this call.
            when (pendingAction) {
                DEFAULT_ACTION -> {
                }
                1 -> {
                    AppPrefs.handler.post(
                        ActionEvent(
                            "KEY_APP_LEFT_ACTION",
                            7,
                            selectedModel
                        )
                    )
                }
                2 -> {
                    AppPrefs.handler.post(
                        ActionEvent(
                            "KEY_APP_RIGHT_ACTION",
                            7,
                            selectedModel
                        )
                    )
                }
                3 -> {
                    AppPrefs.handler.post(
                        ActionEvent(
                            "KEY_SWIPE_LEFT",
                            7,
                            selectedModel
                        )
                    )
                }
                4 -> {
                    AppPrefs.handler.post(
                        ActionEvent(
                            "KEY_SWIPE_RIGHT",
                            7,
                            selectedModel
                        )
                    )
                }
                5 -> {
                    AppPrefs.handler.post(
                        ActionEvent(
                            "KEY_SWIPE_DOWN",
                            7,
                            selectedModel
                        )
                    )
                }
            }
            // Redraws the rows and clears the slot so a later result without a newly chosen slot
            // is ignored.
            refreshSummaries()
            pendingAction = DEFAULT_ACTION
        }
    }

    /**
     * Inflates the layout, applies window insets to the title bar and root, starts the purchase
     * check, and attaches click and switch listeners; initial switch states are set later by
     * refreshSummaries in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        InsetsUtils.applyTopInset(binding.llTitleBar)
        InsetsUtils.applyBottomInset(binding.vRoot)
        PurchaseManager.verifySignatureAndQuerySubs()

        binding.ivBack.setOnClickListener(this)

        binding.sivAllApps.setOnClickListener(this)

        binding.sivFont.setOnClickListener(this)
        binding.sivTheme.setOnClickListener(this)
        binding.sivClock.setOnClickListener(this)
        binding.sivFontSize.setOnClickListener(this)
        binding.sivHomeGravity.setOnClickListener(this)

        binding.sivPhoneIntent.setOnClickListener(this)
        binding.sivCameraIntent.setOnClickListener(this)
        // Below API 28 the lock row gets no click handler, so the mechanism cannot be changed
        // there and stays on the device-admin default.
        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT)
            binding.sivLockMode.setOnClickListener(this)
        binding.sivNotification.setOnClickListener(this)

        binding.sivPurchase.setOnClickListener(this)
        binding.sivSubscription.setOnClickListener(this)
        binding.sivTranslate.setOnClickListener(this)
        binding.sivShare.setOnClickListener(this)
        binding.sivRate.setOnClickListener(this)
        binding.sivFeedback.setOnClickListener(this)
        binding.sivMoreApps.setOnClickListener(this)
        binding.sivExit.setOnClickListener(this)

        binding.vGetProTop.setOnClickListener(this)
        binding.sivPrompt.setOnClickListener(this)

        val strings = arrayOf(
            getString(R.string.desc_pro_bf3),
            getString(R.string.desc_pro_bf2)
        )

        // The pro banner receives two description strings to display.
        binding.vGetProTop.setContent(strings)

        // A failed read of the pro flag is reported and counted as not pro, which triggers the
        // resets below.
        var isPaid = try {
            AppPrefs.prefs().getBoolean("PAYMENT_IS_PRO", false)
        } catch (e: Exception) {
            AppHelper.reportError()
            false
        }


        if (!isPaid) {
            // not pro: reset these settings to their defaults
            AppPrefs.prefs().edit().putBoolean("KEY_PROMPT_STATUS", false).apply()
            AppPrefs.prefs().edit().putBoolean("KEY_SHOW_WALLPAPER", false).apply()
            AppPrefs.prefs().edit().putBoolean("KEY_LOCK_MODEL_ENABLED", false).apply()
            AppPrefs.prefs().edit().putBoolean("KEY_HIDE_DRAWER", false).apply()
            AppPrefs.prefs().edit().putBoolean("KEY_DRAWER_INDICATOR", true).apply()
            AppPrefs.prefs().edit().putBoolean("KEY_BATTERY_LEVEL", false).apply()
            AppPrefs.prefs().edit().putBoolean("KEY_BATTERY_PERCENT", false).apply()
            AppPrefs.prefs().edit().putBoolean("KEY_WALLPAPER_FOLLOWED", false).apply()

            // Resets the text size only when it differs from index 1, so activities are recreated
            // only when the size really changes: a stored 2 becomes 1 and posts the recreate
            // event, a stored 1 posts nothing.
            if (AppPrefs.prefs().getInt("TEXT_SIZE_SCALE", 1) != 1) {
                AppPrefs.prefs().edit().putInt("TEXT_SIZE_SCALE", 1).apply()
                EventBus.post("event_recreate_all_activities", null)
            }
        }

        // Each switch gets a listener built from a class and an index; the same class with a
        // different index serves a different row, so an index must not be reused across rows of
        // one class.
        binding.sivHome.setSwitchListener(SettingSwitchListener(this, 0))

        // The usage row is hidden on API 21 and below; its listener is still attached, but the row
        // cannot be reached.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
            binding.sivUsage.visibility = View.GONE
        }
        binding.sivNotification.setSwitchListener(SettingSwitchListener2(this, 1))
        binding.sivUsage.setSwitchListener(SettingSwitchListener(this, 2))
        binding.sivWallpaper.setSwitchListener(SettingCheckListener(this, 1))

        binding.sivAnimation.setSwitchListener(SettingSwitchListener2(this, 2))
        // The animation row is shown only on API 29 and later.
        binding.sivAnimation.visibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) View.VISIBLE else View.GONE

        binding.sivHideDrawer.setSwitchListener(SettingSwitchListener(this, 3))
        binding.sivShowWallpaper.setSwitchListener(SettingCheckListener(this, 2))
        // DisplaySwitchListener, FlagSwitchListener and HomeDateListener are built without this
        // activity, unlike the listeners above.
        binding.sivStatusBar.setSwitchListener(DisplaySwitchListener(1))

        binding.sivLockMode.setSwitchListener(SettingSwitchListener(this, 4))

        binding.sivPrompt.setSwitchListener(SettingCheckListener(this, 3))

        binding.sivDrawerIndicator.setSwitchListener(SettingCheckListener(this, 0))
        binding.sivBattery.setSwitchListener(SettingSwitchListener2(this, 0))
        binding.sivBatteryPercentage.setSwitchListener(SettingSwitchListener(this, 1))
        binding.sivAllowRotation.setSwitchListener(FlagSwitchListener(0))
        binding.sivClock.setSwitchListener(DisplaySwitchListener(0))
        binding.sivDate.setSwitchListener(HomeDateListener())
        binding.sivShowKeyBoard.setSwitchListener(FlagSwitchListener(1))

        // The swipe rows are wired to onClick here, after the switches, and open their item
        // dialogs there.
        binding.sivSwipeDownNotify.setOnClickListener(this)

        binding.sivSwipeLeft.setOnClickListener(this)
        binding.sivSwipeRight.setOnClickListener(this)
    }

    /**
     * Reads the pro flag three times, each with the same report-and-assume-not-pro fallback, then
     * redraws all rows so changes made in system screens appear on return.
     */
    override fun onResume() {
        super.onResume()

        // The purchase row and the top banner are shown only when the pro flag is false or cannot
        // be read.
        binding.sivPurchase.visibility =
            if (!(try {
                    AppPrefs.prefs().getBoolean("PAYMENT_IS_PRO", false)
                } catch (e: Exception) {
                    AppHelper.reportError()
                    false
                })
            ) View.VISIBLE else View.GONE
        binding.vGetProTop.visibility =
            if (!(try {
                    AppPrefs.prefs().getBoolean("PAYMENT_IS_PRO", false)
                } catch (e: Exception) {
                    AppHelper.reportError()
                    false
                })
            ) View.VISIBLE else View.GONE

        val isPro = try {
            AppPrefs.prefs().getBoolean("PAYMENT_IS_PRO", false)
        } catch (e: Exception) {
            AppHelper.reportError()
            false
        }
        // the subscription entry is shown only to pro users holding a subscription
        binding.sivSubscription.visibility =
            if (isPro && !AppPrefs.prefs().getString("PAYMENT_SUB_SKU", null).isNullOrEmpty()) View.VISIBLE else View.GONE

        refreshSummaries()
    }

    /**
     * Redraws every row from stored preferences and live system checks; it is called from onResume
     * and after each handled activity result, so it must stay cheap and idempotent.
     */
    fun refreshSummaries() {
        val app: Int
        // Version title shows the pro app name when the pro flag is set and the normal name
        // otherwise, including when the read fails.
        app = try {
            if (AppPrefs.prefs().getBoolean("PAYMENT_IS_PRO", false)) {
                R.string.app_name_pro
            } else {
                R.string.app_name
            }
        } catch (e: Exception) {
            AppHelper.reportError()
            R.string.app_name
        }
        binding.sivVersion.setTitleText(getString(app))

        // An empty versionName becomes null, and a failed package lookup is logged and also gives
        // null.
        val versionName = try {
            val info = packageManager.getPackageInfo(packageName, 0)
            if (TextUtils.isEmpty(info.versionName)) null else info.versionName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        binding.sivVersion.setDescText(versionName)

        var themes = resources.getTextArray(R.array.selection_theme)
        // getOrNull turns an out-of-range stored index into a null description instead of an
        // exception: with three themes, a stored 5 gives null.
        binding.sivTheme.setDescText(themes.getOrNull(AppPrefs.prefs().getInt("KEY_THEME", 2))?.toString())

        val fontTypes = resources.getTextArray(R.array.font_items)
        binding.sivFont.setDescText(fontTypes.getOrNull(AppPrefs.prefs().getInt("KEY_FONT_TYPE_ITEM", 0))?.toString())

        var fontSizes = resources.getTextArray(R.array.font_size_items)
        binding.sivFontSize.setDescText(fontSizes.getOrNull(AppPrefs.prefs().getInt("TEXT_SIZE_SCALE", 1))?.toString())

        val gravities = resources.getTextArray(R.array.gravity_items)
        binding.sivHomeGravity.setDescText(
            gravities.getOrNull(
                AppPrefs.prefs().getInt("KEY_HOME_GRAVITY_VALUE", 0)
            )?.toString()
        )

        // The switch is on only when the preference is set and the notification listener is
        // enabled, so revoking access in system settings turns it off on the next resume.
        val notificationFilterOn = AppPrefs.prefs().getBoolean("KEY_NOTIFICATION_FILTER", false)
                && LauncherUtils.isNotificationListenerEnabled(this)

        binding.sivNotification.setSwitchChecked(notificationFilterOn)


        // Usage access counts only when the preference is set and the app op reports MODE_ALLOWED;
        // on API 29 and later the check goes through AppOpsCompat, earlier through
        // OPSTR_GET_USAGE_STATS, and MODE_DEFAULT or MODE_IGNORED both read as off.
        var hasPermission = AppPrefs.prefs().getBoolean("KEY_APP_USAGE_ENABLED", false)
        if (hasPermission) {
            val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                AppOpsCompat.checkOpNoThrow(appOps, Process.myUid(), packageName)
            } else {
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), packageName
                )
            }
            hasPermission = mode == AppOpsManager.MODE_ALLOWED
        }

        binding.sivUsage.setSwitchChecked(hasPermission)
        binding.sivHideDrawer.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_HIDE_DRAWER", false))
        binding.sivWallpaper.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_WALLPAPER_FOLLOWED", false))
        binding.sivShowWallpaper.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_SHOW_WALLPAPER", false))
        binding.sivStatusBar.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_SHOW_STATUS_BAR", false))

        // Reflects the actual default-launcher state rather than a stored value.
        binding.sivHome.setSwitchChecked(LauncherUtils.isDefaultLauncher(this))
        // Defaults to true here, but onCreate writes false for users without the pro flag. The
        // switch is on only if the mechanism is live: preference true, by-admin true and admin
        // inactive gives off.
        val lockEnabled = AppPrefs.prefs().getBoolean("KEY_LOCK_MODEL_ENABLED", true)

        var enabled = lockEnabled
        if (lockEnabled) {
            val byAdmin = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
            enabled = if (AppPrefs.prefs().getBoolean("KEY_LOCK_MODEL_BY_ADMIN", byAdmin)) {
                val policyManager = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                val adminReceiver = ComponentName(this, AppDeviceAdminReceiver::class.java)
                policyManager.isAdminActive(adminReceiver)
            } else {
                LauncherUtils.isAccessibilityServiceEnabled(this)
            }
        }

        binding.sivLockMode.setSwitchChecked(enabled)

        binding.sivPrompt.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_PROMPT_STATUS", false))
        val text = AppPrefs.prefs().getString(
            "KEY_PROMPT_TEXT",
            "[Choosing a Focused Life in a Noisy World]\n[Today, I begin a new life]"
        )
        binding.sivPrompt.setDescText(text)

        binding.sivDrawerIndicator.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_DRAWER_INDICATOR", true))
        binding.sivBattery.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_BATTERY_LEVEL", false))
        binding.sivBatteryPercentage.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_BATTERY_PERCENT", false))
        binding.sivClock.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_HOME_PAGE_CLOCK", true))
        binding.sivAllowRotation.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_ALLOW_SCREEN_ROTATION", true))
        binding.sivDate.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_HOME_PAGE_DATE", true))
        binding.sivShowKeyBoard.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_ALWAYS_SHOW_KEYBOARD", false))
        binding.sivSwipeDownNotify.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_IS_SWIPE_ACTION_ON", false))
        binding.sivAnimation.setSwitchChecked(AppPrefs.prefs().getBoolean("KEY_ANIMATION_STATUS", true))


        val clockTypes = resources.getStringArray(R.array.type_clock_style)
        // Uses the same Boolean-to-index mapping as the clock dialog in onClick.
        val typeStyle = if (AppPrefs.prefs().getBoolean("KEY_HOME_CLOCK_TYPE", false)) {
            clockTypes.getOrNull(1)
        } else {
            clockTypes.getOrNull(0)
        }
        binding.sivClock.setDescText(typeStyle)

        // postToMainHandler calls back with the stored model or null; for the phone row, null
        // shows the default label, this app's own package shows app_none, and any other app shows
        // its label.
        LauncherSettings.postToMainHandler(
            "KEY_APP_LEFT_ACTION"
        ) { model ->
            if (model == null) {
                binding.sivPhoneIntent.setDescText(getString(R.string.size_default))
            } else {
                if (TextUtils.equals(model.packageName, packageName)) {
                    binding.sivPhoneIntent.setDescText(getString(R.string.app_none))
                } else {
                    binding.sivPhoneIntent.setDescText(model.label)
                }
            }
        }

        LauncherSettings.postToMainHandler(
            "KEY_APP_RIGHT_ACTION"
        ) { model ->
            if (model == null) {
                binding.sivCameraIntent.setDescText(getString(R.string.size_default))
            } else {
                if (TextUtils.equals(model.packageName, packageName)) {
                    binding.sivCameraIntent.setDescText(getString(R.string.app_none))
                } else {
                    binding.sivCameraIntent.setDescText(model.label)
                }
            }
        }

        // For the swipe-left and swipe-right rows a null model means no action, so app_none is
        // shown.
        LauncherSettings.postToMainHandler("KEY_SWIPE_LEFT") { model ->
            if (model == null) {
                binding.sivSwipeLeft.setDescText(getString(R.string.app_none))
            } else {
                binding.sivSwipeLeft.setDescText(model.label)
            }
        }

        LauncherSettings.postToMainHandler("KEY_SWIPE_RIGHT") { model ->
            if (model == null) {
                binding.sivSwipeRight.setDescText(getString(R.string.app_none))
            } else {
                binding.sivSwipeRight.setDescText(model.label)
            }
        }

        // The swipe-down row reverses the phone row's mapping: null shows app_none, while this
        // app's own package shows the default label.
        LauncherSettings.postToMainHandler("KEY_SWIPE_DOWN") { model ->
            if (model == null) {
                binding.sivSwipeDownNotify.setDescText(getString(R.string.app_none))
            } else {
                if (TextUtils.equals(model.packageName, packageName)) {
                    binding.sivSwipeDownNotify.setDescText(getString(R.string.size_default))
                } else {
                    binding.sivSwipeDownNotify.setDescText(model.label)
                }
            }
        }

        // the all-apps entry is only needed while the drawer is hidden
        binding.sivAllApps.visibility =
            if (AppPrefs.prefs().getBoolean("KEY_HIDE_DRAWER", false)) View.VISIBLE else View.GONE
    }

    /**
     * Request codes and the empty slot value, plus a static entry point.
     */
    companion object {
        /**
         * The pendingAction value for which onActivityResult posts no ActionEvent.
         */
        private const val DEFAULT_ACTION = 0
        /**
         * Only this request code, together with RESULT_OK and non-null data, takes the font-copy
         * path in onActivityResult.
         */
        private const val REQUEST_IMPORT_FONT = 5001
        private const val REQUEST_SELECT_ALL_APPS = 5002

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }
}

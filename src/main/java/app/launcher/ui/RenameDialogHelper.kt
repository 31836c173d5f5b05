/*
 * Builds and shows the rename dialog for one app. A single EditText, prefilled with the current
 * label, sits in a Ref holder that the show listener and all three button listeners share. Buttons
 * get their own listeners only after show(), which replaces the dialog's default click handling.
 * As a result, each listener decides when the dialog closes.
 */
package app.launcher.ui

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import common.AppPrefs
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.model.AppModel
import kotlin.jvm.internal.Ref

object RenameDialogHelper {

    /**
     * 显示重命名弹窗
     * 支持三种操作：
     * 1. 确定 - 保存自定义名称
     * 2. 取消 - 关闭弹窗
     * 3. 设为默认 - 重置为原始名称
     *
     * @param context 上下文
     * @param appModel 应用模型
     */
    fun showRenameDialog(context: Context, appModel: AppModel) {
        // No dialog appears if no activity can be found for the context.
        val act = AppPrefs.findActivity(context) ?: return
        val contentView = LayoutInflater.from(act).inflate(R.layout.view_edit_text, null)
        val etTextRef = Ref.ObjectRef<EditText>()
        etTextRef.element = contentView.findViewById(R.id.etText)
        etTextRef.element.setText(appModel.label)
        etTextRef.element.hint = appModel.label
        // Places the cursor after the label, or at 0 when the label is null.
        etTextRef.element.setSelection(appModel.label?.length ?: 0)
        // 创建并显示弹窗
        val dialog = AlertDialog.Builder(act)
            .setTitle(R.string.rename)
            .setView(contentView)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.set_as_default, null)
            .create()
        // The show listener must be in place before show(), or the keyboard task is never posted.
        dialog.setOnShowListener(EditTextShowListener(etTextRef))
        // getButton returns null until the dialog has been shown, so the button listeners below
        // must be attached after this call.
        dialog.show()
        dialog.setCanceledOnTouchOutside(false) // 禁止外部点击关闭

        // 设置三个按钮的点击监听器
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            RenameConfirmListener(
                etTextRef, appModel, dialog
            )
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
            RenameCancelListener(etTextRef, dialog)
        )
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(
            RenameResetListener(etTextRef, appModel, dialog)
        )



    }
}

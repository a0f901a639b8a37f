package com.jaltavik.tcac.utils

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.jaltavik.tcac.R

/**
 * 对话框工具类
 *
 */

object DialogUtils {

    /**
     * Receives the input text trimmed at both ends, and only on confirm.
     */
    interface OnEditBack {
        fun getTxt(string: String)
    }

    /**
     * 显示无取消dialog
     * @param msg           消息内容
     * @param sureTxt       确定按钮文字
     * @param onSure        点击确定之后的操作
     * @param titleStr      dialog标题
     * @param showDialog    是否显示dialog
     * @return void
     */
    fun showDialogNoBackCancelOnce(
        showDialog: Boolean,
        msg: String?,
        sureTxt: String?,
        titleStr: String?,
        onSure: DialogInterface.OnClickListener?
    ) {
        if (showDialog) showDialogNoBackCancel(msg, sureTxt, titleStr, onSure)
    }

    /**
     * 显示无取消dialog
     * @param msg        消息内容
     * @param sureTxt    确定按钮文字
     * @param onSure     点击确定之后的操作
     * @param titleStr   dialog标题
     * @return void
     */
    fun showDialogNoBackCancel(
        msg: String?,
        sureTxt: String?,
        titleStr: String?,
        onSure: DialogInterface.OnClickListener?
    ) {
        // cancelStr is null, so only the confirm button appears, and back or outside touch cannot
        // close the dialog.
        showMessage(msg, sureTxt, null, titleStr, null, onSure, false, null)
    }

    /**
     * 显示不可返回取消的dialog
     * @param msg       消息内容
     * @param titleStr  dialog标题
     * @param onSure    点击确定之后的操作
     * @return void
     */
    fun showDialogNoBackCancel(
        msg: String?,
        titleStr: String?,
        onSure: DialogInterface.OnClickListener?
    ) {
        // Passes "取消", so a cancel button appears whose null listener only dismisses. Back and
        // outside touch still cannot close it.
        showMessage(msg, "确定", "取消", titleStr, null, onSure, false, null)
    }


    /**
     * 显示带确定取消dialog
     *
     * @param msg           消息内容
     * @param sureTxt       确定按钮文字
     * @param onSure        点击确定之后的操作
     * @param cancelStr     取消按钮文字
     * @param dismiss       点击取消之后的操作
     * @param titleStr      dialog标题
     * @return void
     */
    fun showDialogMsgSureAndCancel(
        msg: String?,
        sureTxt: String?,
        cancelStr: String?,
        titleStr: String?,
        dismiss: DialogInterface.OnClickListener?,
        onSure: DialogInterface.OnClickListener?
    ) {
        showMessage(msg, sureTxt, cancelStr, titleStr, dismiss, onSure, true, null)
    }

    /**
     * 显示带确定取消dialog
     *
     * @param msg           消息内容
     * @param titleStr      dialog标题
     * @param onSure        点击确定之后的操作
     * @return void
     */
    fun showDialogDefault(
        msg: String?,
        titleStr: String?,
        onSure: DialogInterface.OnClickListener?
    ) {
        showMessage(msg, "确定", "取消", titleStr, null, onSure, true, null)
    }

    /**
     * 显示Dialog
     * @param msg           消息内容
     * @param okStr         确定按钮文字
     * @param onSure        点击确定之后的操作
     * @param cancelStr     取消按钮文字
     * @param dismiss       点击取消之后的操作
     * @param titleStr      dialog标题
     * @param cancelable    是否可取消
     * @param view          视图
     * @return void
     */
    private fun showMessage(
        msg: String?,
        okStr: String?,
        cancelStr: String?,
        titleStr: String?,
        dismiss: DialogInterface.OnClickListener?,
        onSure: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        view: View?
    ) {
        // With no top activity, nothing is shown and callers are not told.
        val context = ActivityUtils.getTopActivity() ?: return

        // Any exception from building or showing is printed and swallowed.
        try {
            AlertDialog.Builder(context)
                .setTitle(titleStr)
                .setCancelable(cancelable)
                .apply {
                    if (view != null) this.setView(view)
                }
                .apply {
                    if (!TextUtils.isEmpty(msg)) this.setMessage(msg)
                }
                .apply {
                    // The confirm action sits on the negative button and cancel on the positive
                    // one. Without onSure, no confirm button appears, whatever okStr holds.
                    if (onSure != null) this.setNegativeButton(okStr, onSure)
                }
                .apply {
                    // A cancel button appears whenever cancelStr is non-null, even when dismiss is
                    // null.
                    if (cancelStr != null) this.setPositiveButton(cancelStr, dismiss)
                }
                .show()
                .apply {
                    // Set after show() so the values apply to the shown window. Width is 95% of
                    // the display, e.g. 1080 px gives 1026.
                    this.window?.apply win@{

                        this.attributes = this.attributes.apply {
                            this.width = (this@win.windowManager.defaultDisplay.width * 0.95).toInt()
                            gravity = Gravity.CENTER
                        }

                    }

                    // BUTTON_POSITIVE holds the cancel text here, so it gets the secondary color.
                    // Sizes are raw pixels, not scaled for density.
                    this.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                        this.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                        this.setTextColor(ColorUtils.getColor(R.color.textColor2))
                        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f)
                    }

                    this.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                        this.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                        this.setTextColor(ColorUtils.getColor(R.color.colorBlack))
                        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f)
                    }

                    // Skipped when no view with this id is found in the dialog.
                    this.findViewById<TextView>(R.id.message)?.apply {
                        this.setTextColor(ColorUtils.getColor(R.color.colorBlack))
                        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33f)
                    }

                }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * 显示自定义dialog
     * @param sureTxt       确定按钮文字
     * @param cancelStr     取消按钮文字
     * @param titleStr      dialog标题
     * @param cancelable    是否可取消
     * @param view          视图
     * @param dismiss       点击取消之后的操作
     * @param onSure        点击确定之后的操作
     * @return void
     */
    fun showDialogView(
        sureTxt: String?,
        cancelStr: String?,
        titleStr: String?,
        cancelable: Boolean,
        view: View?,
        dismiss: DialogInterface.OnClickListener?,
        onSure: DialogInterface.OnClickListener?
    ) {
        showMessage(null, sureTxt, cancelStr, titleStr, dismiss, onSure, cancelable, view)
    }


    /**
     * 显示Dialog输入dialog
     * @param hint      输入提示的内容
     * @param title     dialog标题
     * @param onEditBack     dialog点击确定的回调
     * @return void
     */
    fun showDialogEdit(hint: String?, title: String?, onEditBack: OnEditBack?) {
        val editText = EditText(ActivityUtils.getTopActivity())
        editText.hint = hint
        val okStr = "确定"
        val cancelStr = "取消"

        val cancelable = true

        val onSure = DialogInterface.OnClickListener { dialog, which ->

            onEditBack?.getTxt(editText.text.toString().trim { it <= ' ' })
            KeyboardUtils.hideSoftInput(editText)

        }

        val dismiss = DialogInterface.OnClickListener { dialog, which ->

            KeyboardUtils.hideSoftInput(editText)

        }
        showMessage(null, okStr, cancelStr, title, dismiss, onSure, cancelable, editText)
        // Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread. The keyboard is requested 300 ms after the dialog is shown.
        Handler().postDelayed({
            KeyboardUtils.showSoftInput(editText)
        }, 300)


    }

    fun showProgressDialog(): ProgressDialog {
        val progressDialog = ProgressDialog(ActivityUtils.getTopActivity(), R.style.ProgreeDialog)
        val view =
            LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_progress, null)
        progressDialog.apply {
            show()
            // Content is set after show(): the dialog builds its default layout when shown, and
            // this call replaces it.
            setContentView(view)
            setCanceledOnTouchOutside(false)
            // Neither back nor outside touch closes it, so the caller must dismiss the returned
            // dialog.
            setCancelable(false)
        }
        return progressDialog
    }
}

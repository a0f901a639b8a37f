/*
 * Inflates a layout as the dialog content and builds one cached builder around it. It exposes a
 * TextView from that layout, and the dialog keeps an opaque background by default.
 */
package by.melvono.nativeandroid.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import by.melvono.nativeandroid.R

class ExampleDialog(context: Context) : BaseDialogHelper() {
    private val contentView: View by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_duration_service, null)
    }
    /**
     * Reading contentView here forces the lazy inflation during construction.
     */
    private val builder: AlertDialog.Builder = AlertDialog.Builder(context).setView(contentView)

    override fun getView(): View {
        return contentView
    }

    override fun getBuilder(): AlertDialog.Builder {
        return builder
    }

    val picker: TextView by lazy {
        getView().findViewById<TextView>(R.id.content)
    }

    init {
        // Overrides the base default, so create() keeps the dialog's own window background.
        isBackGroundTransparent = false
    }

}

/*
 * An About screen that sets the toolbar title and a white status bar, routes taps to navigation, a
 * feedback email and an update dialog, and asks the update view model whether a newer version
 * exists. The update path runs from UpdateAppDialogFragment's listener through a write-storage
 * permission check to updateApp. The view model's download state then drives a progress dialog
 * and, on completion, an install intent for the downloaded file. The help-and-feedback LiveData
 * are observed with empty observers while the view exists, and openEmailApp reads their current
 * values directly to build the mail subject.
 */
package com.jaltavik.tcac.ui.screens.support

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.dialogs.DownloadDialogFragment
import com.jaltavik.tcac.ui.dialogs.UpdateAppDialogFragment
import com.jaltavik.tcac.ui.update.UpdateAppViewModel
import com.jaltavik.tcac.ui.update.UpdateAppViewModelImpl
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutAppFragment : BaseFragment() {

    /**
     * Both view models are resolved through Koin the first time they are accessed.
     */
    private val helpAndFeedbackViewModel: HelpAndFeedbackViewModel by viewModel()
    private val updateAppViewModel: UpdateAppViewModel by viewModel()

    companion object {
        // Ties the request made in requestPermissions to its branch in onRequestPermissionsResult.
        private const val RECORD_REQUEST_CODE = 1002
        private const val SEND_FEEDBACK_TITLE = "Send feedback"
        // Day, month and two-digit year separated by slashes; this date is the first part of the
        // feedback subject.
        private const val FEEDBACK_TIME_FORMAT = "dd/MM/yy"
    }

    override fun getLayoutResourceId() = R.layout.fragment_about_app

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.about))
        setupClickListeners()
        observeViewModel()
        // The result is not returned here; it arrives through updateAppData, observed in
        // observeViewModel just above.
        updateAppViewModel.checkAppUpdates()
        requireView().findViewById<AppCompatTextView>(R.id.txtCurrentVersion).text = "1.4.5"
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, so coming back to this screen restores the white status bar.
        switchToLightStatusBar()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RECORD_REQUEST_CODE -> {
                // An empty result array means the request ended without an answer, so it is
                // treated like a denial. Denial shows the rationale again, and its OK button
                // requests once more.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showRationale()
                } else {
                    updateAppViewModel.updateApp()
                }
                return
            }
        }
    }

    private fun switchToLightStatusBar() {
        activity?.window?.let { window ->
            // need to set this flag to be able to change status bar color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark status bar icons are needed against the white background; below API 23 only
                // the colour is set. The assignment replaces any other system UI flags already on
                // the decor view.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    private fun observeViewModel() {
        // Empty observers keep these LiveData active for the view's lifetime, so openEmailApp can
        // read their values.
        helpAndFeedbackViewModel.connectionStatus.observe(viewLifecycleOwner) {}
        helpAndFeedbackViewModel.serviceHistory.observe(viewLifecycleOwner) {}
        helpAndFeedbackViewModel.dealerPhoneNumber.observe(viewLifecycleOwner) {}
        helpAndFeedbackViewModel.indoorModel.observe(viewLifecycleOwner) {}
        updateAppViewModel.updateAppData().observe(viewLifecycleOwner) {
            // getViewVisibility converts the emitted update value into the visibility of the
            // update entry.
            requireView().findViewById<AppCompatTextView>(R.id.txtUpdate).visibility = getViewVisibility(it)
        }
        updateAppViewModel.downloadFileData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is UpdateAppViewModelImpl.DownloadState.Started -> {
                }

                is UpdateAppViewModelImpl.DownloadState.Loading -> {
                    // showDownloadDialog ignores a show request when a tagged dialog already
                    // exists, so repeated Loading emissions produce one dialog.
                    showDownloadDialog(true)

                }

                is UpdateAppViewModelImpl.DownloadState.Completed -> {
                    val fileName = state.fileName
                    // The installer is started before the progress dialog is dismissed.
                    installUpdates(fileName)
                    showDownloadDialog(false)
                }

                is UpdateAppViewModelImpl.DownloadState.Error -> {
                    // On failure the error message is shown and the progress dialog is closed,
                    // leaving no install attempt.
                    Toast.makeText(requireContext(), "Download Updates Error: ${state.message}", Toast.LENGTH_LONG).show()
                    showDownloadDialog(false)
                }
            }
        }

    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatTextView>(R.id.txtAppTour).setOnClickListener {
            findNavController().navigate(R.id.action_aboutAppFragment_to_appTourFragment)
        }
        requireView().findViewById<AppCompatTextView>(R.id.txtLicense).setOnClickListener {
            findNavController().navigate(R.id.anywhere_to_license)
        }
        requireView().findViewById<AppCompatTextView>(R.id.txtHelpAndFeedback).setOnClickListener {
            openEmailApp()
        }
        requireView().findViewById<AppCompatTextView>(R.id.txtUpdate).setOnClickListener {
            // The value is null until version data has loaded, and the dialog then gets null text.
            val latestVersion = updateAppViewModel.latestVersionData().value
            showUpdateAppDialog(latestVersion?.updateInfo)
        }

        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun showUpdateAppDialog(txt: String?) {
        // The tag lookup stops a second update dialog from opening on a repeated tap while one is
        // showing.
        val dialog = childFragmentManager.findFragmentByTag(
            "UPDATE_APP_DIALOG_FRAGMENT_TAG"
        ) as? UpdateAppDialogFragment
        if (dialog != null) {

        } else {
            val dialog = UpdateAppDialogFragment.newInstance(txt)
            dialog.listener = object : UpdateAppDialogFragment.UpdateAppListener {
                override fun updateApp() {
                    // Without the permission, the rationale is shown if the system asks for it,
                    // otherwise the permission is requested. With it, the download starts at once.
                    if (ContextCompat.checkSelfPermission(requireContext(), WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(), WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            showRationale()
                        } else {
                            requestPermissions()
                        }
                    } else {
                        updateAppViewModel.updateApp()
                    }
                }
            }
            dialog.show(
                childFragmentManager,
                "UPDATE_APP_DIALOG_FRAGMENT_TAG"
            )
        }
    }

    /**
     * Cancel only closes the dialog. OK asks again, and the answer comes back to
     * onRequestPermissionsResult.
     */
    private fun showRationale() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.we_need_write_permission)
            .setTitle(R.string.permission_required)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                requestPermissions()
            }.setNegativeButton(android.R.string.cancel) { _, _ ->
            }.show()
    }

    private fun requestPermissions() {
        // The fragment's own overload is used, so the result is delivered to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(
            arrayOf(WRITE_EXTERNAL_STORAGE),
            RECORD_REQUEST_CODE
        )
    }

    /**
     * True creates the dialog only when none is tagged, and false dismisses an existing one. False
     * with no dialog present does nothing.
     */
    private fun showDownloadDialog(isShow: Boolean) {
        val dialog = childFragmentManager.findFragmentByTag(
            "DOWNLOAD_DIALOG_FRAGMENT_TAG"
        ) as? DownloadDialogFragment
        if (dialog != null) {
            if (isShow) {

            } else {
                dialog.dismiss()
            }
        } else {
            if (isShow) {
                DownloadDialogFragment.newInstance()
                    .show(
                        childFragmentManager,
                        "DOWNLOAD_DIALOG_FRAGMENT_TAG"
                    )
            }
        }
    }

    private fun installUpdates(fileName: String) {
        // The downloaded APK is looked up at the root of external storage under the name carried
        // by the Completed state.
        val filePath = File(Environment.getExternalStorageDirectory(), fileName)

        // From Nougat, passing file URIs to other apps throws, so a content URI is built by
        // FileProvider. The authority string must match the provider declared for the app.
        val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                requireContext(),
                "com.jaltavik.tcac.apis.installapkprovider",
                filePath
            )

        } else {
            Uri.fromFile(filePath)
        }

        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
        intent.data = fileUri
        // The read grant lets the installer open the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(intent)
    }

    private fun openEmailApp() {
        val dealerPhoneNumber = helpAndFeedbackViewModel.dealerPhoneNumber.value

        val userPhoneNumber = helpAndFeedbackViewModel.userPhoneNumber.value ?: ""

        // the user's number is only used when no dealer number is known
        val phoneNumber = when {
            dealerPhoneNumber == null -> if (userPhoneNumber.isEmpty()) "" else " - ${userPhoneNumber}"
            dealerPhoneNumber.isEmpty() -> ""
            else -> " - ${dealerPhoneNumber}"
        }

        val indoor = helpAndFeedbackViewModel.indoorModel.value ?: ""

        val indoorValue = if (indoor.isEmpty()) "" else " - ${indoor}"

        var history = ""

        // Only the first two events are used. Events A, B and C give " - A, B", one event A gives
        // " - A", and an empty list gives " - ".
        helpAndFeedbackViewModel.serviceHistory.value?.let { serviceHistoryList ->
            val filterHistoryList = if (serviceHistoryList.size >= 2) {
                serviceHistoryList.subList(0, 2)
            } else {
                serviceHistoryList
            }
            history = " - ${filterHistoryList.mapIndexed() {index, historyEvent ->
                (if (index == 0) "" else ", ") + historyEvent.codeToString
            }.joinToString("")}"
        }

        val simpleDateFormat = SimpleDateFormat(FEEDBACK_TIME_FORMAT, Locale.getDefault())
        val currentDate = simpleDateFormat.format(Calendar.getInstance().time)

        // Example: the date, then " - A, B", then " - model", then " - 456" are concatenated in
        // that order; empty parts add nothing.
        val subject = "${currentDate}${history}${indoorValue}${phoneNumber}"

        val uri = Uri.parse("mailto:")
        val intent = Intent(Intent.ACTION_SENDTO).apply { data = uri }

        // The ACTION_SEND intent carries the extras, while its mailto selector limits the chooser
        // to email apps.
        Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.help_and_feedback_email_address)))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(
                Intent.EXTRA_TEXT, HtmlCompat.fromHtml(
                    getString(R.string.help_and_feedback_html_body),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            )
            // The selector must be set before the chooser is created from this intent.
            selector = intent

            //start your email application
            activity!!.startActivity(Intent.createChooser(this, "${SEND_FEEDBACK_TITLE} to XYZ"))
        }
    }
}

/*
 * Builds one loading dialog from the dialog_loading layout with LoadingDialogTheme and reuses it
 * for its whole life. The user cannot cancel it, so it closes only through dismiss. Both show and
 * dismiss check the showing state first, so repeated calls do nothing.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class LoadingDialog(private val activity: Activity) {
    private var dialog: Dialog? = null

    init {
        val builder =
            AlertDialog.Builder(
                activity,
                R.style.LoadingDialogTheme
            )
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        // With no parent, the layout is inflated without parent layout params, and AlertDialog
        // supplies the container.
        builder.setView(inflater.inflate(R.layout.dialog_loading, null))
        dialog = builder.create()
        dialog!!.setCancelable(false) // Set cancelable to false
        dialog!!.setCanceledOnTouchOutside(false) // Set canceled on touch outside to false
        val window = dialog!!.window
        // The transparent window background leaves only the inflated layout visible. The !! throws
        // if the dialog has no window.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show() {
        // Skipping a dialog that is already showing avoids showing it twice.
        if (dialog != null && !dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    fun dismiss() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }
}

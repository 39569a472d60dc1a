/*
 * Shows and hides a full-screen, black, non-cancelable progress dialog built from the progress
 * loader layout for the given context. showProgressDialog builds and shows a new dialog, and
 * dismissProgressDialog closes the current one.
 */
package com.tv.app.repository.networkRequest

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.tv.app.R

class MyCustomLoader(private val mContext: Context?) {
    private var mDialog: Dialog? = null

    fun showProgressDialog() {
        // Each call creates a new dialog, so any earlier one is dismissed before its reference goes.
        mDialog?.dismiss()
        // A null context leaves mDialog null, so each later step here does nothing, and so does
        // dismissProgressDialog.
        mDialog = mContext?.let { Dialog(it, android.R.style.Theme_Black_NoTitleBar_Fullscreen) }
        mDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog?.window?.setBackgroundDrawable(
            mContext?.let { ContextCompat.getColor(it, R.color.colorBlack) }?.let { ColorDrawable(it) }
        )
        mDialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The layout is inflated with no parent, so the layout parameters on its root are not
        // applied.
        val view = (mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?)?.inflate(R.layout.dialog_progress_loader, null)
        view?.let { mDialog?.setContentView(it) }
        // Back presses and outside taps cannot close it; only a dismiss call can.
        mDialog?.setCancelable(false);
        mDialog?.show()
    }

    /**
     * The reference is kept, so a later showProgressDialog dismisses it again before replacing it.
     */
    fun dismissProgressDialog() {
        mDialog?.dismiss()
    }


}

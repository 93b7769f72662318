/*
 * Full-screen confirmation dialog fragment for an account-deletion request. Its single confirm
 * button closes the dialog, finishes the host activity and opens ApplyDeleteAccountResultActivity.
 */
package com.talvirio.liferider.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.talvirio.liferider.R
import com.talvirio.liferider.mine.activity.ApplyDeleteAccountResultActivity

class DeleteAccountApplyDialog : DialogFragment() {

    companion object{
        /**
         * Arguments are an empty Bundle, so the fragment carries no state of its own.
         */
        fun newInstance(): DeleteAccountApplyDialog {
            val args = Bundle()
            val fragment = DeleteAccountApplyDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog and its view are created, for the
        // full-screen theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_delete_accout_apply, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order is dismiss, then finish the host, then open the result page with true and an
        // empty string. activity!! throws if the fragment is no longer attached.
        requireView().findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            dismiss()
            activity!!.finish()
            ApplyDeleteAccountResultActivity.gotoPage(activity!!,true,"")
        }
    }
}

/*
 * Full-screen dialog for entering new text or editing existing text, which returns the result
 * through ConfirmListener. newInstance stores the id and text in the arguments, and the lazy
 * properties read them on first use. onViewCreated then chooses between new and edit mode. The
 * confirm button rejects empty input with a toast; otherwise it passes the id and text to the
 * listener and closes.
 */
package com.talvirio.liferider.chat.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.R

class EditUsefulExpressionDialog : DialogFragment() {
    /**
     * Lazy, so the arguments are read only after they are attached; an id of 0, which is also the
     * default when the key is missing, means a new entry.
     */
    private val itemId: Int by lazy {
        requireArguments().getInt(KEY_ID, 0)
    }
    private val initialContent: String? by lazy {
        requireArguments().getString(KEY_CONTENT)
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_CONTENT = "content"

        fun newInstance(
            id: Int,
            content: String
        ): EditUsefulExpressionDialog {
            val dialog = EditUsefulExpressionDialog()
            val bundle = Bundle()
            bundle.putInt(KEY_ID, id)
            bundle.putString(KEY_CONTENT, content)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_edit_useful_expression, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a positive id switches to edit mode. The title changes, the old text is filled in,
        // and the cursor goes after its last character; for example, five characters of text give
        // a selection of 5.
        if (itemId > 0) {
            requireView().findViewById<TextView>(R.id.titleTV).text = "编辑常用语"
            requireView().findViewById<EditText>(R.id.contentET).setText(initialContent)
            requireView().findViewById<EditText>(R.id.contentET).setSelection(requireView().findViewById<EditText>(R.id.contentET).text.toString().length)
        }
        requireView().findViewById<TextView>(R.id.cancelTV).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        requireView().findViewById<TextView>(R.id.confirmTV).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val content =
                    requireView().findViewById<EditText>(R.id.contentET)
                // Only an empty string is refused; text made only of whitespace passes this check.
                if (TextUtils.isEmpty(content.text.toString())) {
                    ToastUtil.showToast(activity, "常用语不能为空")
                    return
                }
                // The id is passed back unchanged, so the listener receives a positive id for an
                // edit and 0 for a new entry.
                listener?.onConfirm(itemId, requireView().findViewById<EditText>(R.id.contentET).text.toString())
                dismiss()
            }

        })
    }

    private var listener: ConfirmListener? = null
    /**
     * Returns this, so the listener can be chained between newInstance and show.
     */
    fun addConfirmListener(listener: ConfirmListener): EditUsefulExpressionDialog {
        this.listener = listener
        return this
    }

    fun show(manager: FragmentManager) {
        show(manager, "edit")
    }
    interface ConfirmListener {
        fun onConfirm(id: Int, content: String)
    }
}

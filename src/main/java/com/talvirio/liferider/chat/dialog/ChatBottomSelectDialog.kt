/*
 * Full-screen dialog that lists string choices and reports which one was tapped. Callers build it
 * through newInstance, which stores the items and an optional highlight flag in the fragment
 * arguments, and then attach listeners before showing it. onViewCreated reads those arguments and
 * wires up the adapter. A tap on an item reports its position and leaves the dialog open. The
 * cancel text and the root layout both notify the cancel listener and then close the dialog.
 */
package com.talvirio.liferider.chat.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvirio.liferider.R

class ChatBottomSelectDialog : DialogFragment() {
    companion object {
        const val KEY_ITEMS = "items"
        const val KEY_ZERO = "zero"

        fun newInstance(items: ArrayList<String>): ChatBottomSelectDialog {
            val args = Bundle()
            args.putStringArrayList(KEY_ITEMS, items)
            val fragment = ChatBottomSelectDialog()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(items: ArrayList<String>, zero: Int): ChatBottomSelectDialog {
            val args = Bundle()
            args.putStringArrayList(KEY_ITEMS, items)
            args.putInt(KEY_ZERO, zero)
            val fragment = ChatBottomSelectDialog()

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The listeners are plain fields and are not stored in the arguments, so a fragment the system
     * recreates starts without them and they must be set again.
     */
    private var listener: OnItemClickListener? = null
    private var cancelClickListener: OnItemCancelClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_select1, null)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads as 0 when the one-argument newInstance was used, so only an explicit 1 turns on
        // the colored labels.
        val num: Int = requireArguments().getInt(KEY_ZERO, 0)

        requireView().findViewById<TextView>(R.id.cancelTV).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                cancelClickListener?.onCancelClick()
                dismiss()
            }

        })
        requireView().findViewById<RecyclerView>(R.id.itemRV).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val adapter = BottomSelectDialogAdapter()
        // The tag is set before the data is added, so the first bind already uses the highlight
        // color.
        if (num==1){
            adapter.setTag(1)
        }
        requireView().findViewById<RecyclerView>(R.id.itemRV).adapter = adapter
        adapter.addData(requireArguments().getStringArrayList(KEY_ITEMS))
        // Item taps only report the position and do not dismiss, so the listener must close the
        // dialog itself if needed.
        adapter.setOnItemClickListener { adapter, view, position ->
            listener?.onClick(position)
        }
        // Taps that reach the root layout are handled like the cancel text: the cancel listener is
        // notified and the dialog closes.
        requireView().findViewById<LinearLayout>(R.id.rootLL).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                cancelClickListener?.onCancelClick()
                dismiss()
            }

        })
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    fun setOnItemCancelClickListener(onItemCancelClickListener: OnItemCancelClickListener){
        cancelClickListener=onItemCancelClickListener
    }
}

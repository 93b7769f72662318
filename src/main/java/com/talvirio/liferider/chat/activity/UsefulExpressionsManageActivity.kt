/*
 * Lets the user view, add, edit, delete and reorder a list of saved phrases for one scene and
 * identity taken from the launch intent. init wires the list, drag support and buttons, then asks
 * the presenter for the current items, and getUsefulExpressionsSuccess puts them in the adapter.
 * Every change edits the adapter's list first and then sends the whole list to the presenter with
 * a message. setupUsefulExpressionsSuccess shows that message, reloads the list and posts a
 * SortMyReplyEvent.
 */
package com.talvirio.liferider.chat.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.chat.adapter.UsefulExpressionAdapter
import com.talvirio.liferider.chat.bean.UsefulExpression
import com.talvirio.liferider.chat.dialog.EditUsefulExpressionDialog
import com.talvirio.liferider.chat.presenter.UsefulExpressionsManagePresenter
import com.talvirio.liferider.chat.view.UsefulExpressionsManageView
import com.talvirio.liferider.dialog.AlertDialogMe
import com.talvirio.liferider.event.SortMyReplyEvent
import kotlinx.android.synthetic.main.activity_useful_expressions_manage.*
import org.greenrobot.eventbus.EventBus

/**
 * 常用语管理
 */
class UsefulExpressionsManageActivity : PushBaseActivity<UsefulExpressionsManageView, UsefulExpressionsManagePresenter>(),
    UsefulExpressionsManageView {

    /**
     * Both extras read as 0 when the intent lacks them; gotoPage is what sets them.
     */
    private val sceneType by lazy { intent.getIntExtra(KEY_SCENE, 0) }
    private val identityType by lazy { intent.getIntExtra(KEY_IDENTITY, 0) }

    private val itemAdapter by lazy { UsefulExpressionAdapter() }

    override fun createPresenter(): UsefulExpressionsManagePresenter {
        return UsefulExpressionsManagePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_useful_expressions_manage
    }

    override fun isNeedToolBar(): Boolean {
        return false
    }

    override fun init() {
        backIV.setOnClickListener { finish() }

        itemRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        itemRV.adapter = itemAdapter

        // The touch helper is attached once here, but items can only be dragged after the sort
        // button calls enableDragItem.
        val callback = ItemDragAndSwipeCallback(itemAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(itemRV)
        // 点击"排序"开启拖动,点击"完成"保存排序
        sortTV.setOnClickListener {
            // The button's label is the mode state: "完成" means drag mode is on and "排序" means it
            // is off. Any other label makes the click do nothing.
            if (TextUtils.equals(sortTV.text.toString(), "完成")) {
                sortTV.text = "排序"
                // Every item's flag is cleared and the rows are redrawn before dragging is turned
                // off, so no row still shows as draggable.
                itemAdapter.data.forEach { it.isDraggable = false }
                itemAdapter.notifyDataSetChanged()
                itemAdapter.disableDragItem()
                // The adapter's list is sent in full, in the order the user dragged it into.
                mPresenter.setupUsefulExpressions(sceneType, identityType, itemAdapter.data,"排序成功")
            } else if (TextUtils.equals(sortTV.text.toString(), "排序")) {
                sortTV.text = "完成"
                itemAdapter.data.forEach { it.isDraggable = true }
                itemAdapter.notifyDataSetChanged()
                itemAdapter.enableDragItem(itemTouchHelper)
            }
        }

        itemAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.editIV -> {
                    // A row whose item has no id is not editable, so the click is ignored. An item
                    // added locally has no id until the list is reloaded.
                    val itemId = itemAdapter.data[position].id ?: return@setOnItemChildClickListener
                    EditUsefulExpressionDialog.newInstance(itemId,
                        itemAdapter.data[position].content)
                        .addConfirmListener(object : EditUsefulExpressionDialog.ConfirmListener {
                            override fun onConfirm(id: Int, content: String) {
                                // The match is by id, not by position, so every item carrying the
                                // confirmed id gets the new content.
                                itemAdapter.data.forEach {
                                    if (it.id != null && it.id == id) {
                                        it.content = content
                                    }
                                }
                                itemAdapter.notifyDataSetChanged()
                                mPresenter.setupUsefulExpressions(sceneType, identityType, itemAdapter.data,"编辑成功")
                            }
                        })
                        .show(supportFragmentManager)
                }
                R.id.deleteIV -> {
                    val dialog = AlertDialogMe(this@UsefulExpressionsManageActivity).builder()
                    dialog.setMsg("确定删除常用语[${itemAdapter.data[position].content}]")
                        .setCancelable(true)
                        .setPositiveButton("确定", View.OnClickListener {
                            dialog.dismiss()
                            // The item is removed before the save call, so the list that is sent
                            // no longer holds it. The position comes from the row that was
                            // clicked.
                            itemAdapter.remove(position)
                            mPresenter.setupUsefulExpressions(sceneType, identityType, itemAdapter.data,"删除成功")
                        })
                        .setNegativeButton("取消", View.OnClickListener { dialog.dismiss() })
                        .show()
                }
            }
        }

        addTV.setOnClickListener {
            // The limit is 30 items. With 30 already in the list the dialog is not opened; with 29
            // one more may be added.
            if (itemAdapter.data.size >= 30) {
                showError("最多只能添加 30 条常用语")
                return@setOnClickListener
            }
            // -1 is passed as the id for a new entry, and the id handed back to onConfirm is not
            // used.
            EditUsefulExpressionDialog.newInstance(-1, "")
                .addConfirmListener(object : EditUsefulExpressionDialog.ConfirmListener {
                    override fun onConfirm(id: Int, content: String) {
                        // The new item has a null id. Its draggable flag follows the current mode:
                        // it is true while the label reads "完成".
                        itemAdapter.addData(UsefulExpression(content, null,"完成".equals(sortTV!!.text.toString())))
                        mPresenter.setupUsefulExpressions(sceneType, identityType, itemAdapter.data,"添加成功")
                    }
                })
                .show(supportFragmentManager)
        }

        mPresenter.getUsefulExpressions(sceneType, identityType)
    }

    override fun getUsefulExpressionsSuccess(items: MutableList<UsefulExpression>) {
        itemAdapter.setNewData(items)
    }

    override fun setupUsefulExpressionsSuccess(msg: String) {
        showError(msg)
        // Reloading replaces the local list with the fetched copy. After an add, this replaced
        // list can hold ids for the new items.
        mPresenter.getUsefulExpressions(sceneType, identityType)
        EventBus.getDefault().post(SortMyReplyEvent())
    }

    companion object {

        private const val KEY_SCENE = "scene"
        private const val KEY_IDENTITY = "identity"

        fun gotoPage(context: Context, scene: Int, identity: Int) {
            val intent = Intent(context, UsefulExpressionsManageActivity::class.java)
            intent.putExtra(KEY_SCENE, scene)
            intent.putExtra(KEY_IDENTITY, identity)
            context.startActivity(intent)
        }
    }
}

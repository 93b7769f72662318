/*
 * Turns a status-button index from the in-progress takeout order adapter into the matching
 * presenter call on the fragment for one order. Indexes 0, 1 and 6 call the presenter at once.
 * Indexes 2 (delivered) and 5 (accept order) first show a confirmation dialog and call the
 * presenter only from its view-click callback. As a Function2, an instance can be passed wherever
 * an (Int, OrderDetailResp) -> Unit callback is expected.
 */
package com.talvirio.liferider.mine.fragment

import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener
import com.talvirio.liferider.mine.adapter.TakeoutInProgressOrderAdapter
import com.talvirio.liferider.mine.data.resp.OrderDetailResp

/**
 * 序号-status updateOrder	0		骑士到达商家
1		骑士完成取餐
2		骑士完成送达
5		骑士接卖家单
6		骑士确认单子
 **/
class HomeActivityFragmentStatusBtnClick(private val fragment: HomeActivityFragment) :
    Function2<Int, OrderDetailResp, Unit> {
    /**
     * An index matching none of the STATUS_BTN_ID constants falls through the when and triggers
     * nothing.
     */
    override fun invoke(index: Int, item: OrderDetailResp) {
        when (index) {
            TakeoutInProgressOrderAdapter.STATUS_BTN_ID_0 -> {
                fragment.mPresenter.riderArriveShop(item.orderID)
            }
            TakeoutInProgressOrderAdapter.STATUS_BTN_ID_1 -> {
                fragment.mPresenter.riderFinishPick(item.orderID)
            }
            TakeoutInProgressOrderAdapter.STATUS_BTN_ID_2 -> {//2
                //送达
                val tipsDialog = OrderStateChangeTipsDialog(
                    fragment.requireContext(),
                    "您确定送达么？"
                )
                tipsDialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                    override fun onDialogViewClick() {
                        // Only riderType 2 goes to the seller call; any other value uses the
                        // ordinary rider call.
                        if (fragment.riderType != 2) {//普通骑士送达
                            fragment.mPresenter.riderFinishSend(item.orderID)
                        } else {//卖家订单送达
                            fragment.mPresenter.sellFinishSend(item.orderID)
                        }

                    }
                })
                tipsDialog.show()
            }
            TakeoutInProgressOrderAdapter.STATUS_BTN_ID_5 -> {
                //接单
                val tipsDialog = OrderStateChangeTipsDialog(
                    fragment.requireContext(),
                    "您确定接单么？"
                )
                tipsDialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                    override fun onDialogViewClick() {
                        fragment.mPresenter.sellFinishReceiveOrder(item.orderID)
                    }
                })
                tipsDialog.show()
            }

            TakeoutInProgressOrderAdapter.STATUS_BTN_ID_6 -> {
                fragment.mPresenter.riderConfirm(item.orderID)
            }
        }

    }
}

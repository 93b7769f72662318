/*
 * Today's orders split into finished and overtime lists, each nullable and null until assigned.
 */
package com.talvirio.liferider.mine.data.resp

import com.talvirio.liferider.mine.data.bean.FinishOrderBean
import com.talvirio.liferider.mine.data.bean.OverTimeOrderBean

class TodayOrderResp {
    var finishOrder: List<FinishOrderBean>? = null// 已完成订单
    var overTimeOrder: List<OverTimeOrderBean>? = null// 超时订单
}

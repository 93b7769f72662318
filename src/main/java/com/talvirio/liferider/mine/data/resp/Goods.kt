/*
 * Plain immutable value holding one goods item, including its quantity and unit price.
 */
package com.talvirio.liferider.mine.data.resp

data class Goods(
    val goodsId : Int,
    val goodsImgUrlOne : String,
    val goodsName : String,
    val conditions : String,
    val goodsNumber : Int,//商品数量
    val unitPrice : Double//商品单价
)

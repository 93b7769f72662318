/*
 * Holds one dish record as an immutable value, grouping its name, prices, counts, image URLs,
 * status strings and seller fields in a single object with no behaviour of its own.
 */
package com.talvirio.liferider.mine.data.resp

/**
 * All 43 properties are non-null vals with no defaults, so every one must be given when building
 * it. The generated equals, hashCode and copy cover all of them. Some price fields are String and
 * others Double.
 */
data class Dish(
    val conditions: String,
    val createTime: Long,
    val dishBespeak: String,
    val dishBespeakPrice: String,
    val dishCategory: String,
    val dishConditionId: Int,
    val dishGrade: Int,
    val dishImgUrl: String,
    val dishImgUrlThree: String,
    val dishImgUrlTwo: String,
    val dishInfo: String,
    val dishLabel: String,
    val dishLimit: Int,
    val dishMarketPrice: Double,
    val dishName: String,
    val dishNormId: Int,
    val dishNowNumber: Int,
    val dishNumber: Int,
    val dishOrderName: String,
    val dishOverLimit: Int,
    val dishOverSellPrice: String,
    val dishPraiseRate: Double,
    val dishSellPrice: Double,
    val dishStatus: String,
    val examineStatus: String,
    val flag: String,
    val hasSpec: Int,
    val id: Int,
    val isDelete: Int,
    val normsPrice: String,
    val number: Int,
    val recommendCount: Int,
    val salesCount: Int,
    val seckillPrice: String,
    val sellId: Int,
    val sellImg: String,
    val sellName: String,
    val specialPrice: String,
    val sum: String,
    val tbNormsInfo: String,
    val type: String,
    val unitPrice: Double,
    val updateTime: Long
)

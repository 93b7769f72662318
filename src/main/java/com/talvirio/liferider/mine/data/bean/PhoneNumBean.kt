package com.talvirio.liferider.mine.data.bean

/**
 * @des:充当电话的bean类
 */
class PhoneNumBean(//电话号码
        val phone: String, //描述
        val desc: String)

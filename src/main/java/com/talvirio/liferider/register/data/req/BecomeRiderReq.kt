/*
 * Mutable holder for the rider application that BecomeRiderPresenter.toUploadRiderInfo hands to
 * the repository.
 */
package com.talvirio.liferider.register.data.req

class BecomeRiderReq {

     var id: Long? = 0 //骑手ID

     var auditingCardNo: String? = null

    var auditingPhone: String? = null

    var auditingName: String? = null

    var auditingCardPictureB: String? = null

    var auditingCardPictureA: String? = null

    var riderType: Int? = null
    //交通方式
    var bikeType: Int? = null

    var auditingDriverLicenseA: String? = null

    var auditingDriverLicenseB: String? = null

    var auditingDrivingLicenseA: String? = null

    var auditingDrivingLicenseB: String? = null

    /**
     * Every other field starts null and id starts at 0, but regionId starts as an empty string.
     */
    var regionId: String? = ""
}

/*
 * Mutable record of one HTTP call's start and end times, duration, URL, status code and network
 * description, filled in by LogInterceptor and handed to FileLogUtil for saving.
 */
package com.talvirio.liferider.log

class LogBean {
    var duration: String = ""
    var endDateString: String = ""
    var flowCount: Float = 0.toFloat()
    var requestURLString: String = ""
    var responseStatusCode: Int = 0
    var startDateString: String = ""
    var networkType: String = ""

    override fun toString(): String {
        return "Log(duration='$duration', endDateString='$endDateString', flowCount=$flowCount, requestURLString='$requestURLString', responseStatusCode=$responseStatusCode, startDateString='$startDateString', networkType='$networkType')"
    }
}

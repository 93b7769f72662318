/*
 * Declares a request type with no properties, so every instance carries no fields.
 */
package com.talvirio.liferider.order.data.req

class ListOvertimeReportTypeReq

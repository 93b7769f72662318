/*
 * Memberless request object passed to getAdcodeList, which sends no parameters.
 */
package com.talvirio.liferider.register.data.req

class Emptyreq {
}

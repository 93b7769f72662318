/*
 * Carries a nullable region id for marquee announcements, with a default set.
 */
package com.talvirio.liferider.announces.data.req

class PlatformAnnounceMarqueeReq(
    var regionId: String?= "522301"
)

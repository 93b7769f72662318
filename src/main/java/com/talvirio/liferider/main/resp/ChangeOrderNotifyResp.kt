package com.talvirio.liferider.main.resp

/** The pending offer from another rider, or null when there is none. */
class ChangeOrderNotifyResp(var sourceRiderOrderChangeInfo: SourceRiderOrderChangeInfo? = null)

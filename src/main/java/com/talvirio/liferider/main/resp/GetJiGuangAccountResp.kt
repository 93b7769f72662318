package com.talvirio.liferider.main.resp

/** The rider's chat account, as stored under SPUtil "jiUserName" / "jiPassword". */
class GetJiGuangAccountResp(var jiUserName: String? = null, var jiPassword: String? = null)

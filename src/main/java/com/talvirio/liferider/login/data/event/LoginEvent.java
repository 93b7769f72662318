package com.talvirio.liferider.login.data.event;

/**
 * 登录事件
 */
public class LoginEvent {
}

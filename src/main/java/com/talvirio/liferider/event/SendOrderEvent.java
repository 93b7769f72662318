package com.talvirio.liferider.event;

/**
 * 接受送货版事件
 */
public class SendOrderEvent {
}

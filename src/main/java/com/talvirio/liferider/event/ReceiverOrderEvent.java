package com.talvirio.liferider.event;

/**
 * 收货版订单事件接受
 */
public class ReceiverOrderEvent {
}

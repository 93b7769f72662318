package com.talvirio.liferider.bean;

/**
 * 实体
 */
public class MsgTableBean {
}

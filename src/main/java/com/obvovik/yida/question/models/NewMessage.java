package com.obvovik.yida.question.models;

/**
 * 收到新聊天消息的通知事件（EventBus）
 */
public class NewMessage {
}

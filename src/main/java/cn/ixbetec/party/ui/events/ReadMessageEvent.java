package cn.ixbetec.party.ui.events;

/**
 * 读取消息事件
 */
public class ReadMessageEvent {
}

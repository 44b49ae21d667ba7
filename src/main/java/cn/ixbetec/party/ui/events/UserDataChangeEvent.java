/*
 * Has no fields, so only its type carries meaning to a receiver.
 */
package cn.ixbetec.party.ui.events;

/**
 * 用户信息变化事件
 */
public class UserDataChangeEvent {
    public UserDataChangeEvent() {
    }
}

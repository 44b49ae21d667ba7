/*
 * Has no fields or methods, so only its type carries meaning.
 */
package cn.ixbetec.party.ui.events;

public class EditHeartEvent {
}

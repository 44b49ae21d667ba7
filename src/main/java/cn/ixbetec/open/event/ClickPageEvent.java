/*
 * Carries no data, so only its class identifies it to receivers.
 */
package cn.ixbetec.open.event;

public class ClickPageEvent
{
}

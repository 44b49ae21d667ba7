/*
 * Declares no methods, so it can serve only as a marker type.
 */
package cn.ixbetec.open.managers.interfaces;

public interface IEventBus
{
}

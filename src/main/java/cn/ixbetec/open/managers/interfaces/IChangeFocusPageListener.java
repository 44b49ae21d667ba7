/*
 * Single callback that receives an integer focusCid when the focused page changes.
 */
package cn.ixbetec.open.managers.interfaces;

public interface IChangeFocusPageListener
{
    void onChangeFocusPage(int focusCid);
}

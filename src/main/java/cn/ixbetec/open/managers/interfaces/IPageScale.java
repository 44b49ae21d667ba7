/*
 * Converts a pixel size given as a String into a scaled int size.
 */
package cn.ixbetec.open.managers.interfaces;

public interface IPageScale
{
    int getScaledSize(String px);
}

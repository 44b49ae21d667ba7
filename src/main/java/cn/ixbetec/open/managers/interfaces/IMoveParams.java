/*
 * Single callback taking target x and y positions, a count out of a total, and x and y scale
 * factors.
 */
package cn.ixbetec.open.managers.interfaces;

/**
 * 传递参数
 */
public interface IMoveParams
{
    void moveParams(float targetXPos, float targetYPos, int num, int total, float scaleX, float scaleY);
}

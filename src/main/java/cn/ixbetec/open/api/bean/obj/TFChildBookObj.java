package cn.ixbetec.open.api.bean.obj;

/**
 * One part of a book split into several volumes.
 */
public class TFChildBookObj {
}

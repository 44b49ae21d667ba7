package cn.ixbetec.open.api.bean.response;

/**
 * A page style template.
 */
public class TFOPagerStyleObj {
}

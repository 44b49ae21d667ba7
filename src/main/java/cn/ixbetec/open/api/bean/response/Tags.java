package cn.ixbetec.open.api.bean.response;

/**
 * The recommendation tags of a pod type.
 */
public class Tags {
}

package cn.ixbetec.open.api.bean.response;

/**
 * The result of a cover edit.
 */
public class EditBookCover {
}

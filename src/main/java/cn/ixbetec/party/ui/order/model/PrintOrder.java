package cn.ixbetec.party.ui.order.model;

/**
 * An order for printing one book: the same lines as a print request, sent by buy-now.
 */
public class PrintOrder extends PrintRequest {
}

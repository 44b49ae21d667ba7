/*
 * Holds only the id of a dues order, read through getOrderId.
 */
package cn.ixbetec.party.support.api.models.requests;

/**
 * A dues order made.
 */
public class PartyMembershipDuesOrdersRequest {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}

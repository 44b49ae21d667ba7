package cn.ixbetec.party.support.api.models.body;

/**
 * Request body that makes an order for one dues entry.
 */
public class PartyMembershipDuesOrdersBody {
    private int payType;
    private long partyFeeId;
    /**
     * money is a string, so the amount is sent as written, with no float rounding.
     */
    private String money;

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPartyFeeId(long partyFeeId) {
        this.partyFeeId = partyFeeId;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

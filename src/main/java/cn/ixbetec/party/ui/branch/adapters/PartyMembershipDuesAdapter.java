/*
 * Fills rows with each dues entry's name, its fee with a ¥ prefix, and its paid state. The adapter
 * starts empty, and its owner adds pages of data.
 */
package cn.ixbetec.party.ui.branch.adapters;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.requests.PartyMembershipDuesRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 党费列表: name, fee and whether it is paid (status 1); the screen pages it with load-more.
 */
public class PartyMembershipDuesAdapter extends BaseQuickAdapter<PartyMembershipDuesRequest.DataListBean, BaseViewHolder> {

    public PartyMembershipDuesAdapter() {
        super(R.layout.item_party_membership_dues, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyMembershipDuesRequest.DataListBean item) {
        helper.setText(R.id.tv_dues_name, item.getName());
        // The fee is joined as it stands, with no number formatting; a fee of 50 shows "¥50".
        helper.setText(R.id.tv_dues_fee, "¥" + item.getFee());
        // Only status 1 counts as paid. Any other value, 0 or unknown, shows 未缴费.
        helper.setText(R.id.tv_dues_status, item.getStatus() == 1 ? "已缴费" : "未缴费");
    }
}

/*
 * Fills cells with each organisation entry's name and icon. The adapter starts with no data, and
 * its owner supplies the entries.
 */
package cn.ixbetec.party.ui.branch.adapters;

import android.widget.ImageView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.requests.OrganizationContentRequest;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 组织功能图标: one icon cell per organisation entry.
 */
public class OrganizationContentAdapter extends BaseQuickAdapter<OrganizationContentRequest, BaseViewHolder> {

    public OrganizationContentAdapter() {
        super(R.layout.item_organization_content, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationContentRequest item) {
        helper.setText(R.id.tv_name, item.getName());
        // mContext is the base adapter's context. ic_party is shown in iv_icon until Glide has
        // loaded the entry's icon.
        Glide.with(mContext).load(item.getIcon()).placeholder(R.drawable.ic_party).into((ImageView) helper.getView(R.id.iv_icon));
    }
}

/*
 * Adapts a list of strings to a quick-adapter list whose rows show each string as a button label.
 */
package com.norvevik.lawyeru.ui.chat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lawyeru.R;

import java.util.List;

public  class RedEnvelopeAdapter extends BaseQuickAdapter<String> {
    public RedEnvelopeAdapter(int layoutResId, List<String> data) {
        super(layoutResId,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each row's button text is the item itself, unchanged.
        helper.setText(R.id.item_red_envelope_bt, item);
        helper.setOnClickListener(R.id.item_red_envelope_bt, new BaseQuickAdapter.OnItemChildClickListener());
    }
}

/*
 * Binds each InstrumentItem to one row of the tool list. The title and content are string resource
 * ids, resolved through the stored context, and the icon resource id goes straight into the image
 * view.
 */
package com.norvevik.lawyeru.ui.home.instrument;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lawyeru.R;

import java.util.List;

public class InstrumentAdapter extends BaseQuickAdapter<InstrumentItem> {
	private Context context;

	public InstrumentAdapter(Context context, int layoutResId, List<InstrumentItem> items) {
		super(layoutResId, items);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, InstrumentItem item) {
		// Resources.getString throws if getTitle or getContent returns an id that names no string
		// resource.
		helper.setText(R.id.item_instrument_title_tv, this.context.getResources().getString(item.getTitle()));
		helper.setImageResource(R.id.item_instrument_iv, item.getIcon());
		helper.setText(R.id.item_instrument_state_tv, this.context.getResources().getString(item.getContent()));
	}
}

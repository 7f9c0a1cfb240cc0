/*
 * Builds the tool entries from three parallel arrays of icon, title and content resource ids and
 * pushes them to the attached view.
 */
package com.norvevik.lawyeru.ui.home.instrument;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class InstrumentPresenter extends MVPFragmentPresenter<InstrumentContract.InstrumentViewContract>
		implements InstrumentContract.InstrumentPresenterContract {

	/**
	 * The arrays are read together by index. The loop runs to titles.length, so icons and contents
	 * must be at least that long, here 3 each.
	 */
	private int[] icons = new int[]{R.mipmap.lawsuit_cost_computation, R.mipmap.non_property_case, R.mipmap.apply_for_fee};
	private int[] titles = new int[]{R.string.lawsuit_cost_computation_title, R.string.non_property_case_title, R.string.apply_for_fee_title};
	private int[] contents = new int[]{R.string.lawsuit_cost_computation_content, R.string.non_property_case_content, R.string.apply_for_fee_content};
	private List<InstrumentItem> items;

	@Override
	public void loadInstruments() {
		// A new list on each call means the view is never handed the list it received before.
		items = new ArrayList<>();
		for (int i = 0; i < titles.length; i++) {
			InstrumentItem item = new InstrumentItem(icons[i], titles[i], contents[i]);
			items.add(item);
		}
		view.showInstruments(items);
	}
}

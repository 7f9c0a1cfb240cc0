/*
 * Shows the home screen's tool list in a linear recycler view with item spacing and no overscroll,
 * and sends taps to the calculator or to a web page. The base refresh-recycler fragment gets its
 * presenter, adapter, layout manager and decoration from the create hooks here. loadData asks the
 * presenter for entries, and the presenter calls back showInstruments, which refills the list the
 * adapter was built on. Swipe-to-refresh is turned off for this screen.
 */
package com.norvevik.lawyeru.ui.home.instrument;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.calculator.CalculatorActivity;
import com.norvevik.lawyeru.ui.web.WebViewActivity;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.ui.widget.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InstrumentFragment extends
		BaseRefreshRecyclerFragment implements InstrumentContract.InstrumentViewContract {
	@BindView(R.id.toolbar)
	SimpleToolbar mToolbar;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.refresh_layout)
	ExactRefreshLayout mRefreshLayout;

	/**
	 * This is the same list object handed to the adapter in createAdapter, and showInstruments
	 * changes it in place before notifying the adapter.
	 */
	private List<InstrumentItem> items = new ArrayList<>();

	@Override
	protected MvpPresenter createPresenter() {
		return createInstrumentPresenter();
	}

	@Override
	protected RecyclerView.ItemDecoration createItemDecoration() {
		return new SpacingItemDecoration();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_instrument;
	}

	@Override
	protected BaseQuickAdapter createAdapter() {
		return new InstrumentAdapter(getActivity(), R.layout.item_instrument, items);
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}

	protected InstrumentContract.InstrumentPresenterContract createInstrumentPresenter() {
		// The presenter is looked up by class. loadData casts presenter to this contract, so the
		// cast holds only while createPresenter returns this value.
		return getChildPresenter(InstrumentPresenter.class);
	}

	@Override
	public void loadData() {
		((InstrumentContract.InstrumentPresenterContract) presenter).loadInstruments();
	}

	@Override
	protected boolean handleBackPressed() {
		// Returning false leaves the back press unhandled by this fragment.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// Binding to the root returned by super.onCreateView fills the annotated fields with views
		// from the inflated layout.
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mRefreshLayout was bound in onCreateView, so it is set by the time initListeners uses it
		// here.
		initListeners();
		mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	private void initListeners() {
		// Disables the refresh layout so a swipe never starts a refresh on this fixed list.
		mRefreshLayout.setEnabled(false);
		adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(activity, WebViewActivity.class);
				// Positions follow the presenter's array order. Position 0 opens the calculator,
				// while 1 and 2 open WebViewActivity with a fixed URL and the statement string as
				// its title. Any other position does nothing, and the web intent is built on every
				// tap even when it goes unused.
				switch (position) {
					case 0:
						Intent calculatorIntent = new Intent(activity, CalculatorActivity.class);
						startActivity(calculatorIntent);
						break;
					case 1:
						intent.putExtra("web_view_url", "http://static.app.example/api/explain.html");
						intent.putExtra("webactivittitle", activity.getString(R.string.statement));
						startActivity(intent);
						break;
					case 2:
						intent.putExtra("web_view_url", "http://static.app.example/api/price.html");
						intent.putExtra("webactivittitle", activity.getString(R.string.statement));
						startActivity(intent);
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void showInstruments(List<InstrumentItem> list) {
		// Clearing before adding makes repeated loads replace the list rather than append to it.
		// For example, two loads of 3 entries leave 3 rows, not 6.
		items.clear();
		items.addAll(list);
		adapter.notifyDataSetChanged();
	}
}

/*
 * Shows document templates in a three-column grid under a banner image and opens a template's
 * detail screen on tap. loadData asks DocumentPresenter for documents and banners together, and
 * the presenter answers through showDocuments, showBanners or showLoadError. Pull-to-refresh is
 * turned off, so data arrives only through loadData. The adapter is built over the documents list,
 * which showDocuments refills in place.
 */
package com.norvevik.lawyeru.ui.home.document;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.data.bean.DocumentHomeBean;
import com.norvevik.data.bean.banner.BannerBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.documentdetail.DocumentDetailActivity;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;
import com.norvevik.lawyeru.ui.widget.GridDividerDecoration;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

public class DocumentFragment extends BaseRefreshRecyclerFragment implements DocumentContract.ViewContract {
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    ExactRefreshLayout mRefreshLayout;
    @BindView(R.id.doc_iv)
    ImageView mDocIv;

    /**
     * Handed to the adapter in createAdapter. showDocuments clears and refills this same list
     * instead of assigning a new one.
     */
    private List<DocumentHomeBean> documents = new ArrayList<>();

    @Override
    protected MvpPresenter createPresenter() {
        // Whatever this returns becomes the presenter that loadData casts to DocumentPresenter, so
        // an override of createDocumentPresenter must return that type.
        return createDocumentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_document;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DocumentAdapter(getActivity(), R.layout.item_counsel, documents);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // prepareRecyclerView runs as a side step here, before the grid manager is handed back.
        prepareRecyclerView();
        // Three columns: for example, seven documents fill two full rows and one item on a third.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new GridDividerDecoration(getActivity());
    }

    protected DocumentPresenter createDocumentPresenter() {
        return getChildPresenter(DocumentPresenter.class);
    }

    /**
     * The two requests start one after the other without waiting on each other, so the grid and
     * the banner can fill in either order.
     */
    @Override
    public void loadData() {
        ((DocumentPresenter) presenter).loadDocuments();
        ((DocumentPresenter) presenter).loadBanners();
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's fields against the view the base class inflated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initItemClick reaches the adapter, so it runs after super.onViewCreated.
        initItemClick();
        // Removes the overscroll glow from the grid.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void initItemClick() {
        // Pull-to-refresh is disabled, so a swipe never triggers a reload.
        mRefreshLayout.setEnabled(false);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in the adapter's current data, which is the documents
                // list refilled by showDocuments.
                DocumentHomeBean documentHomeBean = (DocumentHomeBean) adapter.getItem(position);
                Intent detailIntent = new Intent(activity, DocumentDetailActivity.class);
                // DocumentDetailActivity receives the title and the template id under these two
                // keys.
                detailIntent.putExtra("the_detail_title", documentHomeBean.getTitle());
                detailIntent.putExtra("document_item_code", documentHomeBean.getTemplateId());
                startActivity(detailIntent);
            }
        });
    }

    @Override
    public void showDocuments(List<DocumentHomeBean> documentBeanList) {
        // Clearing first makes each response replace the grid's items rather than append to them.
        documents.clear();
        documents.addAll(documentBeanList);
        // A full refresh is needed because the list was changed in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // Only the first banner is shown; an empty list leaves the image as it was.
        if (banners.isEmpty()) {
            return;
        }
        String imgUrl = banners.get(0).getPic();
        // Loads the first banner's pic URL into the image at the top of the screen.
        Glide.with(activity).load(imgUrl).into(mDocIv);
    }

    @Override
    public void showLoadError() {
        // Only this short toast reports a failed request. The grid and the banner keep whatever
        // they showed before.
        Toast.makeText(activity, R.string.request_failed, Toast.LENGTH_SHORT).show();
    }

}

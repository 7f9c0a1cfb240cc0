/*
 * Shows a list of counsel conversations and opens a chat for the tapped row. The base fragment's
 * hooks supply the CounselAdapter built over the counsels list, a linear layout manager and the
 * presenter. loadData asks the presenter to load, and showCounsels refills the counsels list and
 * redraws. The row click listener reads the same list by position, so rows and list entries must
 * stay in step. Back leaves for the home screen rather than the previous screen.
 */
package com.norvevik.lawyeru.ui.counselmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.data.bean.CounselBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment;
import com.norvevik.lawyeru.ui.chat.ChatActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CounselUnFinishedFragment extends BaseRefreshRecyclerFragment
                                      implements CounselContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    ExactRefreshLayout mRefreshLayout;

    /**
     * Handed to the adapter in createAdapter and read by the click listener; showCounsels refills
     * this same object instead of assigning a new list.
     */
    private List<CounselBean> counsels = new ArrayList<>();

    /**
     * The public no-argument constructor lets the system recreate the fragment; callers use
     * newInstance.
     */
    public CounselUnFinishedFragment() {
    }

    public static CounselUnFinishedFragment newInstance() {
        CounselUnFinishedFragment fragment = new CounselUnFinishedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void setupViews() {
        // The refresh gesture is switched off, so pulling the list does not reload it.
        mRefreshLayout.setEnabled(false);
        // The listener indexes counsels with the clicked position, which assumes the rows match
        // the list last given to showCounsels.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("lawyer_name", counsels.get(position).getLawyerName());
                // Source code 2 opens the chat with is_from_document false. Any other code, for
                // example 1, sets it true and also passes the counsel's info id as document_id.
                if (counsels.get(position).getSource().getCode() == 2) {
                    intent.putExtra("is_from_document", false);
                } else {
                    intent.putExtra("is_from_document", true);
                    intent.putExtra("document_id", counsels.get(position).getInfoId());
                }
                intent.putExtra("conversation_id", counsels.get(position).getId());
                intent.putExtra("lawyer_id", counsels.get(position).getLawyerId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_counsel_manager;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new CounselAdapter(activity, R.layout.item_counsel_manager, counsels);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected CounselContract.Presenter createPresenter() {
        return getChildPresenter(CounselUnFinishedPresenter.class);
    }

    /**
     * The cast gives access to loadCounsels on the presenter object.
     */
    @Override
    public void loadData() {
        ((CounselContract.Presenter) presenter).loadCounsels();
    }

    // Goes back to the home screen with tab 3 selected, replacing the task
    @Override
    protected boolean handleBackPressed() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("select_tab", 3);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task before
        // HomeActivity starts, so back cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Binds the two @BindView fields on the view the base returned; onCreateView runs before
        // onViewCreated, so setupViews finds them set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showCounsels(List<CounselBean> counsels) {
        // Clearing and refilling the list keeps the object the adapter and click listener were
        // given. An empty result leaves the list empty.
        this.counsels.clear();
        this.counsels.addAll(counsels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadFailed() {
        // Only a toast is shown; the rows from the last successful load stay on screen.
        Toast.makeText(activity, R.string.request_failed, Toast.LENGTH_SHORT).show();
    }
}

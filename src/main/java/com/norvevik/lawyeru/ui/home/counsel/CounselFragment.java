/*
 * Shows the counsel home tab: a banner carousel above a three-column grid of case types, with an
 * update prompt when a newer version exists. loadData asks the presenter for banners, case types
 * and a version check. The presenter answers through the View methods on the main thread; these
 * refill the lists, restart the banner and decide whether to show PromptDialog. The dialog's
 * callbacks record the ignore_update preference and, on confirm, hand the stored download URL back
 * to the presenter.
 */
package com.norvevik.lawyeru.ui.home.counsel;

import android.app.Activity;
import android.content.Context;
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

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.data.bean.CaseType;
import com.norvevik.data.bean.banner.BannerBean;
import com.norvevik.data.bean.splash.VersionBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.dialog.PromptDialog;
import com.norvevik.lawyeru.ui.home.counsel.counselmessage.CounselMessageActivity;
import com.norvevik.lawyeru.ui.web.WebViewActivity;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;
import com.norvevik.lawyeru.ui.widget.GridDividerDecoration;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CounselFragment extends BaseRefreshRecyclerFragment
        implements PromptDialog.OnPromptActionListener, CounselContract.View {


    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    ExactRefreshLayout mRefreshLayout;
    /**
     * This list is handed to the adapter when the adapter is created, so showCaseTypes refills
     * this same list instead of assigning a new one.
     */
    private List<CaseType> caseTypes = new ArrayList<>();
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Only showVersion sets this, and onConfirm passes it on unchanged.
     */
    private String downloadUrl;

    @Override
    protected MvpPresenter createPresenter() {
        // Returns the presenter that getChildPresenter supplies for CounselPresenter; the other
        // methods cast the base presenter field back to CounselContract.Presenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_counsel;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new CounselAdapter(getActivity(), R.layout.item_counsel, caseTypes);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // prepareRecyclerView runs before the grid is built. With three columns, seven case types
        // fill rows of 3, 3 and 1.
        prepareRecyclerView();
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fields are bound right after the base view is built, because initViews reads
        // mToolbar and mRefreshLayout.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void initViews() {
        mToolbar.setOnRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChargePage();
            }
        });
        // Pull-to-refresh is turned off for this screen.
        mRefreshLayout.setEnabled(false);
    }

    private void openChargePage() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The page title comes from a string resource, and web_type 1 matches the value used for
        // banner links below.
        intent.putExtra("webactivittitle",getResources().getString(R.string.layer_web_title));
        intent.putExtra("web_view_url","http://static.counsel.example/api/dialog_charge.html");
        intent.putExtra("web_type",1);
        startActivity(intent);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new GridDividerDecoration(getActivity());
    }

    @Override
    public void loadData() {
        ((CounselContract.Presenter) presenter).loadBanners();
        ((CounselContract.Presenter) presenter).loadCaseTypes();
        int versionCode = CommonUtil.getVersionCode(activity.getApplicationContext());
        ((CounselContract.Presenter) presenter).checkVersion(versionCode, 2);
        // The listener is set again on each loadData call, replacing the previous one. A click
        // looks up the CaseType at that grid position and opens CounselMessageActivity with its id
        // and a source_id of 2.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CaseType caseType = (CaseType) adapter.getItem(position);
                Intent intent = new Intent(activity, CounselMessageActivity.class);
                intent.putExtra("caseid", caseType.getId());
                intent.putExtra("source_id", 2);
                startActivity(intent);
            }
        });

    }


    protected CounselContract.Presenter newPresenter() {
        return getChildPresenter(CounselPresenter.class);
    }

    @Override
    public void showCaseTypes(List<CaseType> lists) {
        // Clearing and then adding keeps the adapter's list instance; an empty result empties the
        // grid.
        caseTypes.clear();
        caseTypes.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError() {
        Toast.makeText(activity, R.string.request_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showBanners(final List<BannerBean> lists) {
        banners.clear();
        banners.addAll(lists);

        // The pages are built from banners, one BannerHolder per page, with white and grey dot
        // indicators centred horizontally.
        mConvenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        }, banners)
                .setPageIndicator(new int[]{R.drawable.indicator_dot_white, R.drawable.indicator_dot_grey})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Pages turn automatically every 3000 ms, that is, every three seconds, until onDetach
        // stops them.
        mConvenientBanner.startTurning(3000L);

        String className = AccordionTransformer.class.getSimpleName();
        ABaseTransformer instance;
        try {
            // The transformer is created by reflection from AccordionTransformer's simple name. If
            // that fails, the error is printed and the pager keeps its default page change.
            instance = (ABaseTransformer) Class.forName("com.ToxicBakery.viewpager.transforms." + className).newInstance();
            mConvenientBanner.getViewPager().setPageTransformer(true, instance);
        } catch (Exception e) {
            e.printStackTrace();
        }


        mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a banner whose url is null or empty does nothing; other banners open
                // WebViewActivity with that banner's title and url.
                if (lists.get(position).getUrl() == null || lists.get(position).getUrl().equals("")) {
                    return;
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("webactivittitle", lists.get(position).getTitle());
                    intent.putExtra("web_view_url", lists.get(position).getUrl());
                    intent.putExtra("web_type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mConvenientBanner.stopTurning();
    }

    @Override
    public void showVersion(VersionBean versionBean) {
        // The URL is kept for onConfirm whether or not the dialog appears.
        downloadUrl = versionBean.downUrl;
        // After the user has chosen ignore, only a jump of more than one version prompts again.
        // With the app at 5, server version 6 is skipped but 7 shows the dialog. Without the flag,
        // every reported version prompts.
        if (PreferenceUtils.getBoolean(activity, "ignore_update")) {
            int newVersion = Integer.parseInt(versionBean.version);
            int currentVersion = CommonUtil.getVersionCode(activity);
            if (newVersion > currentVersion + 1) {
                showUpdateDialog(downloadUrl);
            }
        } else {
            showUpdateDialog(downloadUrl);
        }

    }


    @Override
    public void onNoUpdate() {

    }

    public void showUpdateDialog(String url) {
        PromptDialog promptDialog = PromptDialog.newInstance();
        // The dialog is shown in the child fragment manager, tagged with its class's simple name.
        // This fragment implements its OnPromptActionListener, whose onConfirm, onIgnore and
        // onCancel follow.
        promptDialog.show(getChildFragmentManager(), promptDialog.getClass().getSimpleName());
    }

    @Override
    public void onConfirm() {
        // Confirming clears the ignore flag and asks the presenter to download the APK from the
        // URL saved by showVersion.
        PreferenceUtils.putBoolean(activity, "ignore_update", false);
        ((CounselContract.Presenter) presenter).downloadApk(activity, downloadUrl);
    }

    @Override
    public void onIgnore() {
        // Ignoring sets the flag that makes showVersion prompt only for a jump of more than one
        // version.
        PreferenceUtils.putBoolean(activity, "ignore_update", true);
    }

    @Override
    public void onCancel() {
        // Cancelling clears the flag, so the next reported version prompts again.
        PreferenceUtils.putBoolean(activity, "ignore_update", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one image view per banner page. createView makes and keeps the ImageView, and
     * UpdateUI loads that page's picture into it with Glide, stretched to fit with FIT_XY.
     */
    public class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            Glide.with(getActivity()).load(data.getPic()).into(imageView);

        }
    }


}

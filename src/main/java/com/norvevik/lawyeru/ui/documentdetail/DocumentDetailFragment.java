/*
 * Shows a document template's preview image and lets the user download the file, share its link to
 * QQ or WeChat, open the picture full screen, or go on to ordering a written document. loadData
 * asks the presenter for the template of the item code from the arguments. The presenter calls
 * back showLoading, then displayTemplate or onTemplateLoadFailed, and later the download progress
 * methods. The template field ties these steps together: the image tap, download and share paths
 * all read it. initViews wires the clicks and prepares both the share sheet and a horizontal
 * progress dialog for downloads.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.norvevik.data.bean.template.TemplateBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.pic.PictureActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 文书详情页，可以分享到各个平台，点击可以放大浏览
 */
public class DocumentDetailFragment extends MVPFragmentView implements View.OnClickListener, DocumentContract.DocumentView {
    /**
     * These fields are filled by DocumentDetailFragment$$ViewBinder, and are package-visible so
     * that class can assign them.
     */
    @BindView(R.id.document_detail_iv)
    ImageView mDocumentDetailIv;
    @BindView(R.id.download_fab)
    FloatingActionButton mDownloadFab;
    @BindView(R.id.coordinator_layout)
    RelativeLayout mCoordinatorLayout;
    @BindView(R.id.find_lawyer_to_write_bt)
    Button mFindLawyerToWriteBt;
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.document_detail_pb)
    ProgressBar mDocumentDetailPb;
    /**
     * Built in initViews, shown by showDownloadProgress and dismissed once progress reaches 100.
     */
    private ProgressDialog progressDialog;
    private String title;
    /**
     * Set by initShareFragment; a tap on the toolbar's share view shows it.
     */
    private BottomShareFragment shareFragment;
    private int itemCode;
    /**
     * Stays null until displayTemplate runs; the image tap, download and share paths all read it.
     */
    private TemplateBean template;

    @Override
    protected MvpPresenter createPresenter() {
        return createDocumentPresenter();
    }

    /**
     * These keys match the extras DocumentDetailActivity reads from its intent and the values
     * onCreate reads back.
     */
    public static DocumentDetailFragment newInstance(String title, int itemCode) {
        DocumentDetailFragment fragment = new DocumentDetailFragment();
        Bundle args = new Bundle();
        args.putString("the_detail_title", title);
        args.putInt("document_item_code", itemCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean shouldLoadLazily() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title stays null and itemCode stays 0.
        if (getArguments() != null) {
            title = getArguments().getString("the_detail_title");
            itemCode = getArguments().getInt("document_item_code");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ShareSDK is initialised each time the view is created, before any share can run.
        ShareSDK.initSDK(activity);
        initViews();
    }

    private void initViews() {
        // A null or empty title leaves the toolbar's own title in place.
        if (title != null && !title.equals("")) {
            mToolbar.setTitleText(title);
        }
        mToolbar.setOnNavigationClickListener(this);
        // throttleFirst lets the first share tap through and drops any further taps within the
        // next 500 ms, so quick repeated taps do not try to show the sheet twice.
        com.jakewharton.rxbinding.view.RxView.clicks(mToolbar.shareView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showShareDialog(aVoid);
                    }

                    private void showShareDialog(Void aVoid) {
                        // The tag is the class name, which initShareFragment uses to find a sheet
                        // the fragment manager already holds.
                        shareFragment.show(getFragmentManager(), BottomShareFragment.class.getName());
                    }
                });
        mDownloadFab.setOnClickListener(this);
        mFindLawyerToWriteBt.setOnClickListener(this);
        mDocumentDetailIv.setOnClickListener(this);
        // The dialog is created once per view and reused for each download.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载中，请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        initShareFragment();
    }

    /**
     * A new sheet is built each time the view is created, unless the system brought back the one
     * that was open; either gets the listener. Code 1 maps to WeChat and 2 to QQ; any other code
     * is ignored.
     */
    private void initShareFragment() {
        shareFragment = (BottomShareFragment) getFragmentManager().findFragmentByTag(BottomShareFragment.class.getName());
        if (shareFragment == null) {
            shareFragment = BottomShareFragment.newInstance();
        }
        shareFragment.setShareListener(new BottomShareFragment.ShareListener() {
            @Override
            public void onPlatformSelected(int platform) {
                switch (platform) {
                    case 1:
                        shareTo(Wechat.NAME);
                        break;
                    case 2:
                        shareTo(QQ.NAME);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    protected DocumentContract.Presenter createDocumentPresenter() {
        return getChildPresenter(DocumentPresenter.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_documentdetail;
    }

    /**
     * Requests the template for itemCode; the presenter calls showLoading first.
     */
    @Override
    public void loadData() {
        ((DocumentContract.Presenter) presenter).loadTemplate(itemCode);
    }

    /**
     * The picture case reads template, which stays null until displayTemplate has run; the image
     * takes taps only after that. Without a template the download has no address.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With a null template a null address is passed, and the presenter answers it with a
            // toast instead of starting a download.
            case R.id.download_fab://下载
                ((DocumentContract.Presenter) presenter).download(activity, template == null ? null : template.getDownloadUrl());
                break;
            // Opens DocumentPriceChooseFragment for the same itemCode in the activity's fl_content
            // container.
            case R.id.find_lawyer_to_write_bt://文书帮写
                ((BaseActivity) activity).addFragment(R.id.fl_content, DocumentPriceChooseFragment.newInstance(itemCode), true);
                break;
            // The toolbar's navigation icon reports here because initViews set this fragment as
            // its navigation listener.
            case R.id.simple_toolbar_navigation_icon://toolbar的返回键
                activity.finish();
                break;
            case R.id.document_detail_iv://图片
                // PictureActivity receives the preview URL and a flag marking that it was opened
                // from a document.
                Intent intent = new Intent(activity, PictureActivity.class);
                intent.putExtra("pic_url", template.getUrl());
                intent.putExtra("is_from_doc", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void displayTemplate(TemplateBean template) {
        this.template = template;
        // Glide loads the preview into the image view, and glideListener hides the progress bar
        // and makes the image clickable once it is ready.
        Glide.with(activity).load(template.getUrl())
                .listener(glideListener)
                .into(mDocumentDetailIv);
    }

    /**
     * Both methods return false, so Glide still sets the result or error image on the target
     * itself. Only success calls onImageLoaded; onException does nothing further.
     */
    final RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> glideListener = new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            onImageLoaded();
            return false;
        }
    };


    @Override
    public void onTemplateLoadFailed() {
        // Hides the bar that showLoading made visible. The image stays unclickable, since template
        // is still null.
        mDocumentDetailPb.setVisibility(View.GONE);
        Toast.makeText(activity, getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Taps on the image are blocked until onImageLoaded, because its click case reads
        // template.
        mDocumentDetailIv.setClickable(false);
        if (!mDocumentDetailPb.isShown()) {
            mDocumentDetailPb.setVisibility(View.VISIBLE);
        }
    }

    public void onImageLoaded() {
        if (mDocumentDetailPb.isShown()) {
            mDocumentDetailPb.setVisibility(View.GONE);
        }
        mDocumentDetailIv.setClickable(true);
    }

    @Override
    public void showDownloadProgress() {
        // Progress is reset to 0 so a second download does not start from the last value shown.
        progressDialog.show();
        progressDialog.setProgress(0);
    }

    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void updateDownloadProgress(int progress) {
        progressDialog.setProgress(progress);
        // At 100 the presenter stops observing the download and the dialog closes; lower values
        // only move the bar.
        if (progress == 100) {
            ((DocumentContract.Presenter) presenter).unregisterDownloadObserver();
            hideProgressDialog();
        }
        Log.d(tag, progress + "");
    }

    /**
     * 分享
     */
    private void shareTo(String platformName) {
        // Without a template there is nothing to share yet.
        if (template == null) {
            Toast.makeText(activity, "暂时没有该下载地址", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap shareImage;
        // The app icon serves as the share thumbnail for both platforms.
        shareImage = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        // Both share the template's download URL; WeChat passes share type 4 as is.
        if (platformName.equals(QQ.NAME)) {
            final cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
            sp.setTitle("律正app");
            // The title link and the share URL are both the template's download address.
            sp.setTitleUrl(template.getDownloadUrl());
            sp.setText("这是你想要的文书哦，请你过目");
            sp.setImageData(shareImage);
            sp.setUrl(template.getDownloadUrl());
            Platform qq = ShareSDK.getPlatform(platformName);
            // The listener methods are empty, so completion, error and cancel lead to nothing in
            // this screen.
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            qq.share(sp);
        } else if (platformName.equals(Wechat.NAME)) {
            final cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
            sp.setTitle("律正app");
            sp.setText("这是你想要的文书哦，请你过目");
            sp.setImageData(shareImage);
            sp.setUrl(template.getDownloadUrl());
            sp.setShareType(4);
            // Unlike the QQ branch, this lookup passes the activity as well as the platform name.
            Platform wx = ShareSDK.getPlatform(activity, Wechat.NAME);
            // 判断微信客户端是否已经安装
            boolean isInstall = wx.isClientValid();
            // The check only prints to standard output; the share below runs whether or not the
            // client is installed.
            if (isInstall) {
                System.out.println("安装了微信");
            } else {
                System.out.println("没有安装了微信");
            }

            wx.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            wx.share(sp);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

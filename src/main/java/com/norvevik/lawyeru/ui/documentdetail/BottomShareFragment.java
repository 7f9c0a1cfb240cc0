/*
 * Shows a bottom sheet with QQ and WeChat icons and reports which icon was tapped. The host must
 * call setShareListener before the sheet is shown. On a tap, onClick stores a code in
 * selectedPlatform (2 for QQ, 1 for WeChat), passes it to the listener and dismisses the sheet.
 * The icons are wired by ButterKnife.bind in onCreateView.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvevik.lawyeru.R;

public class BottomShareFragment extends BottomSheetDialogFragment {
    /**
     * 分享的类唯一标识    1代表微信  2代表qq
     */
    public int selectedPlatform;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pop_share,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * The arguments bundle is set but carries no values.
     */
    public static BottomShareFragment newInstance() {
        Bundle args = new Bundle();
        BottomShareFragment fragment = new BottomShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so the flag is added to the dialog's
        // window only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @OnClick({R.id.pop_share_qq_iv, R.id.pop_share_wechat_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_share_qq_iv:
                selectedPlatform = 2;
                // The listener runs before dismiss, so the host reacts while the sheet is still on
                // screen.
                shareListener.onPlatformSelected(selectedPlatform);
                dismiss();
                break;
            case R.id.pop_share_wechat_iv:
                selectedPlatform = 1;
                shareListener.onPlatformSelected(selectedPlatform);
                dismiss();
                break;
            // Any other view id does nothing and leaves selectedPlatform unchanged.
            default:
                break;
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Held only in this field and not in the arguments, so a sheet the system restores has no
     * listener until its host sets one again.
     */
    private ShareListener shareListener;

    public interface ShareListener {
        /**
         * 如果是分享到qq则回调2，如果分享到微信会回调1
         */
        void onPlatformSelected(int platform);
    }
}

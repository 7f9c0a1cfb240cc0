/*
 * Offers three actions, confirm, cancel and ignore, as clickable text views and forwards the
 * chosen one to the host. Each tap first dismisses the dialog. It then calls the matching
 * OnPromptActionListener method on the parent fragment if that fragment implements the interface,
 * otherwise on the activity if the activity does. If neither implements it, the tap only closes
 * the dialog.
 */
package com.norvevik.lawyeru.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.BaseDialog;

public class PromptDialog extends BaseDialog implements View.OnClickListener {
    private TextView versionNoticeTextView;
    private TextView confirmTextView;
    private TextView cancelTextView;
    private TextView ignoreTextView;

    /**
     * Takes no input, so the arguments bundle stays empty.
     */
    public static PromptDialog newInstance() {
        Bundle args = new Bundle();
        PromptDialog fragment = new PromptDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        versionNoticeTextView = (TextView) (view.findViewById(R.id.version_notice_tv));
        confirmTextView = (TextView) (view.findViewById(R.id.confirm_tv));
        cancelTextView = (TextView) (view.findViewById(R.id.cancel_tv));
        ignoreTextView = (TextView) (view.findViewById(R.id.ignore_tv));

        // All three share this class's onClick, which tells them apart by view id.
        confirmTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        ignoreTextView.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.confirm_tv:
                dismiss();

                // The parent fragment is checked first, so a dialog shown from a fragment reports
                // there even when the activity also implements the interface.
                if (getParentFragment() != null && getParentFragment() instanceof OnPromptActionListener) {
                    OnPromptActionListener listener = (OnPromptActionListener) getParentFragment();
                    listener.onConfirm();
                } else if (getActivity() != null && getActivity() instanceof OnPromptActionListener) {
                    OnPromptActionListener listener = (OnPromptActionListener) getActivity();
                    listener.onConfirm();
                }
                break;

            // Cancel is reported to the host through onCancel, unlike QueryPriceDialog and
            // ChooseTimeDialog, where cancel only dismisses.
            case R.id.cancel_tv:
                dismiss();
                if (getParentFragment() != null && getParentFragment() instanceof OnPromptActionListener) {
                    OnPromptActionListener listener = (OnPromptActionListener) getParentFragment();
                    listener.onCancel();
                } else if (getActivity() != null && getActivity() instanceof OnPromptActionListener) {
                    OnPromptActionListener listener = (OnPromptActionListener) getActivity();
                    listener.onCancel();
                }
                break;

            // Ignore follows the same dismiss-then-notify path and ends in onIgnore.
            case R.id.ignore_tv:
                dismiss();

                if (getParentFragment() != null && getParentFragment() instanceof OnPromptActionListener) {
                    OnPromptActionListener listener = (OnPromptActionListener) getParentFragment();
                    listener.onIgnore();
                } else if (getActivity() != null && getActivity() instanceof OnPromptActionListener) {
                    OnPromptActionListener listener = (OnPromptActionListener) getActivity();
                    listener.onIgnore();
                }
                break;
        }
    }

    /**
     * Implemented by the host fragment or activity; at most one of these methods is called per
     * tap, after the dialog is dismissed.
     */
    public interface OnPromptActionListener {
        void onConfirm();

        void onIgnore();

        void onCancel();
    }
}

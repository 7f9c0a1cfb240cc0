/*
 * Shows a per-use price and asks the user to confirm it. newInstance stores the price in the
 * arguments, onCreate reads it back, and initViews formats it into the text view. Confirming
 * dismisses the dialog and calls OnPriceConfirmListener on the parent fragment or, failing that,
 * the activity, while cancelling only dismisses.
 */
package com.norvevik.lawyeru.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.BaseDialog;

public class QueryPriceDialog extends BaseDialog implements View.OnClickListener {
    private TextView priceTextView;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Stays 0 when the dialog is created without arguments, in which case it shows "0元/次".
     */
    private int price;

    public static QueryPriceDialog newInstance(int price) {
        QueryPriceDialog fragment = new QueryPriceDialog();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putInt("dialog_price_key", price);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            price = getArguments().getInt("dialog_price_key");
        }
    }

    @Override
    protected void initViews(View view) {
        priceTextView = (TextView) (view.findViewById(R.id.dialog_price));
        cancelButton = (Button) (view.findViewById(R.id.dialog_price_cancle));
        confirmButton = (Button) (view.findViewById(R.id.dialog_price_confirm));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Formats the amount with the per-use suffix, e.g. a price of 200 shows "200元/次".
        priceTextView.setText(price + "元/次");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_price;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_price_cancle:
                dismiss();
                break;

            case R.id.dialog_price_confirm:
                dismiss();
                // No value is passed back, only the confirmation itself.
                if (getParentFragment() != null && getParentFragment() instanceof OnPriceConfirmListener) {
                    OnPriceConfirmListener listener = (OnPriceConfirmListener) getParentFragment();
                    listener.onPriceConfirmed();
                } else if (getActivity() != null && getActivity() instanceof OnPriceConfirmListener) {
                    OnPriceConfirmListener listener = (OnPriceConfirmListener) getActivity();
                    listener.onPriceConfirmed();
                }
                break;
        }
    }

    /**
     * Implemented by the host fragment or activity to learn that the shown price was accepted.
     */
    public interface OnPriceConfirmListener {
        void onPriceConfirmed();
    }
}

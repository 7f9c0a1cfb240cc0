/*
 * Shows a bottom sheet with six case-type choices and reports the user's pick as a number.
 * ButterKnife binds the views and the click handler after inflation. Each click stores a code in
 * selectedType, passes it to the registered listener, then dismisses the sheet. A listener must be
 * set through setListener before any item is clicked.
 */
package com.norvevik.lawyeru.calculator;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvevik.lawyeru.R;

public class CalculatorBottomFragment extends BottomSheetDialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_bottom_shit_casetype,container,false);
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Creates the fragment with an empty argument bundle, so no options are passed in.
     */
    public static CalculatorBottomFragment newInstance() {
        final Bundle args = new Bundle();
        CalculatorBottomFragment chooseCaseTypeDialog = new CalculatorBottomFragment();
        chooseCaseTypeDialog.setArguments(args);
        return chooseCaseTypeDialog;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so older devices keep the
        // default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }
    @BindView(R.id.brief_fee_tv)
    TextView briefFeeTv;
    @BindView(R.id.maintenamce_costs_tv)
    TextView maintenamceCostTv;
    @BindView(R.id.execution_fee_tv)
    TextView executionFeeTv;
    @BindView(R.id.divoce_ll)
    LinearLayout divoceLl;
    @BindView(R.id.personality_ll)
    LinearLayout personalityLl;
    @BindView(R.id.case_type_close_iv)
    ImageView caseTypeCloseIv;
    /**
     * Receives the chosen code. It stays null until setListener is called, and onClick calls it
     * directly, so it must be set before the sheet is clicked.
     */
    private OnTypeSelectedListener listener ;
    /**
     * Starts at 2 and is overwritten by each click: brief_fee_tv gives 1, maintenamce_costs_tv 2,
     * execution_fee_tv 3, divoce_ll 4, personality_ll 5 and case_type_close_iv 6.
     */
    protected int selectedType = 2;

    @OnClick({R.id.brief_fee_tv, R.id.maintenamce_costs_tv, R.id.execution_fee_tv, R.id.divoce_ll, R.id.personality_ll, R.id.case_type_close_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.brief_fee_tv:
                selectedType = 1;
                listener.onTypeSelected(selectedType);
                dismiss();
                break;
            case R.id.maintenamce_costs_tv:
                selectedType = 2;
                listener.onTypeSelected(selectedType);
                dismiss();
                break;
            case R.id.execution_fee_tv:
                selectedType = 3;
                listener.onTypeSelected(selectedType);
                dismiss();
                break;
            case R.id.divoce_ll:
                selectedType = 4;
                listener.onTypeSelected(selectedType);
                dismiss();
                break;
            case R.id.personality_ll:
                selectedType = 5;
                listener.onTypeSelected(selectedType);
                dismiss();
                break;
            // The close icon is not special-cased: it also reports a code, 6, to the listener
            // before dismissing, so the listener has to tell closing apart from a real choice.
            case R.id.case_type_close_iv:
                selectedType = 6;
                listener.onTypeSelected(selectedType);
                dismiss();
                break;
        }
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int selectedType);
    }
}

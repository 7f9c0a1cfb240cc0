/*
 * Lets the user pick morning or afternoon with two checkboxes that are kept mutually exclusive,
 * then reports the pick to its host. initViews wires the buttons, checks morning by default and
 * attaches listeners that force the other box into the opposite state. On confirm, onClick
 * dismisses and sends 1 or 2 to the parent fragment or, failing that, the activity, if it
 * implements OnTimeChosenListener.
 */
package com.norvevik.lawyeru.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.BaseDialog;

public class ChooseTimeDialog extends BaseDialog implements View.OnClickListener {
    private CheckBox morningCheckBox;
    private CheckBox afternoonCheckBox;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * The arguments bundle stays empty because the dialog needs no input.
     */
    public static ChooseTimeDialog newInstance() {
        Bundle args = new Bundle();
        ChooseTimeDialog fragment = new ChooseTimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        morningCheckBox = (CheckBox) view.findViewById(R.id.choosetime_dialog_morning_ck);
        afternoonCheckBox = (CheckBox) view.findViewById(R.id.choosetime_dialog_afternoon_ck);
        confirmButton = (Button) view.findViewById(R.id.dialog_choosetime_confirm);
        cancelButton = (Button) view.findViewById(R.id.dialog_choosetime_cancle);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Set before the listeners are attached, so this default fires no change callback.
        morningCheckBox.setChecked(true);

        morningCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking one box checks the other, so one of them stays checked. Tapping
                // afternoon, for example, unchecks morning, whose listener then sets afternoon
                // checked again. Afternoon is already checked, so CompoundButton fires no further
                // change and the chain stops.
                if (isChecked) {
                    afternoonCheckBox.setChecked(false);
                } else {
                    afternoonCheckBox.setChecked(true);
                }
            }
        });

        afternoonCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    morningCheckBox.setChecked(false);
                } else {
                    morningCheckBox.setChecked(true);
                }
            }
        });

        //1 上午   2 下午
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choosetime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_choosetime_cancle:
                // Cancel only dismisses; no listener is told.
                dismiss();
                break;

            case R.id.dialog_choosetime_confirm:
                dismiss();
                // The parent fragment is tried before the activity; if neither implements the
                // interface, the choice is dropped.
                if (getParentFragment() != null && getParentFragment() instanceof ChooseTimeDialog.OnTimeChosenListener) {
                    ChooseTimeDialog.OnTimeChosenListener listener = (ChooseTimeDialog.OnTimeChosenListener) getParentFragment();
                    // Morning maps to 1 and anything else to 2, relying on the listeners to keep
                    // one box checked.
                    if (morningCheckBox.isChecked()) {
                        listener.onTimeChosen(1);
                    } else {
                        listener.onTimeChosen(2);
                    }

                } else if (getActivity() != null && getActivity() instanceof ChooseTimeDialog.OnTimeChosenListener) {
                    ChooseTimeDialog.OnTimeChosenListener listener = (ChooseTimeDialog.OnTimeChosenListener) getActivity();
                    if (morningCheckBox.isChecked()) {
                        listener.onTimeChosen(1);
                    } else {
                        listener.onTimeChosen(2);
                    }
                }
                break;
        }
    }


    public interface OnTimeChosenListener {
        /**
         * timeType is 1 (morning) or 2 (afternoon), as sent from onClick.
         */
        void onTimeChosen(int timeType);
    }
}

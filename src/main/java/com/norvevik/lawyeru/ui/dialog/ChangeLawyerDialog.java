/*
 * Shows a single-choice list of four named entries and reports the chosen one to its host.
 * initViews builds the LawyerItem list for ChangeLawyerAdapter. It also registers a child-click
 * handler that rebuilds that list on each checkbox tap and records the tapped position in
 * selectedIndex. On confirm, onClick dismisses the dialog and sends selectedIndex plus one to the
 * parent fragment or, failing that, the activity, whichever implements OnLawyerChangeListener.
 */
package com.norvevik.lawyeru.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ChangeLawyerDialog extends BaseDialog implements View.OnClickListener {


    private RecyclerView recyclerView;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter drawing the old one.
     */
    private List<LawyerItem> lawyerItems;
    private ChangeLawyerAdapter adapter;
    private String[] itemNames;
    /**
     * Only a scratch reference for the item being built in the loops; the choice itself lives in
     * selectedIndex.
     */
    private LawyerItem selectedItem;
    /**
     * Starts at 0, matching the entry checked by default, so confirming without a tap reports 1.
     */
    private int selectedIndex;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews(View view) {

        itemNames = getContext().getResources().getStringArray(R.array.change_lawyer_item);

        // the first entry is checked by default
        lawyerItems = new ArrayList<>();
        // The count is fixed at four, so the change_lawyer_item array must hold at least four
        // names or the indexing throws.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                selectedItem = new LawyerItem(itemNames[i], true);
            } else {
                selectedItem = new LawyerItem(itemNames[i], false);
            }

            lawyerItems.add(selectedItem);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        cancelButton = (Button) view.findViewById(R.id.dialog_changelawyer_cancle);
        confirmButton = (Button) view.findViewById(R.id.dialog_changelawyer_confirm);
        adapter = new ChangeLawyerAdapter(R.layout.item_dialog_changelawyer, lawyerItems);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.dialog_checkbox:
                        // rebuild the list so that only the clicked entry stays checked
                        CheckBox checkBox = (CheckBox) view;
                        lawyerItems.clear();
                        for (int i = 0; i < 4; i++) {
                            // isChecked reads the box after the tap has toggled it. If the tap
                            // cleared the checked entry, all four come back unchecked and
                            // selectedIndex keeps its earlier value.
                            if (checkBox.isChecked() && i == position) {
                                selectedIndex = position;
                                selectedItem = new LawyerItem(itemNames[i], true);
                            } else {
                                selectedItem = new LawyerItem(itemNames[i], false);
                            }

                            lawyerItems.add(selectedItem);

                        }
                        // Redraws every row from the rebuilt list, which is what unchecks the
                        // previously selected box.
                        adapter.notifyDataSetChanged();

                }
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_changelawyer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_changelawyer_cancle:
                if (getDialog() != null && getDialog().isShowing()) {
                    dismiss();
                }
                break;

            case R.id.dialog_changelawyer_confirm:
                // Notifies only while the dialog is showing, and dismisses first; a host that
                // implements neither interface gets no callback.
                if (getDialog() != null && getDialog().isShowing()) {
                    dismiss();
                    if (getParentFragment() != null && getParentFragment() instanceof OnLawyerChangeListener) {
                        OnLawyerChangeListener listener = (OnLawyerChangeListener) getParentFragment();
                        // Converts the zero-based position to one-based, e.g. the third entry
                        // (position 2) is sent as 3.
                        listener.onChangeLawyer(selectedIndex + 1);
                    } else if (getActivity() != null && getActivity() instanceof OnLawyerChangeListener) {
                        OnLawyerChangeListener listener = (OnLawyerChangeListener) getActivity();
                        listener.onChangeLawyer(selectedIndex + 1);
                    }
                }
                break;
        }
    }


    public interface OnLawyerChangeListener {
        // receives the selected entry's index plus one
        void onChangeLawyer(int reason);
    }

}

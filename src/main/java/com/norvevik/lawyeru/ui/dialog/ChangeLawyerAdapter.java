/*
 * Binds each LawyerItem to one row's checkbox, setting the label and checked state from the item.
 */
package com.norvevik.lawyeru.ui.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lawyeru.R;

import java.util.List;

public class ChangeLawyerAdapter extends BaseQuickAdapter<LawyerItem> {
    public ChangeLawyerAdapter(int layoutResId, List<LawyerItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LawyerItem item) {

        helper.setText(R.id.dialog_checkbox, item.getName());
        helper.setChecked(R.id.dialog_checkbox, item.isChecked());
        // Routes checkbox taps to the adapter's child-click listener, which ChangeLawyerDialog
        // sets to rebuild the selection.
        helper.setOnClickListener(R.id.dialog_checkbox, new OnItemChildClickListener());


    }
}

/*
 * Shows a read-only summary of one lawyer passed in through newInstance. The bean travels in the
 * fragment arguments and is read back in onCreate. initViews then fills four text views from it,
 * so it depends on onCreate having already run.
 */
package com.norvevik.lawyeru.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.norvevik.data.bean.LawyerPortraitInfoBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.BaseDialog;

import java.util.List;

public class LayerIconDialog extends BaseDialog {


    TextView nameTextView;
    TextView maxPriceTextView;
    TextView goodAtTextView;
    TextView workTimeTextView;
    private LawyerPortraitInfoBean lawyer;

    @Override
    protected void initViews(View view) {
        nameTextView = (TextView) view.findViewById(R.id.layericon_layername_tv);
        String realName = lawyer.getRealName();
        // Shows only the first character of realName followed by 律师, e.g. a realName of "ABC"
        // shows "A律师"; realName must be non-empty or substring throws.
        nameTextView.setText(realName.substring(0, 1) + "律师");

        maxPriceTextView = (TextView) view.findViewById(R.id.lawyericon_max_tv);
        maxPriceTextView.setText(getString(R.string.lawyericon_max_tv) + ":" + lawyer.getMaxPrice());

        goodAtTextView = (TextView) view.findViewById(R.id.lawyericon_good_at);
        List<String> caseList = lawyer.getCaseList();
        StringBuilder builder = new StringBuilder();
        // For the list [a, b], this builds ":a,b,", and cutting the last character yields ":a,b".
        // For an empty list only ":" is built, and the cut leaves an empty string.
        builder.append(":");
        for (String kind : caseList) {
            builder.append(kind);
            builder.append(",");
        }
        // drop the trailing separator
        String goodAtString = builder.substring(0, builder.length() - 1);
        goodAtTextView.setText(getString(R.string.lawyericon_good_at) + goodAtString);
        workTimeTextView = (TextView) view.findViewById(R.id.lawyer_icon_time);
        workTimeTextView.setText(getString(R.string.lawyer_icon_time) + ":" + lawyer.getWorkTime() + "年");

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layericon;
    }

    public static LayerIconDialog newInstance(LawyerPortraitInfoBean lawyer) {
        LayerIconDialog layerIconDialog = new LayerIconDialog();
        Bundle args = new Bundle();
        // The same key is read back in onCreate, so the two must stay identical.
        args.putParcelable("lawyer_icon_delivery_key", lawyer);
        layerIconDialog.setArguments(args);
        return layerIconDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lawyer = getArguments().getParcelable("lawyer_icon_delivery_key");
    }
}

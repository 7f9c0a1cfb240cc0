/*
 * Fills each grid cell of the case-type list: the item's name goes into the text view, and its
 * logo is loaded into the image view with Glide, using the context passed at construction.
 */
package com.norvevik.lawyeru.ui.home.counsel;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.data.bean.CaseType;
import com.norvevik.lawyeru.R;

import java.util.List;

public class CounselAdapter extends BaseQuickAdapter<CaseType> {
    /**
     * Context for the Glide requests; the fragment passes its activity.
     */
    private Context context;

    public CounselAdapter(Context context, int layoutResId, List<CaseType> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseType item) {
        helper.setText(R.id.item_counsel_tv,item.getName());
        ImageView imageView = helper.getView(R.id.item_counsel_iv);
        Glide.with(context).load(item.getLogo()).into(imageView);
    }
}

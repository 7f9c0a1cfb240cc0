/*
 * Fills each grid item with a document's title and loads the document's logo URL into the item's
 * image through Glide.
 */
package com.norvevik.lawyeru.ui.home.document;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.data.bean.DocumentHomeBean;
import com.norvevik.lawyeru.R;

import java.util.List;

public class DocumentAdapter extends BaseQuickAdapter<DocumentHomeBean> {

    /**
     * Kept for Glide.with, which ties the image requests to this context.
     */
    private Context context;

    public DocumentAdapter(Context context,int layoutResId, List<DocumentHomeBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentHomeBean item) {
        helper.setText(R.id.item_counsel_tv, item.getTitle());
        ImageView iconIV = helper.getView(R.id.item_counsel_iv);
        Glide.with(context)
                .load(item.getLogo()).into(iconIV);
    }
}

/*
 * Binds each CounselBean to one list row. It loads the item's logo into the row image with Glide
 * and shows the first character of the lawyer name followed by "律师". It also shows the item's
 * content as the last-message text. The context is kept only so Glide can be started from it.
 */
package com.norvevik.lawyeru.ui.counselmanager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.data.bean.CounselBean;
import com.norvevik.lawyeru.R;

import java.util.List;

public class CounselAdapter extends BaseQuickAdapter<CounselBean> {

    private Context context;

    public CounselAdapter(Context context, int layoutResId, List<CounselBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CounselBean item) {

        ImageView imageView=helper.getView(R.id.item_counsel_manager_iv);
        // The placeholder image shows until the logo load finishes, and also stays when the logo
        // cannot be loaded.
        Glide.with(context).load(item.getLogo()).placeholder(R.mipmap.lawyer_head_order).into(imageView);

        // Skips null or empty names, on which substring(0, 1) would throw. The label is then
        // emptied, so a reused row shows no other counsel's lawyer.
        if (item.getLawyerName() != null && !item.getLawyerName().equals("")) {
            helper.setText(R.id.item_counsel_manager_lawyername_tv, item.getLawyerName().substring(0, 1) + "律师");
        } else {
            helper.setText(R.id.item_counsel_manager_lawyername_tv, "");
        }

        helper.setText(R.id.item_counsel_manager_lastmsg_tv, item.getContent());

    }
}

/*
 * Binds fifteen views of MineFragment to its fields and clears them again. bind creates a
 * MineFragmentBinding, whose constructor looks up each id in source and assigns the typed view.
 * The returned Unbinder's unbind sets every field to null, along with its own target reference.
 * Unlike the tool screen's binder it has no base binder, so it keeps the target reference itself.
 */
package com.norvevik.lawyeru.ui.home.mine;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.FrankCircleImageView;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {

    @Override 
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MineFragmentBinding<T>(target, finder, source);
    }

    protected static class MineFragmentBinding<T extends MineFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind, and unbind uses null to detect a second call.
         */
        protected T target;

        protected MineFragmentBinding(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: a missing id or a view of another class fails the bind, and
            // the quoted field name labels that error.
            target.mToolbar = finder.findRequiredViewAsType(source,
                    R.id.toolbar, "field 'mToolbar'",
                    SimpleToolbar.class);
            target.mMineOrderManagerIv = finder.findRequiredViewAsType(source,
                    R.id.mine_order_manager_iv, "field 'mMineOrderManagerIv'",
                    ImageView.class);
            target.mMineOrderManagerQueryAllIv = finder.findRequiredViewAsType(source,
                    R.id.mine_order_manager_query_all_iv, "field 'mMineOrderManagerQueryAllIv'",
                    ImageView.class);
            target.mMineOrderManage = finder.findRequiredViewAsType(source,
                    R.id.mine_order_manage, "field 'mMineOrderManage'",
                    RelativeLayout.class);
            target.mMineCounselManagerIv = finder.findRequiredViewAsType(source,
                    R.id.mine_counsel_manager_iv, "field 'mMineCounselManagerIv'",
                    ImageView.class);
            target.mMineCounselManagerQueryAllIv = finder.findRequiredViewAsType(source,
                    R.id.mine_counsel_manager_query_all_iv, "field 'mMineCounselManagerQueryAllIv'",
                    ImageView.class);
            target.mMineCounselManager = finder.findRequiredViewAsType(source,
                    R.id.mine_counsel_manager, "field 'mMineCounselManager'",
                    RelativeLayout.class);
            target.mMineSetManagerIv = finder.findRequiredViewAsType(source,
                    R.id.mine_set_manager_iv, "field 'mMineSetManagerIv'",
                    ImageView.class);
            target.mMineSetManagerQueryAllIv = finder.findRequiredViewAsType(source,
                    R.id.mine_set_manager_query_all_iv, "field 'mMineSetManagerQueryAllIv'",
                    ImageView.class);
            target.mMineSetManager = finder.findRequiredViewAsType(source,
                    R.id.mine_set_manager, "field 'mMineSetManager'",
                    RelativeLayout.class);
            // The head view is requested as FrankCircleImageView, so the layout's mine_head_iv
            // must be of that class or the bind fails.
            target.mMineHeadIv = finder.findRequiredViewAsType(source,
                    R.id.mine_head_iv, "field 'mMineHeadIv'",
                    FrankCircleImageView.class);
            target.mMinePhoneTitle = finder.findRequiredViewAsType(source,
                    R.id.mine_phone_title, "field 'mMinePhoneTitle'",
                    TextView.class);
            target.mMinePhoneTv1 = finder.findRequiredViewAsType(source,
                    R.id.mine_phone_tv1, "field 'mMinePhoneTv1'",
                    TextView.class);
            target.mMinePhoneTv2 = finder.findRequiredViewAsType(source,
                    R.id.mine_phone_tv2, "field 'mMinePhoneTv2'",
                    TextView.class);
            target.mMinePhoneTv3 = finder.findRequiredViewAsType(source,
                    R.id.mine_phone_tv3, "field 'mMinePhoneTv3'",
                    TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws instead of passing silently, because the first one already
            // set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mToolbar = null;
            target.mMineOrderManagerIv = null;
            target.mMineOrderManagerQueryAllIv = null;
            target.mMineOrderManage = null;
            target.mMineCounselManagerIv = null;
            target.mMineCounselManagerQueryAllIv = null;
            target.mMineCounselManager = null;
            target.mMineSetManagerIv = null;
            target.mMineSetManagerQueryAllIv = null;
            target.mMineSetManager = null;
            target.mMineHeadIv = null;
            target.mMinePhoneTitle = null;
            target.mMinePhoneTv1 = null;
            target.mMinePhoneTv2 = null;
            target.mMinePhoneTv3 = null;

            // Dropping the reference releases the fragment and arms the check above for any later
            // call.
            this.target = null;
        }
    }
}

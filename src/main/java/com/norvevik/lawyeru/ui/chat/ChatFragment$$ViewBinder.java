/*
 * Connects ChatFragment's view fields to the views in its layout, then clears them again. bind
 * creates a ChatFragmentUnbinder. Its constructor lets the base binding run first, then finds each
 * of the nineteen chat views by resource id and expected type. unbind runs the base unbind and
 * then sets the same nineteen fields to null. The fields set in the constructor and those nulled
 * in unbind must stay the same set, so adding or removing a view means editing both places.
 */
package com.norvevik.lawyeru.ui.chat;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment$$ViewBinder;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.ui.widget.VoiceView;

/**
 * Typed to ChatFragment or a subclass, so each assignment below can write the fragment's
 * package-level view fields directly from this package.
 */
public class ChatFragment$$ViewBinder<T extends ChatFragment> extends BaseRefreshRecyclerFragment$$ViewBinder<T>{

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call makes a new unbinder that holds the target; the caller keeps it and calls
        // unbind to release the views.
        return new ChatFragmentUnbinder<>(target, finder, source);
    }

    protected static class ChatFragmentUnbinder<T extends ChatFragment> extends BaseRefreshRecyclerFragment$$ViewBinder.Binding<T> {

        /**
         * source is the object the finder searches for views. Each description string names the
         * field in the error raised when a required view is missing or has another type.
         */
        protected ChatFragmentUnbinder(T target, Finder finder, Object source) {
            // The base binding runs before the chat-specific lookups below.
            super(target, finder, source);

            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", ExactRefreshLayout.class);
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
            target.mChatEdit = finder.findRequiredViewAsType(source,R.id.chat_edit,"field 'mChatEdit'", EditText.class);
            target.mChatChangetoVoice = finder.findRequiredViewAsType(source,R.id.chat_changeto_voice,"field 'mChatChangetoVoice'", ImageButton.class);
            target.mChatTakephoto = finder.findRequiredViewAsType(source,R.id.chat_takephoto,"field 'mChatTakephoto'",ImageButton.class);
            target.mChatGallery = finder.findRequiredViewAsType(source,R.id.chat_gallery,"field 'mChatGallery'",ImageButton.class);
            target.mChatRedEnvelope = finder.findRequiredViewAsType(source,R.id.chat_red_envelope,"field 'mChatRedEnvelope'",ImageButton.class);
            target.mSendVoice = finder.findRequiredViewAsType(source, R.id.send_voice,"field 'mSendVoice'",VoiceView.class);
            target.mChatRedGridview = finder.findRequiredViewAsType(source,R.id.chat_red_gridview,"field 'mChatRedGridview'",RecyclerView.class);
            target.mChatLl = finder.findRequiredViewAsType(source,R.id.chat_ll,"field 'mChatLl'", LinearLayout.class);

            target.mChatRlContainer = finder.findRequiredViewAsType(source,R.id.chat_rl_container,"field 'mChatRlContainer'", RelativeLayout.class);
            target.mSendmsgEnable = finder.findRequiredViewAsType(source,R.id.sendmsg_enable,"field 'mSendmsgEnable'", Button.class);
            target.mSendmsgUnable = finder.findRequiredViewAsType(source,R.id.sendmsg_unable,"field 'mSendmsgUnable'", Button.class);
            target.mChatLockBt = finder.findRequiredViewAsType(source,R.id.chat_lock_bt,"field 'mChatLockBt'",Button.class);
            target.mChatGoappointmentBt = finder.findRequiredViewAsType(source,R.id.chat_goappointment_bt,"field 'mChatGoappointmentBt'", Button.class);
            target.mQuetyPriceFab = finder.findRequiredViewAsType(source,R.id.quety_price_fab,"field 'mQuetyPriceFab'", FloatingActionButton.class);
            target.mChatRl = finder.findRequiredViewAsType(source,R.id.chat_rl,"field 'mChatRl'",RelativeLayout.class);
            target.mChatEditLl = finder.findRequiredViewAsType(source,R.id.chat_edit_ll,"field 'mChatEditLl'",LinearLayout.class);
        }

        @Override
        public void unbind() {
            // The target is copied to a local before super.unbind() runs, so the nulling below
            // still reaches this fragment whatever the base class does with its own reference.
            T target = this.target;

            super.unbind();

            // After this the fragment holds none of these views, so fragment code must not touch
            // these fields once unbind has run.
            target.mRecyclerView = null;
            target.mRefreshLayout = null;
            target.mToolbar = null;
            target.mChatEdit = null;
            target.mChatChangetoVoice = null;
            target.mChatTakephoto = null;
            target.mChatGallery = null;
            target.mChatRedEnvelope = null;
            target.mSendVoice = null;
            target.mChatRedGridview = null;
            target.mChatLl = null;
            target.mChatRlContainer = null;
            target.mSendmsgEnable = null;
            target.mSendmsgUnable = null;
            target.mChatLockBt = null;
            target.mChatGoappointmentBt = null;
            target.mQuetyPriceFab = null;
            target.mChatRl = null;
            target.mChatEditLl = null;
        }
    }
}

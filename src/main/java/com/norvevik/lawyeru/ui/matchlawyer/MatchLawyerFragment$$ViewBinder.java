/*
 * Binds the nine views that MatchLawyerFragment uses from its layout and later clears them again.
 * bind returns an InnerUnbinder whose constructor fills each target field through the Finder;
 * unbind sets every field back to null and drops the target, so one unbinder serves exactly one
 * bind and unbind cycle.
 */
package com.norvevik.lawyeru.ui.matchlawyer;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.TimeView;

public class MatchLawyerFragment$$ViewBinder<T extends com.norvevik.lawyeru.ui.matchlawyer.MatchLawyerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen inside the constructor, so the fragment's fields are already set when
    // this returns.
    return new com.norvevik.lawyeru.ui.matchlawyer.MatchLawyerFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.norvevik.lawyeru.ui.matchlawyer.MatchLawyerFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and cast to the field's type; the quoted field name is used in the
      // error if the id is absent or the view has another type.
      target.mWaitingLayerTimeview = finder.findRequiredViewAsType(source, R.id.waiting_layer_timeview, "field 'mWaitingLayerTimeview'", TimeView.class);
      target.mWaitingLayerFindlayer = finder.findRequiredViewAsType(source, R.id.waiting_layer_findlayer, "field 'mWaitingLayerFindlayer'", LinearLayout.class);
      target.mWaitingLayerWaitingReceive = finder.findRequiredViewAsType(source, R.id.waiting_layer_waiting_receive, "field 'mWaitingLayerWaitingReceive'", LinearLayout.class);
      target.mWaitingLayerReceived = finder.findRequiredViewAsType(source, R.id.waiting_layer_received, "field 'mWaitingLayerReceived'", LinearLayout.class);
      target.mWaitingLayerCancle = finder.findRequiredViewAsType(source, R.id.waiting_layer_cancle, "field 'mWaitingLayerCancle'", Button.class);
      target.mWaitingLawyerPbIv = finder.findRequiredViewAsType(source, R.id.waiting_lawyer_pb_iv, "field 'mWaitingLawyerPbIv'", ImageView.class);
      target.mWaitingLayerFindlawyerTv = finder.findRequiredViewAsType(source, R.id.waiting_layer_findlawyer_tv, "field 'mWaitingLayerFindlawyerTv'", TextView.class);
      target.mWaitingLawyerReceiveTv = finder.findRequiredViewAsType(source, R.id.waiting_lawyer_receive_tv, "field 'mWaitingLawyerReceiveTv'", TextView.class);
      target.mWaitingLaywerReceivedTv = finder.findRequiredViewAsType(source, R.id.waiting_laywer_received_tv, "field 'mWaitingLaywerReceivedTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWaitingLayerTimeview = null;
      target.mWaitingLayerFindlayer = null;
      target.mWaitingLayerWaitingReceive = null;
      target.mWaitingLayerReceived = null;
      target.mWaitingLayerCancle = null;
      target.mWaitingLawyerPbIv = null;
      target.mWaitingLayerFindlawyerTv = null;
      target.mWaitingLawyerReceiveTv = null;
      target.mWaitingLaywerReceivedTv = null;

      // Dropping the fragment reference marks this unbinder as used and stops it holding the
      // fragment.
      this.target = null;
    }
  }
}

/*
 * Binds the six view fields of CounselMessageActivity to the views with matching ids, found
 * through a Finder on the given source, and clears them again on unbind. bind returns a binding
 * object that holds the target for its lifetime. Unbind is meant to run once: it nulls every field
 * and then drops the target, so a second call throws.
 */
package com.norvevik.lawyeru.ui.home.counsel.counselmessage;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class CounselMessageActivity$$ViewBinder<T extends CounselMessageActivity> implements ViewBinder<T> {
  /**
   * Each call builds a new binding, and every lookup runs in its constructor, so the target's
   * fields are set once this returns.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new CounselMessageActivityBinding<>(target, finder, source);
  }

  protected static class CounselMessageActivityBinding<T extends CounselMessageActivity> implements Unbinder {
    protected T target;

    /**
     * The target is stored first so unbind can later reach the same activity; the lookups below
     * then fill its fields in place.
     */
    protected CounselMessageActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent from the source or the view is of another
      // type. The quoted field text is used in that error.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mCounselmessageChooseCityTv = finder.findRequiredViewAsType(source, R.id.counselmessage_choose_city_tv, "field 'mCounselmessageChooseCityTv'", TextView.class);
      target.mCounselmessageChooseCityIv = finder.findRequiredViewAsType(source, R.id.counselmessage_choose_city_iv, "field 'mCounselmessageChooseCityIv'", ImageView.class);
      target.mCounselMessageBt = finder.findRequiredViewAsType(source, R.id.counsel_message_bt, "field 'mCounselMessageBt'", Button.class);
      target.mCounselMsgEt = finder.findRequiredViewAsType(source, R.id.counsel_msg_et, "field 'mCounselMsgEt'", EditText.class);
      target.mChooseCityRl = finder.findRequiredViewAsType(source, R.id.choose_city_rl, "field 'mChooseCityRl'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // this.target is nulled at the end of unbind, so a repeated unbind lands here instead of
      // touching a detached activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mCounselmessageChooseCityTv = null;
      target.mCounselmessageChooseCityIv = null;
      target.mCounselMessageBt = null;
      target.mCounselMsgEt = null;
      target.mChooseCityRl = null;

      // Dropping the reference releases the activity and arms the check above.
      this.target = null;
    }
  }
}

/*
 * Binds the chat activity's content frame and root layout by id, failing if either is missing or
 * of another type; unbind clears both fields.
 */
package com.norvevik.lawyeru.ui.chat;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends ChatActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mChatFlContent = finder.findRequiredViewAsType(source, R.id.chat_fl_content, "field 'mChatFlContent'", FrameLayout.class);
      target.mChatRootLl = finder.findRequiredViewAsType(source, R.id.chat_root_ll, "field 'mChatRootLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one already dropped the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChatFlContent = null;
      target.mChatRootLl = null;

      // This null is what the check above detects on a repeated call.
      this.target = null;
    }
  }
}

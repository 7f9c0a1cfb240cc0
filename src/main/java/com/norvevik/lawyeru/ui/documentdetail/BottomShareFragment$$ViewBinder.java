/*
 * Connects the two share icons in the sheet's layout to the fragment's onClick and disconnects
 * them again. bind returns a ShareUnbinder. Its constructor looks up each icon by id, keeps the
 * view, and sets a debouncing click listener that passes the tapped view to the target. unbind
 * clears both listeners and references.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;

public class BottomShareFragment$$ViewBinder<T extends BottomShareFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ShareUnbinder<>(target, finder, source);
  }

  protected static class ShareUnbinder<T extends BottomShareFragment> implements Unbinder {
    protected T target;

    private View qqShareView;

    private View wechatShareView;

    protected ShareUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from source, so the pop_share layout must
      // contain both icons.
      view = finder.findRequiredView(source, R.id.pop_share_qq_iv, "method 'onClick'");
      qqShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.pop_share_wechat_iv, "method 'onClick'");
      wechatShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A second call to unbind throws, because target is set to null only at the end of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      qqShareView.setOnClickListener(null);
      qqShareView = null;
      wechatShareView.setOnClickListener(null);
      wechatShareView = null;

      this.target = null;
    }
  }
}

/*
 * Fills the six view fields of a DocumentDetailFragment from its layout and clears them again.
 * bind returns a FragmentUnbinder. Its constructor finds each view by id with
 * findRequiredViewAsType, which checks both that the view exists and that it has the given class,
 * and assigns it to the target's package-visible field. unbind sets the same fields back to null.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import android.support.design.widget.FloatingActionButton;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class DocumentDetailFragment$$ViewBinder<T extends DocumentDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends DocumentDetailFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mDocumentDetailIv = finder.findRequiredViewAsType(source, R.id.document_detail_iv, "field 'mDocumentDetailIv'", ImageView.class);
      target.mDownloadFab = finder.findRequiredViewAsType(source, R.id.download_fab, "field 'mDownloadFab'", FloatingActionButton.class);
      // coordinator_layout is read as a RelativeLayout, so the layout must declare that id on a
      // RelativeLayout or a subclass of it.
      target.mCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", RelativeLayout.class);
      target.mFindLawyerToWriteBt = finder.findRequiredViewAsType(source, R.id.find_lawyer_to_write_bt, "field 'mFindLawyerToWriteBt'", Button.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mDocumentDetailPb = finder.findRequiredViewAsType(source, R.id.document_detail_pb, "field 'mDocumentDetailPb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      // A second call throws, because target is set to null only at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields means the fragment no longer holds on to the view hierarchy it was
      // bound to.
      target.mDocumentDetailIv = null;
      target.mDownloadFab = null;
      target.mCoordinatorLayout = null;
      target.mFindLawyerToWriteBt = null;
      target.mToolbar = null;
      target.mDocumentDetailPb = null;

      this.target = null;
    }
  }
}

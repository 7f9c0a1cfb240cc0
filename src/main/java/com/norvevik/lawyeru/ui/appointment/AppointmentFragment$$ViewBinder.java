/*
 * Binds AppointmentFragment's three lawyer header views. The unbinder's constructor looks up each
 * required id, checks the view against the given class and assigns it to the fragment's field;
 * unbind nulls those fields again. No click listeners are attached here.
 */
package com.norvevik.lawyeru.ui.appointment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;

public class AppointmentFragment$$ViewBinder<T extends AppointmentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AppointmentUnbinder<>(target, finder, source);
  }

  protected static class AppointmentUnbinder<T extends AppointmentFragment> implements Unbinder {
    protected T target;

    protected AppointmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or the view is not an instance of the
      // given class, so the layout must contain all three.
      target.mAppointLawyerLogoIv = finder.findRequiredViewAsType(source, R.id.appoint_lawyer_logo_iv, "field 'mAppointLawyerLogoIv'", ImageView.class);
      target.mAppointLawyerName = finder.findRequiredViewAsType(source, R.id.appoint_lawyer_name, "field 'mAppointLawyerName'", TextView.class);
      target.mAppointLawyerAddress = finder.findRequiredViewAsType(source, R.id.appoint_lawyer_address, "field 'mAppointLawyerAddress'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAppointLawyerLogoIv = null;
      target.mAppointLawyerName = null;
      target.mAppointLawyerAddress = null;

      this.target = null;
    }
  }
}

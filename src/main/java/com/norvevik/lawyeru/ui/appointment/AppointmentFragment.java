/*
 * Drives the booking calendar: the user picks a date on a paged month calendar, then a morning or
 * afternoon slot, and the choice goes to AppointPresenter either as a new order or as a
 * rescheduled time. Three CalendarCard views are recycled by the ViewPager. A page change records
 * which way the user swiped and tells the card at position mod 3 to step one month forward or
 * back. Times loaded for the lawyer mark dates on every card, and presenter callbacks fill the
 * header, open payment, or close the screen with a result.
 */
package com.norvevik.lawyeru.ui.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.data.bean.LawyerTime;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.appointment.AppointmentContract.AppointmentPresenter;
import com.norvevik.lawyeru.ui.appointment.AppointmentContract.AppointmentView;
import com.norvevik.lawyeru.ui.dialog.ChangeLawyerDialog;
import com.norvevik.lawyeru.ui.dialog.ChooseTimeDialog;
import com.norvevik.lawyeru.ui.pay.PayActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

public class AppointmentFragment extends MVPFragmentView implements View.OnClickListener,
        CalendarCard.OnDateSelectListener,AppointmentView,ChooseTimeDialog.OnTimeChosenListener {

    /**
     * Snapshot of the adapter's views, refreshed on each page change in updateCards.
     */
    private CalendarCard[] currentCards;
    private ViewPager calendarPager;
    private ImageView preMonthButton;
    private ImageView nextMonthButton;
    private TextView monthText;
    private CalendarCard[] cards;

    /**
     * Last selected pager position; updateSlideDirection compares each new position against it.
     */
    private int currentPage = 0;
    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE;
    }

    /**
     * Set by updateSlideDirection and reset to NO_SILDE after every updateCards call, so each page
     * change is applied only once.
     */
    private SildeDirection slideDirection = SildeDirection.NO_SILDE;
    private DatePagerAdapter<CalendarCard> pagerAdapter;
    private List<CustomDate> selectedDates = new ArrayList<>();
    /**
     * String form of the last tapped date, sent as the appointment date. It is set in
     * onDateChecked before the time dialog opens.
     */
    private String selectedDate;
    /**
     * Stays null until a time type of 1 or 2 is chosen.
     */
    private String period;
    private ChooseTimeDialog timeDialog;
    private SimpleToolbar toolbar;
    private boolean isModify;
    private int lawyerId;
    private String orderNumber;
    @BindView(R.id.appoint_lawyer_logo_iv)
    ImageView mAppointLawyerLogoIv;
    @BindView(R.id.appoint_lawyer_name)
    TextView mAppointLawyerName;
    @BindView(R.id.appoint_lawyer_address)
    TextView mAppointLawyerAddress;


    @Override
    protected MvpPresenter createPresenter() {
        return createAppointmentPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    public static AppointmentFragment newInstance(int lawyerId,boolean isModify) {
        AppointmentFragment appointmentFragment = new AppointmentFragment();
        final Bundle args = new Bundle();
        args.putInt("lawyer_or_order_id", lawyerId);
        args.putBoolean("ismodifytime",isModify);
        appointmentFragment.setArguments(args);

        return appointmentFragment;
    }

    public static AppointmentFragment newInstance(int lawyerId,String orderNumber, boolean isModify) {
        AppointmentFragment myAppointmentFragment = new AppointmentFragment();
        final Bundle args = new Bundle();
        args.putString("ordernumber", orderNumber);
        args.putBoolean("ismodifytime", isModify);
        args.putInt("lawyer_or_order_id",lawyerId);
        myAppointmentFragment.setArguments(args);
        return myAppointmentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults: isModify false and lawyerId 0.
        if (getArguments() != null) {
            isModify = getArguments().getBoolean("ismodifytime");
            lawyerId = getArguments().getInt("lawyer_or_order_id");
            if(isModify){
                // The order number is read only in reschedule mode. In a new booking it stays null
                // and onTimeChosen does not use it.
                this.orderNumber = getArguments().getString("ordernumber");
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarPager = (ViewPager) view.findViewById(R.id.vp_calendar);
        preMonthButton = (ImageView) view.findViewById(R.id.btnPreMonth);
        nextMonthButton = (ImageView) view.findViewById(R.id.btnNextMonth);
        monthText = (TextView) view.findViewById(R.id.tvCurrentMonth);
        toolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        timeDialog = ChooseTimeDialog.newInstance();
        preMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);

        // updateCards addresses page p through cards[p % 3], so three card objects serve every
        // month the pager reaches.
        cards = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {

            cards[i] = new CalendarCard(activity, this);
        }
        pagerAdapter = new DatePagerAdapter<CalendarCard>(cards);
        setupPager();
    }

    protected AppointmentPresenter createAppointmentPresenter() {
        return getChildPresenter(AppointPresenter.class);
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment;
    }

    /**
     * Asks the presenter for this lawyer's times; the results come back through showLawyerTimes
     * and showTimeList.
     */
    @Override
    public void loadData() {
        ((AppointmentPresenter)presenter).loadTimes(lawyerId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPreMonth:
                // When the item actually changes, setCurrentItem fires onPageSelected, which
                // shifts the month of the newly shown card.
                calendarPager.setCurrentItem(calendarPager.getCurrentItem() - 1);
                break;
            case R.id.btnNextMonth:
                calendarPager.setCurrentItem(calendarPager.getCurrentItem() + 1);
                break;

        }
    }

    @Override
    public void onDateChecked(CustomDate date) {
        Log.d(tag, date.toString());
        // This string is later passed to submitOrder or modifyAppointmentTime, so the format of
        // CustomDate.toString decides what the repository receives.
        selectedDate = date.toString();
        Log.d(tag,selectedDate );
        showTimeDialog();
    }

    private void showTimeDialog() {
        // A new dialog is built on every tap rather than reusing the one from onViewCreated, and
        // it is shown in the child fragment manager.
        timeDialog = ChooseTimeDialog.newInstance();
        timeDialog.show(getChildFragmentManager(), ChangeLawyerDialog.class.getSimpleName());
    }

    @Override
    public void onMonthChanged(CustomDate date) {
        monthText.setText(date.year + "年" + date.month + "月");

    }

    /**
     * 更新卡片滑动方向
     *
     * @param position
     */
    private void updateSlideDirection(int position) {

        // Example: going from page 2 to 3 gives RIGHT and from 3 to 2 gives LEFT; an equal
        // position leaves the direction as it was.
        if (position > currentPage) {
            slideDirection = SildeDirection.RIGHT;
        } else if (position < currentPage) {
            slideDirection = SildeDirection.LEFT;
        }
        currentPage = position;
    }

    private void setupPager() {
        calendarPager.setAdapter(pagerAdapter);
        calendarPager.setCurrentItem(0);
        calendarPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {

                updateSlideDirection(position);
                // The direction must be updated before updateCards, which reads it and then resets
                // it.
                updateCards(position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void updateCards(int position) {

        currentCards = pagerAdapter.getViews();
        if (this.slideDirection == SildeDirection.RIGHT) {
            // Example: a swipe from page 1 to 2 calls nextMonth on cards[2 % 3], which is
            // cards[2]; a swipe from 3 back to 2 calls previousMonth on the same cards[2].
            currentCards[position % currentCards.length].nextMonth();
        } else if (this.slideDirection == SildeDirection.LEFT) {
            currentCards[position % currentCards.length].previousMonth();
        }

        this.slideDirection = SildeDirection.NO_SILDE;
    }

    @Override
    public void onTimeChosen(int timeType) {
        // 1 maps to AM and 2 to PM. Any other value leaves period unchanged, which is null if
        // nothing was chosen before.
        switch (timeType) {
            case 1:
                period = "AM";
                break;
            case 2:
                period = "PM";
                break;
        }
        // Uses the date stored by onDateChecked, so a date must be tapped before the time is
        // reported. New bookings always pass the literal type 2.
        if (isModify) {
            ((AppointmentPresenter)presenter).modifyAppointmentTime(orderNumber, selectedDate, period);
        }else {
            ((AppointmentPresenter)presenter).submitOrder(lawyerId, selectedDate, period, 2);
        }
    }

    @Override
    public void showTimeList(List<LawyerTime.TimesBean> timesBeans) {
        // Rebuilds the marked dates from scratch so that dates from an earlier load do not remain.
        selectedDates.clear();
        for (int i  = 0; i < timesBeans.size(); i++) {
            CustomDate customDate = toCustomDate(timesBeans.get(i));
            selectedDates.add(customDate);

        }
        for (int i = 0; i < 3; i++) {
            // Each card receives its own list object holding the same dates.
            List<CustomDate> customDates = new ArrayList<>();
            customDates.clear();
            customDates.addAll(selectedDates);
            cards[i].setDatas(customDates);
        }

    }

    private CustomDate toCustomDate(LawyerTime.TimesBean timesBean) {
        int year = timesBean.getYear();
        int month = timesBean.getMonth();
        int day = timesBean.getDay();
        // Any time string other than AD, AM or PM falls back to CHECK_ALLDAY, and a null time
        // throws NullPointerException on equals.
        CalendarCard.State state = CalendarCard.State.CHECK_ALLDAY;
        String time = timesBean.getTime();
        if(time.equals("AD")) {
            state = CalendarCard.State.UNCHECK_ALLDAY;
        }
        else if (time.equals("AM")) {
            state = CalendarCard.State.CHECK_MORNING;
        }else if(time.equals("PM")){
            state = CalendarCard.State.CHECK_AFTERNOON;
        }
        return new CustomDate(year,month,day,state);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOrderSent(SendOrderBean order) {
        Intent intent = new Intent(activity, PayActivity.class);
        // The order travels to PayActivity as an intent extra, and the is_from_red preference is
        // set to false before the activity starts.
        intent.putExtra("order_transmit_key", order);
        PreferenceUtils.putBoolean(activity, "is_from_red", false);
        startActivity(intent);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeModified(String appointmentDate,String appointmentTime) {
        Toast.makeText(activity, "修改预约时间成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // Returns result code 1 with an empty intent to whoever started this activity for a
        // result, then closes the activity.
        activity.setResult(1,intent);
        activity.finish();
    }

    @Override
    public void showWarning(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLawyerTimes(LawyerTime lawyerTime) {
        // Shows only the first character of the real name followed by a fixed suffix; a null or
        // empty name throws here.
        mAppointLawyerName.setText(lawyerTime.getRealName().substring(0, 1) + "律师");
        mAppointLawyerAddress.setText(lawyerTime.getAddress());
    }
}

/*
 * Shows two combo offers and orders the one the user taps for the given conversation and lawyer.
 * The ids arrive as arguments from newInstance and are read in onCreate. loadData asks the
 * presenter for combos, and showCombos stores them and fills the two panels by index. A tap on a
 * panel sends the matching combo's id to createOrder. showOrder then opens PayActivity with the
 * returned order. The combos list is the state that showCombos writes and onClick reads.
 */
package com.norvevik.lawyeru.ui.deblocking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.data.bean.ComboBean;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.ui.pay.PayActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

public class DeBlockingFragment extends MVPFragmentView
        implements View.OnClickListener, DeBlockingContract.View{

    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;

    @BindView(R.id.combo_price_week_number)
    TextView mComboPriceWeeNumber;

    @BindView(R.id.combo_price_one_describer)
    TextView mComboPriceOneDescriber;

    @BindView(R.id.combo_price_week)
    LinearLayout mComboPriceWeek;

    @BindView(R.id.combo_price_number_hour)
    TextView mComboPriceNumberHour;

    @BindView(R.id.combo_price_hour_describer)
    TextView mComboPriceHourDescriber;

    @BindView(R.id.combo_price_hour)
    LinearLayout mComboPriceHour;

    @BindView(R.id.combo_price_week_unit)
    TextView comboPriceWeekUnit;

    @BindView(R.id.combo_price_hour_unit)
    TextView comboPriceHourUnit;

    /**
     * Filled by showCombos; onClick reads index 0 for the week panel and index 1 for the hour
     * panel.
     */
    private List<ComboBean> combos = new ArrayList<>();

    /**
     * Holds the last tapped combo's id; it is set just before createOrder and read nowhere else.
     */
    private int comboId;
    private int conversationId;
    private int lawyerId;

    /**
     * The public no-argument constructor lets the system recreate the fragment; callers use
     * newInstance so the ids travel in the arguments.
     */
    public DeBlockingFragment() {

    }

    /**
     * The ids go into the arguments bundle, which the system keeps when it recreates the fragment,
     * so onCreate can read them back.
     */
    public static DeBlockingFragment newInstance(int conversationId, int lawyerId) {

        DeBlockingFragment fragment = new DeBlockingFragment();
        Bundle args = new Bundle();
        args.putInt("conversation_id", conversationId);
        args.putInt("lawyer_id", lawyerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay 0.
        if (getArguments() != null) {
            conversationId = getArguments().getInt("conversation_id");
            lawyerId = getArguments().getInt("lawyer_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    private void setupListeners() {
        // The navigation button finishes the whole hosting activity, not just this fragment.
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Both panels share this fragment as their listener, and onClick tells them apart by view
        // id.
        mComboPriceWeek.setOnClickListener(this);
        mComboPriceHour.setOnClickListener(this);
    }

    @Override
    protected DeBlockingContract.Presenter createPresenter() {
        return getChildPresenter(DeBlockingPresenter.class);
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deblocking;
    }

    /**
     * Asks for the combos; the presenter answers through showCombos or showMessage.
     */
    @Override
    public void loadData() {
        ((DeBlockingContract.Presenter) presenter).loadCombos();
    }

    @Override
    public void showCombos(List<ComboBean> combos) {
        this.combos.clear();
        this.combos.addAll(combos);
        bindComboPrices(combos);
    }

    /**
     * Needs at least two combos: index 0 fills the week panel and index 1 the hour panel, and a
     * shorter list throws IndexOutOfBoundsException.
     */
    private void bindComboPrices(List<ComboBean> comboBeenList) {

        mComboPriceWeeNumber.setText(comboBeenList.get(0).getPrice());
        mComboPriceNumberHour.setText(comboBeenList.get(1).getPrice());

        mComboPriceOneDescriber.setText(comboBeenList.get(0).getContent());
        mComboPriceHourDescriber.setText(comboBeenList.get(1).getContent());

        // The unit text is a slash, the minutes, then the unit's value; for example, minutes 7
        // with unit value U gives "/7U".
        comboPriceWeekUnit.setText("/"+comboBeenList.get(0).getMinutes()+
                comboBeenList.get(0).getUnit().getValue());
        comboPriceHourUnit.setText("/"+comboBeenList.get(1).getMinutes()+
                comboBeenList.get(1).getUnit().getValue());
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOrder(SendOrderBean bean) {
        Intent intent = new Intent(activity, PayActivity.class);
        // The order bean travels under order_transmit_key, so PayActivity must read that same key.
        intent.putExtra("order_transmit_key", bean);
        // The flag is written before startActivity, so it already holds false when the pay screen
        // opens.
        PreferenceUtils.putBoolean(activity,"is_from_red",false);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Binds all nine @BindView fields before onViewCreated runs setupListeners on them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each layout maps to the combo at the same index bindComboPrices used. Until the two
        // combos have arrived a tap orders nothing.
        if (combos.size() < 2) {
            return;
        }
        // A view id other than the two panels does nothing.
        switch (view.getId()) {
            case R.id.combo_price_week:
                // The presenter receives this id with the conversation and lawyer ids taken from
                // the arguments.
                comboId = combos.get(0).getId();
                ((DeBlockingContract.Presenter) presenter).createOrder(comboId, conversationId, lawyerId);
                break;

            case R.id.combo_price_hour:
                comboId = combos.get(1).getId();
                ((DeBlockingContract.Presenter) presenter).createOrder(comboId, conversationId, lawyerId);
                break;
        }
    }
}

/*
 * Screen where the user enters a price for a legal document item before lawyer matching.
 * newInstance stores the item code in the arguments and onCreate reads it back. onCreateView binds
 * the widget fields, and onViewCreated then makes this fragment the click listener for the toolbar
 * navigation, the price row and the submit button. onClick routes by view id. Submit accepts a
 * price of at least 100 and passes item code and price to MatchLawyerActivity, also saving both in
 * preferences.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.matchlawyer.MatchLawyerActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.CommonUtil;

/**
 * @ClassName: DocumentPriceChooseFragment
 * @Description:选择法律文书价格页面
 */

public class DocumentPriceChooseFragment extends MVPFragmentView implements View.OnClickListener, PriceChooseContract.PriceView {
    /**
     * Argument key shared by newInstance and onCreate; both must use the same string.
     */
    private final static String ARG_ITEM_CODE = "document_item_code";
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.price_each_time)
    TextView mPriceEachTime;
    @BindView(R.id.enter_price)
    EditText mEnterPrice;
    @BindView(R.id.pricechoose_iv)
    ImageView mPricechooseIv;
    @BindView(R.id.price_choose_submit)
    Button mPriceChooseSubmit;
    @BindView(R.id.pricechoose_rl)
    RelativeLayout mPricechooseRl;
    /**
     * Item code read from the arguments; stays 0 when the fragment was created without arguments.
     */
    private int documentItemCode;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    public DocumentPriceChooseFragment() {
    }

    public static DocumentPriceChooseFragment newInstance(int itemCode) {
        DocumentPriceChooseFragment fragment = new DocumentPriceChooseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_CODE, itemCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            documentItemCode = getArguments().getInt(ARG_ITEM_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen here, after the base class inflates the layout, because
        // bindListeners in onViewCreated dereferences the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }

    private void bindListeners() {
        mToolbar.setOnNavigationClickListener(this);
        mPriceChooseSubmit.setOnClickListener(this);
        mPricechooseRl.setOnClickListener(this);
    }

    protected PriceChooseContract.PricePresenter newPresenter() {
        return getChildPresenter(DocumentPriceChoosePresenter.class);
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_document_pricechoose;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_toolbar_navigation_icon:
                getFragmentManager().popBackStack();
                break;
            case R.id.pricechoose_rl:
                // Tapping anywhere in the price row focuses the field and opens the soft keyboard,
                // so the whole row works as a touch target for the input.
                mEnterPrice.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEnterPrice, 0);
                break;
            case R.id.price_choose_submit://提交价格
                submitPrice();
                break;
        }
    }


    private void submitPrice() {
        // Empty input or a value under 100 shows the prompt, so "99" is rejected and "100"
        // accepted. Integer.valueOf throws NumberFormatException for text that is not an int, such
        // as "12a" or "99999999999".
        if (!CommonUtil.hasText(mEnterPrice) || Integer.valueOf(mEnterPrice.getText().toString()) < 100) {
            Toast.makeText(activity, activity.getString(R.string.please_enter_price), Toast.LENGTH_SHORT).show();
        } else {
            int documentPrice = Integer.valueOf(mEnterPrice.getText().toString());

            Intent intent = new Intent(activity, MatchLawyerActivity.class);
            intent.putExtra("document_item_code", documentItemCode);
            intent.putExtra("document_price", documentPrice);
            // The same two values are also stored in preferences under the intent's keys, so they
            // remain readable after this screen is gone.
            PreferenceUtils.putInt(activity, "document_item_code", documentItemCode);
            PreferenceUtils.putInt(activity, "document_price", documentPrice);
            startActivity(intent);
        }
    }
}

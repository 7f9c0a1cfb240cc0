/*
 * Shows a legal fee calculator: the user picks a case type from a bottom sheet, types an amount
 * and taps the button to see the fee. initListeners wires the clicks, and the bottom sheet's
 * callback writes the chosen type into caseType and the labels. onClick reads the entered text and
 * hands it to calculateResult, which picks the FeeCalculator method for caseType and returns its
 * text for the result row. caseType is the only state the sheet and the calculation share. The
 * result row is hidden each time the sheet opens and shown again after a successful calculation.
 */
package com.norvevik.lawyeru.ui.calculator;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.calculator.CalculatorBottomFragment;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.CommonUtil;
import com.norvevik.lawyeru.util.FeeCalculator;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CalculatorFragment extends MVPFragmentView implements View.OnClickListener, CalculatorContract.CalculatorView {

    /**
     * Sets an empty arguments bundle so later code that reads the arguments does not get null.
     */
    public static CalculatorFragment newInstance() {
        CalculatorFragment fragment = new CalculatorFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListeners dereferences the bound view fields, so they must already be set by this
        // point.
        initListeners();
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow closes the hosting activity rather than popping a
                // fragment.
                activity.finish();
            }
        });
    }


    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to buildPresenter, so a subclass that overrides that protected method supplies
        // the presenter.
        return buildPresenter();
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calculator;
    }

    protected CalculatorContract.CalculatorPresenter buildPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    /**
     * Created once in initListeners and shared by all three trigger views, so each of them opens
     * the same sheet instance.
     */
    private CalculatorBottomFragment bottomFragment;
    private void initListeners() {
        mEnterPriceRl.setOnClickListener(this);
        mGetCalculatorResultBt.setOnClickListener(this);

        // 点击这些视图时弹出案件类型选择框
        setupBottomSheetTrigger(this.mCalculatorRight);
        setupBottomSheetTrigger(this.mChooseCaseTypeTv);
        setupBottomSheetTrigger(this.mChooseCaseTypeRl);
        // Assigned after the trigger subscriptions, which works because their action reads this
        // field only when a click arrives.
        bottomFragment=CalculatorBottomFragment.newInstance();
        bottomFragment.setListener(new CalculatorBottomFragment.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int type) {
                // Types 1 to 5 each set caseType and put the same label on the selector and on the
                // result title; any other value leaves both untouched.
                switch (type) {
                    case 1:
                        caseType = 1;
                        mChooseCaseTypeTv.setText(getString(R.string.brief_fee));
                        mCalculatorItemTitle.setText(getString(R.string.brief_fee));
                        break;
                    case 2:
                        caseType = 2;
                        mChooseCaseTypeTv.setText(getString(R.string.maintenamce_costs));
                        mCalculatorItemTitle.setText(getString(R.string.maintenamce_costs));
                        break;
                    case 3:
                        caseType = 3;
                        mChooseCaseTypeTv.setText(getString(R.string.execution_fee));
                        mCalculatorItemTitle.setText(getString(R.string.execution_fee));
                        break;
                    case 4:
                        caseType = 4;
                        mChooseCaseTypeTv.setText(getString(R.string.divoce));
                        mCalculatorItemTitle.setText(getString(R.string.divoce));
                        break;
                    case 5:
                        caseType = 5;
                        mChooseCaseTypeTv.setText(getString(R.string.personality));
                        mCalculatorItemTitle.setText(getString(R.string.personality));
                        break;
                }
            }
        });
    }

    /**
     * 点击视图时隐藏结果并弹出案件类型选择框
     */
    public void setupBottomSheetTrigger(View triggerView) {
        // throttleFirst passes the first click and drops further ones for 500 ms: taps at 0, 200
        // and 600 ms open the sheet at 0 and 600 only, so a quick double tap cannot show it twice.
        com.jakewharton.rxbinding.view.RxView.clicks(triggerView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleClick((Void) o);
                    }

                    public void handleClick(Void aVoid) {
                        // Hiding the result first keeps an amount computed for the old case type
                        // from showing beside a newly chosen label.
                        mCalculatorResultLl.setVisibility(View.GONE);
                        bottomFragment.show(getFragmentManager(),null);
                    }
                });
    }

    /**
     * Starts at 2, so a calculation before any pick uses calculateCappedFee and the matching
     * title.
     */
    private int caseType = 2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_price_rl://获取焦点
                // Tapping anywhere in the amount row focuses the field and opens the keyboard, as
                // if the field itself had been tapped.
                mEnterPrice.requestFocus();
                // 显示键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEnterPrice, 0);
                break;
            case R.id.get_calculator_result_bt://开始计算获取结果
                // The keyboard is closed on every tap of the button, whether or not the input
                // turns out to be valid.
                CommonUtil.hideKeyboard(activity, mEnterPrice);
                // Empty input, or text that is no number such as a lone ".", shows a toast and leaves
                // the result row as it was; any other text goes on to calculateResult.
                if (mEnterPrice.getText() != null && !mEnterPrice.getText().toString().equals("")) {
                    try {
                        String result = calculateResult(mEnterPrice.getText().toString());
                        mCalculatorItemResult.setText(result);
                        mCalculatorResultLl.setVisibility(View.VISIBLE);
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, "请输入标的金额，且标的金额大于0", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "请输入标的金额，且标的金额大于0", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 根据不同的类型计算结果
     *
     * @param price 输入的价格
     * @return 计算结果
     */
    private String calculateResult(String price) {
        // parseDouble throws NumberFormatException on text such as ".", which onClick catches to
        // show its toast; "12.5" becomes 12.5.
        double priceValue = Double.parseDouble(price);

        String  result="";
        // Cases 1 to 3 turn the FeeCalculator result into text by concatenating it onto an empty
        // string, while 4 and 5 already return formatted text; each case also resets the title so
        // it always names the fee just computed.
        switch (caseType) {
            case 1:
                result = ""+ FeeCalculator.calculateFee(priceValue);
                mCalculatorItemTitle.setText(getString(R.string.brief_fee));
                break;
            case 2:
                result = ""+FeeCalculator.calculateCappedFee(priceValue);
                mCalculatorItemTitle.setText(getString(R.string.maintenamce_costs));
                break;
            case 3:
                result = ""+FeeCalculator.calculatePreservationFee(priceValue);
                mCalculatorItemTitle.setText(getString(R.string.execution_fee));
                break;
            case 4:
                result = FeeCalculator.formatFeeRange(priceValue);
                mCalculatorItemTitle.setText(getString(R.string.divoce));
                break;
            case 5:
                result = FeeCalculator.formatLargeFeeRange(priceValue);
                mCalculatorItemTitle.setText(getString(R.string.personality));
                break;
            default:
                break;
        }

        return result;
    }


    /**
     * Views filled in by the generated binder class and set back to null when it unbinds.
     */
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.calculator_right)
    ImageView mCalculatorRight;
    @BindView(R.id.choose_case_type_tv)
    TextView mChooseCaseTypeTv;
    @BindView(R.id.enter_price)
    EditText mEnterPrice;
    @BindView(R.id.get_calculator_result_bt)
    Button mGetCalculatorResultBt;
    @BindView(R.id.calculator_result_ll)
    LinearLayout mCalculatorResultLl;
    @BindView(R.id.calculator_item_title)
    TextView mCalculatorItemTitle;
    @BindView(R.id.calculator_item_result)
    TextView mCalculatorItemResult;
    @BindView(R.id.choose_case_type_rl)
    RelativeLayout mChooseCaseTypeRl;
    @BindView(R.id.price_each_time)
    TextView mPriceEachTime;
    @BindView(R.id.enter_price_rl)
    RelativeLayout mEnterPriceRl;
}

/*
 * Tests the Tools tab's fee calculator, both through CalculatorActivity and directly on
 * FeeCalculator's rules. The screen test replaces RxJava's computation scheduler with a
 * TestScheduler so the case-type sheet's 500 ms tap limit can be stepped through, and the After
 * hook restores the hooks. The rule tests check each fee function at bracket edges, at its cap and
 * in its range text.
 */
package com.norvevik.lawyeru;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvevik.lawyeru.calculator.CalculatorBottomFragment;
import com.norvevik.lawyeru.ui.calculator.CalculatorActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.util.FeeCalculator;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;

/** The Tools tab: the fee calculator and its rules, and the web pages. */
public class ToolsJobsTest extends AppTestCase {

    @After
    public void resetRx() {
        // Resetting after each test keeps the TestScheduler hook from reaching other tests, which
        // would otherwise hold their computation work until the clock advanced.
        RxJavaHooks.reset();
    }

    /** Taps the Tools tab's item at that position. */
    private static void openTool(int position) {
        // Tab 2 is the third tab, 工具, of Home's 咨询, 文书, 工具 and 我的.
        HomeActivity home = launch(HomeActivity.class,
                new Intent(App.getInstance(), HomeActivity.class).putExtra("select_tab", 2));
        ((RecyclerView) home.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position)
                .itemView.performClick();
    }

    private static String text(CalculatorActivity calculator, int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    @Test
    public void feeFollowsTheChosenCaseType() {
        // the sheet's triggers let one tap through per 500 ms of this clock
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on this clock, which moves only when
        // advanceTimeBy is called.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        openTool(0);
        CalculatorActivity calculator = follow(CalculatorActivity.class);
        // With no amount entered, the result button only shows the prompt toast.
        calculator.findViewById(R.id.get_calculator_result_bt).performClick();
        assertEquals("请输入标的金额，且标的金额大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) calculator.findViewById(R.id.enter_price)).setText(".");
        calculator.findViewById(R.id.get_calculator_result_bt).performClick();
        // A lone "." is rejected in the same way, which gives the second toast.
        assertEquals(2, ShadowToast.shownToastCount());

        ((EditText) calculator.findViewById(R.id.enter_price)).setText("300000");
        // Each row holds the bottom sheet's view id, the title it should set and the result for
        // 300000. For example, 案件受理费 is 4300 at 200000 plus 1.5% of the next 100000, which gives
        // 5800; 财产保全费 is 1020 plus 0.5% of 200000, which gives 2020; 执行申请费 is 50 plus 1.5% of
        // 290000, which gives 4400.
        Object[][] types = {
                {R.id.brief_fee_tv, "案件受理费", "5800.0"},
                {R.id.maintenamce_costs_tv, "财产保全费", "2020.0"},
                {R.id.execution_fee_tv, "执行申请费", "4400.0"},
                {R.id.divoce_ll, "离婚案件", "500.0+(50—300)"},
                {R.id.personality_ll, "人格权案件", "1500.0+(100—500)"}};
        for (Object[] type : types) {
            calculator.findViewById(R.id.choose_case_type_tv).performClick();
            idle();
            // The case type is tapped in every CalculatorBottomFragment attached to the activity.
            for (Fragment fragment : calculator.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CalculatorBottomFragment) {
                    fragment.getView().findViewById((Integer) type[0]).performClick();
                }
            }
            idle();
            calculator.findViewById(R.id.get_calculator_result_bt).performClick();
            assertEquals(type[1], text(calculator, R.id.choose_case_type_tv));
            assertEquals(type[1], text(calculator, R.id.calculator_item_title));
            assertEquals(type[2], text(calculator, R.id.calculator_item_result));
            // Advancing 500 ms lets the next round's tap on the chooser through the limit.
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        }
    }

    /** 案件受理费 and 执行申请费: each bracket's rate on the part of the amount within it. */
    @Test
    public void bracketedFeesAddEachBracketsRate() {
        // Each pair is an amount and its fee. For example, 10000 gives 50 and 100000 gives 2300,
        // so the part between them costs 2250 / 90000 = 2.5%.
        double[][] caseFees = {{10000, 50}, {100000, 2300}, {200000, 4300}, {500000, 8800}, {1000000, 13800},
                {2000000, 22800}, {5000000, 46800}, {10000000, 81800}, {20000000, 141800}, {30000000, 191800}};
        for (double[] fee : caseFees) {
            assertEquals(fee[1], FeeCalculator.calculateFee(fee[0]), 1e-6);
        }
        // Both 9999 and 10000 give 50, so amounts up to 10000 pay a flat 50; the next bracket adds
        // (7400 − 50) / 490000 = 1.5%.
        double[][] executionFees = {{9999, 50}, {10000, 50}, {500000, 7400}, {5000000, 52400}, {10000000, 77400},
                {20000000, 87400}};
        for (double[] fee : executionFees) {
            assertEquals(fee[1], FeeCalculator.calculatePreservationFee(fee[0]), 1e-6);
        }
        // An amount of zero must give exactly 0, so the delta is 0.
        assertEquals(0, FeeCalculator.calculateFee(0), 0);
    }

    /** 财产保全费 is capped at 5000; divorce and personality cases add a share above their base amount. */
    @Test
    public void cappedAndRangeFees() {
        // From 1000 to 100000 the fee rises 990 over 99000, which is 1%; 895900 lands 0.5 under
        // the 5000 cap and 2000000 is held at exactly 5000.
        assertEquals(30, FeeCalculator.calculateCappedFee(1000), 1e-6);
        assertEquals(1020, FeeCalculator.calculateCappedFee(100000), 1e-6);
        assertEquals(4999.5, FeeCalculator.calculateCappedFee(895900), 1e-6);
        assertEquals(5000, FeeCalculator.calculateCappedFee(2000000), 0);
        assertEquals("50—300", FeeCalculator.formatFeeRange(200000));
        assertEquals("100—500", FeeCalculator.formatLargeFeeRange(50000));
        // At 50000 only the range is returned, while at 100000 the base 500.0 comes first; the
        // divorce row above shows the same form as 500.0+(50—300).
        assertEquals("500.0+(100—500)", FeeCalculator.formatLargeFeeRange(100000));
    }
}

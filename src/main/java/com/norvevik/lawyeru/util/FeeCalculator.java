/*
 * Computes fees from an amount using piecewise linear bands, plus two helpers that format a fee
 * range as text. Zero, negative and NaN amounts fall through every band and give 0 or "0".
 */
package com.norvevik.lawyeru.util;

//申请保全费用计算公式
public class FeeCalculator {

    /**
     * Adjacent bands give equal results at each boundary: 10000 gives 50 and 100000 gives 2300
     * from either side. Example: 50000 gives 50000*0.025-200 = 1050.
     */
    public static double calculateFee(double money) {
        if (0 < money && money <= 10000) {
            return 50;
        } else if (10000 < money && money <= 100000) {
            return money * 0.025 - 200;
        } else if (100000 < money && money <= 200000) {
            return money * 0.02 + 300;
        } else if (200000 < money && money <= 500000) {
            return money * 0.015 + 1300;
        } else if (500000 < money && money <= 1000000) {
            return money * 0.01 + 3800;
        } else if (1000000 < money && money <= 2000000) {
            return money * 0.009 + 4800;
        } else if (2000000 < money && money <= 5000000) {
            return money * 0.008 + 6800;
        } else if (5000000 < money && money <= 10000000) {
            return money * 0.007 + 11800;
        } else if (10000000 < money && money <= 20000000) {
            return money * 0.006 + 21800;
        } else if (20000000 < money) {
            return money * 0.005 + 41800;
        } else {
            return 0;
        }
    }

    //30—5000之间  //封顶5000，10万以下按照1%收取
    public static double calculateCappedFee(double money) {
        // The bands meet at 1000 (30) and 100000 (1020). Above 100000 the fee reaches the 5000 cap
        // from 896000 upward, since 896000*0.005+520 = 5000.
        if (0 < money && money <= 1000) {
            return 30;
        } else if (1000 < money && money <= 100000) {
            return money * 0.01 + 20;
        } else if (100000 < money) {
            double fee = money * 0.005 + 520;
            return fee >= 5000 ? 5000 : fee;
        } else {
            return 0;
        }
    }

    /**
     * 计算财产保全费用
     */
    public static double calculatePreservationFee(double money) {
        // Boundary amounts such as 500000 match the earlier band first, but both formulas agree
        // there (7400), as they do at 5000000 (52400) and 10000000 (77400).
        if (0 < money && money < 10000) {
            return 50;
        } else if (10000 <= money && money <= 500000) {
            return money * 0.015 - 100;
        } else if (500000 <= money && money <= 5000000) {
            return money * 0.01 + 2400;
        } else if (5000000 <= money && money <= 10000000) {
            return money * 0.005 + 27400;
        } else if (10000000 < money) {
            return money * 0.001 + 67400;
        } else {
            return 0;
        }
    }

    /**
     * The surcharge is appended as a double: 300000 gives "500.0+(50—300)". The final "0" is only
     * reached for NaN, since every other value passes one of the two tests.
     */
    public static String formatFeeRange(double money) {
        if (money <= 200000) {
            return "50—300";
        } else if (money > 200000) {
            double temp = (money - 200000) * 0.005;
            return temp + "+(50—300)";
        }
        return "0";
    }

    public static String formatLargeFeeRange(double money) {
        if (money <= 50000) {
            return "100—500";
        } else if (money > 50000 && money <= 100000) {
            double temp = (money - 50000) * 0.01;
            return temp + "+(100—500)";
        } else if (money > 100000) {
            double temp = (money - 100000) * 0.005;
            // The numeric 500 + temp is added before string concatenation, so 150000 gives
            // "750.0+(100—500)".
            return 500 + temp + "+(100—500)";
        }
        return "0";
    }
}

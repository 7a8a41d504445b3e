/*
 * Year and month pair; isGreater is true when this pair is later, for example in the same year
 * with month 6 against 5, or when Const.isValid rejects the other pair, and false for equal pairs.
 */
package com.pingan.doctor.entities.main;

import com.ixrovo.usercenter.utils.Const;

/***
 * 绩效考核时间（年-月）
 */
public class EvaluationTime {
    public int year;
    public int month;

    public boolean isGreater(EvaluationTime time) {
        return !Const.isValid(time) || (year > time.year || (year == time.year && month > time.month));
    }
}

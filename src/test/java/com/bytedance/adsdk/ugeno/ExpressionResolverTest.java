/*
 * Tests ExpressionResolver.evaluate on ${...} templates with an empty data object. It covers
 * operator precedence, comparisons, logical and ternary operators, and functions, and checks that
 * input that cannot be evaluated comes back unchanged.
 */
package com.bytedance.adsdk.ugeno;

import static org.junit.Assert.assertEquals;

import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressionResolverTest {
    private static String eval(String expression) {
        return ExpressionResolver.evaluate(expression, new JSONObject());
    }

    @Test
    public void evaluatesTemplateExpression() {
        assertEquals("7", eval("${1 + 2 * 3}"));
        assertEquals("yes", eval("${(1 + 2) * 3 >= 9 && 2 != 3 ? 'yes' : 'no'}"));
        assertEquals("4", eval("${length('a,b') + 1}"));
        // Results from max and min print as decimals ("2.0"), while plain integer arithmetic
        // prints without a fraction ("7").
        assertEquals("2.0", eval("${max(1, min(5, (2)))}"));
        // Division is not integer division: 7 / 2 gives 3.5.
        assertEquals("3.5", eval("${7 / 2}"));
    }

    @Test
    public void minusStartsANumberOnlyAfterAnOperator() {
        // A minus that follows an operator starts a negative literal, so -3 - -2 = -3 + 2 = -1; in
        // 3-2 the minus follows a number and subtracts.
        assertEquals("-1", eval("${-3 - -2}"));
        assertEquals("1", eval("${3-2}"));
    }

    @Test
    public void conditionOnANumberPicksABranch() {
        // A numeric condition of 0 counts as false and picks the else branch.
        assertEquals("none", eval("${0 ? 'some' : 'none'}"));
    }

    @Test
    public void leavesTextAloneWhenItCannotEvaluate() {
        // Malformed numbers, dangling operators and unknown functions all return the original text
        // instead of throwing.
        assertEquals("${1.2.3}", eval("${1.2.3}"));
        assertEquals("${1 +}", eval("${1 +}"));
        assertEquals("${nope(1)}", eval("${nope(1)}"));
        // With null data the template is returned unevaluated.
        assertEquals("${1}", ExpressionResolver.evaluate("${1}", null));
        assertEquals("", eval(""));
    }
}

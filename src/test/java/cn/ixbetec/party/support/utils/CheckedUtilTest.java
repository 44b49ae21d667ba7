/*
 * Checks CheckedUtil.isMobileNum: exactly 11 digits with a second digit from 3 to 9 pass. A "12"
 * prefix, 10 or 12 digits, a +86 prefix and the empty string all fail.
 */
package cn.ixbetec.party.support.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login (+86) accepts only mainland mobile numbers: 11 digits starting 13 to 19.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckedUtilTest {

    @Test
    public void acceptsMainlandMobileNumbersOnly() {
        assertTrue(CheckedUtil.isMobileNum("13800138000"));
        assertTrue(CheckedUtil.isMobileNum("19912345678"));
        assertFalse(CheckedUtil.isMobileNum("12800138000"));
        assertFalse(CheckedUtil.isMobileNum("1380013800"));
        assertFalse(CheckedUtil.isMobileNum("138001380001"));
        assertFalse(CheckedUtil.isMobileNum("+8613800138000"));
        assertFalse(CheckedUtil.isMobileNum(""));
    }
}

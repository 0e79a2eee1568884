package com.ralvanix.battery.common.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void emptyOrNullWordTextOfAnyKindIsEmpty() {
        assertTrue(StringUtils.isEmpty(new StringBuilder()));
        // The literal text "null" counts as empty, and any CharSequence is accepted, not only
        // String.
        assertTrue(StringUtils.isEmpty(new StringBuilder("null")));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(new StringBuilder("id")));
    }
}

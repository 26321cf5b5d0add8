package com.dh.app.common.chip;

import static org.junit.Assert.assertEquals;

import com.dh.app.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chip list a table offers comes from its bet limit; a stack of chips is split from an amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ChipConstantTest {

    @Test
    public void chipPoolHoldsEveryChipInsideTheLimitAscendingEvenAfterASplit() {
        // splitting sorts the shared chip list largest first
        assertEquals(Arrays.asList(R.drawable.bg_chip_yellow, R.drawable.bg_chip_light_blue, R.drawable.bg_chip_brown),
                ChipConstant.GetChipsDrawable(1700));

        assertEquals(Arrays.asList(1000, 2000, 5000, 10000), ChipConstant.getChipPool(1000, 10000));
        assertEquals(Arrays.asList(100, 200, 500), ChipConstant.getChipPool(50, 999));
    }
}

/*
 * Pins Utility's layout helpers to fixed results: two integer size conversions, and two float
 * position conversions checked to within 0.001.
 */
package com.quararel.pancakemaker.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void layoutSizesScaleThroughWholePercentsAndPositionsExactly() {
        assertEquals(153, Utility.getInstance().getHeight(100, 1280));
        assertEquals(144, Utility.getInstance().getWidth(100, 720));
        assertEquals(640f, Utility.getInstance().getY(400, 1280), 0.001f);
        assertEquals(360f, Utility.getInstance().getX(240, 720), 0.001f);
    }
}

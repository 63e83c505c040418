/*
 * Checks that each changeSize call switches a fresh Target between the two Size values: NORMAL
 * after the first flip, then SMALL, then NORMAL again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TargetTest {

    @Test
    public void changeSizeFlipsFromNormalToSmallAndBack() {
        Target target = new Target() {
        };
        target.changeSize();
        assertEquals(Size.NORMAL, target.getSize());
        target.changeSize();
        assertEquals(Size.SMALL, target.getSize());
        target.changeSize();
        assertEquals(Size.NORMAL, target.getSize());
    }
}

/*
 * Runs Step2fryingScene's stove: the first tap on the off button lights the on button, and a
 * second tap 1.5 s later closes the lid. Between 3.2 s and 3.6 s after that, the cake is baked,
 * the stove is off and next is attached, leading to Step3ToppingScene.
 */
package com.quararel.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class Step2fryingSceneTest extends GameTestBase {

    @Test
    public void stoveRunsTheLidAndCakeOnceThenNextShowsStep3() {
        Step2fryingScene step2 = show(new Step2fryingScene());
        Sprite buttonOff = field(step2, "buttonOff");
        Sprite lidClose = field(step2, "lid_close");
        Sprite next = field(step2, "next");

        tap(buttonOff);
        assertEquals(1f, ((Sprite) field(step2, "buttonOn")).getAlpha(), 0.001f);
        idle(1.5f);
        tap(buttonOff);
        assertEquals(1f, lidClose.getAlpha(), 0.001f);

        idle(3.2f);
        assertNull(next.getParent());
        idle(0.4f);
        assertSame(step2, next.getParent());
        assertEquals(1f, ((Sprite) field(step2, "cakeBaked")).getAlpha(), 0.001f);
        assertEquals(0f, ((Sprite) field(step2, "buttonOn")).getAlpha(), 0.001f);

        tap(next);
        assertTrue(scene() instanceof Step3ToppingScene);
    }
}

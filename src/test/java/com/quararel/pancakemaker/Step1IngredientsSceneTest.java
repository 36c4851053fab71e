/*
 * Drags ingredients onto the pan in Step1IngredientsScene. Each accepted drop attaches its InPan
 * sprite to the pan, the fifth drop starts the mixing, and next appears only when the mixing ends.
 * A drop off the pan, or one made out of turn, leaves the ingredient where it was.
 */
package com.quararel.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;

public class Step1IngredientsSceneTest extends GameTestBase {

    private Step1IngredientsScene step1;
    private Sprite pan;

    @Before
    public void play() {
        tap(field(scene(), "playButton"));
        step1 = (Step1IngredientsScene) scene();
        pan = field(step1, "pan");
    }

    private void dropInPan(String ingredient) {
        float[] panCentre = centre(pan);
        drag(field(step1, ingredient), panCentre[0], panCentre[1]);
    }

    @Test
    public void ingredientsGoInInTurnThenTheBlenderMixesAndNextShowsStep2() {
        dropInPan("flour");
        Sprite flourInPan = field(step1, "flourInPan");
        assertSame(pan, flourInPan.getParent());
        // After 2.1 s the flour in the pan has fully faded in.
        idle(2.1f);
        assertEquals(1f, flourInPan.getAlpha(), 0.001f);

        // The order the scene accepts is flour, milk, buttor, egg, salt.
        for (String ingredient : new String[] { "milk", "buttor", "egg", "salt" }) {
            dropInPan(ingredient);
            assertSame(ingredient, pan, ((Sprite) field(step1, ingredient + "InPan")).getParent());
        }
        Sprite next = field(step1, "next");
        assertNull(next.getParent());

        // 11 s is enough for the blender to show its mix, fade the egg out and attach next to the
        // scene.
        idle(11f);
        assertEquals(1f, ((Sprite) field(step1, "ingredientsMixing")).getAlpha(), 0.001f);
        assertEquals(0f, ((Sprite) field(step1, "eggInPan")).getAlpha(), 0.001f);
        assertSame(step1, next.getParent());

        tap(next);
        assertTrue(scene() instanceof Step2fryingScene);
    }

    @Test
    public void aMissedDropOrAnIngredientOutOfTurnChangesNothing() {
        Sprite flour = field(step1, "flour");
        Sprite milk = field(step1, "milk");
        float flourX = flour.getX();
        float milkX = milk.getX();

        drag(milk, centre(pan)[0], centre(pan)[1]);
        assertEquals(milkX, milk.getX(), 0.001f);
        assertNull(((Sprite) field(step1, "milkInPan")).getParent());

        // (400, 300) lies off the pan, so the flour springs back, and milk is still out of turn
        // after that failed drop.
        drag(flour, 400, 300);
        assertEquals(flourX, flour.getX(), 0.001f);
        assertNull(((Sprite) field(step1, "flourInPan")).getParent());
        drag(milk, centre(pan)[0], centre(pan)[1]);
        assertEquals(milkX, milk.getX(), 0.001f);
    }
}

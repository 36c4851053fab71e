/*
 * Shows a Step3ToppingScene, presses its next button twice and taps the eat button before every
 * test, then checks what eating brings: two screen captures saved to storage, an EatingDialog
 * whose Panel loses pancake pixels under a tap and plays the eat sound, and the Panel's two drawn
 * buttons, which lead to a new Step1IngredientsScene or to the main menu and release the sound.
 * The Panel is reached as the first child of the latest dialog's content view and gets raw
 * MotionEvents, not the camera-scaled touches that GameTestBase sends.
 */
package com.quararel.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.quararel.pancakemaker.arch.EatingDialog;
import com.quararel.pancakemaker.arch.Panel;
import com.quararel.pancakemaker.arch.ResourceManager;
import com.quararel.pancakemaker.utility.Utility;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class EatingDialogTest extends GameTestBase {

    private Step3ToppingScene step3;

    @Before
    public void eat() {
        step3 = show(new Step3ToppingScene());
        // Two next presses, each given 1.1 s to settle, bring the end buttons onto the screen,
        // btnEat among them.
        for (int i = 0; i < 2; i++) {
            tap(field(step3, "next"));
            idle(1.1f);
        }
        tap(field(step3, "btnEat"));
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private Panel panel() {
        return (Panel) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Coordinates go to the Panel unscaled, in its own pixels, and the 0.05 s idle matches the one
     * frame that GameTestBase.touch waits after each touch.
     */
    private void tapPanel(float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            panel().dispatchTouchEvent(event);
            event.recycle();
        }
        idle(0.05f);
    }

    /** Where Panel draws a picture, and that the picture is drawn there. */
    private float[] drawnAt(String pictureName, float layoutX) {
        // Finds the point 10 px in from the picture's left edge and halfway down it, taking the
        // layout position (layoutX, 30) through Utility's camera conversion. It then draws the
        // Panel onto a camera-sized bitmap and asserts that the screen pixel there matches the
        // picture's own pixel; for a picture 60 px tall the sample is 30 px below the converted y.
        Bitmap picture = field(panel(), pictureName);
        float x = Utility.getInstance().getX(layoutX, ResourceManager.getInstance().cameraWidth) + 10;
        float y = Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight) + picture.getHeight() / 2f;
        Bitmap screen = Bitmap.createBitmap((int) ResourceManager.getInstance().cameraWidth, (int) ResourceManager.getInstance().cameraHeight, Bitmap.Config.ARGB_8888);
        panel().doDraw(new Canvas(screen));
        assertEquals(picture.getPixel(10, picture.getHeight() / 2), screen.getPixel((int) x, (int) y));
        return new float[] { x, y };
    }

    @Test
    public void eatCapturesThePancakeWithAndWithoutItThenShowsTheEatingDialog() {
        String folder = Environment.getExternalStorageDirectory() + "/Pancake Maker/";
        Bitmap withPancake = BitmapFactory.decodeFile(folder + "a.png");
        Bitmap withoutPancake = BitmapFactory.decodeFile(folder + "b.png");
        assertEquals((int) ResourceManager.getInstance().cameraWidth, withPancake.getWidth());
        assertEquals((int) ResourceManager.getInstance().cameraHeight, withoutPancake.getHeight());
        assertFalse(((Sprite) field(step3, "cake")).isVisible());

        // The ProgressDialog shown during the capture must be closed again, not merely sitting
        // behind the EatingDialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof ProgressDialog && !shown.isShowing()));
        assertTrue(dialog() instanceof EatingDialog);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void aTapBitesThePancakeAndMakeMoreShowsANewStep1() {
        Bitmap pancake = field(panel(), "result");
        // Shifting the colour right by 24 leaves only the alpha byte: 255 is fully opaque and 0 is
        // a cleared pixel.
        assertEquals(255, pancake.getPixel(240, 500) >>> 24);

        tapPanel(240, 500);
        // The bite clears the tapped pixel but not the one 45 px to its right, so it makes a local
        // hole rather than wiping the bitmap.
        assertEquals(0, pancake.getPixel(240, 500) >>> 24);
        assertEquals(255, pancake.getPixel(240 + 45, 500) >>> 24);
        MediaPlayer eatSound = field(panel(), "EatSound");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(eatSound).getState());

        float[] makeMore = drawnAt("MakeMore", 300);
        tapPanel(makeMore[0], makeMore[1]);
        assertTrue(scene() instanceof Step1IngredientsScene);
        assertFalse(dialog().isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(eatSound).getState());
    }

    @Test
    public void menuShowsTheMainMenu() {
        float[] menu = drawnAt("Menu", 30);
        MediaPlayer eatSound = field(panel(), "EatSound");
        // The two pictures must differ somewhere, or drawnAt could not tell the menu button from
        // the make-more one.
        assertNotEquals(((Bitmap) field(panel(), "Menu")).getPixel(10, 30), ((Bitmap) field(panel(), "MakeMore")).getPixel(10, 30));

        ResourceManager.getInstance().gamePlayBgMusic.play();
        tapPanel(menu[0], menu[1]);
        assertTrue(scene() instanceof MainMenu);
        assertFalse(ResourceManager.getInstance().gamePlayBgMusic.isPlaying());
        assertFalse(dialog().isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(eatSound).getState());
    }
}

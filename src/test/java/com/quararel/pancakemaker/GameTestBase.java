package com.quararel.pancakemaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quararel.pancakemaker.arch.ManagedScene;
import com.quararel.pancakemaker.arch.ResourceManager;
import com.quararel.pancakemaker.arch.SceneManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the game as Android does and waits for the main menu; touches go in as MotionEvents on
 * the render view, and time passes on the main looper, where the engine's frames run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected GameActivity activity;

    @Before
    public void startGame() {
        // The device's codecs: they tell MediaPlayer what the eat sound holds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup runs the activity's create, start and resume, which builds the engine and shows
        // the splash.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The splash is still up at 4.8 s and gone by 5.1 s (see MainMenuTest).
        idle(5.1f);
        assertTrue(scene() instanceof MainMenu);
    }

    protected Scene scene() {
        return activity.getEngine().getScene();
    }

    protected void idle(float seconds) {
        // Runs every main-looper task due within this time and moves the clock on. The fraction is
        // truncated: 1.1 gives 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Shows a scene the way the scenes' own buttons do. */
    protected <T extends ManagedScene> T show(T managedScene) {
        SceneManager.getInstance().showScene(managedScene);
        // Lets one frame run so the new scene is in place before the test touches it.
        idle(0.05f);
        return managedScene;
    }

    /** A touch on the render view at a point in camera coordinates, then one frame. */
    protected void touch(int action, float x, float y) {
        // The engine's render view is the content view's first child.
        View renderView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Camera positions are scaled to view pixels, and the engine scales them back. For
        // example, with a camera 480 wide and a view 960 wide, x 100 goes in as 200.
        float scaleX = renderView.getWidth() / ResourceManager.getInstance().cameraWidth;
        float scaleY = renderView.getHeight() / ResourceManager.getInstance().cameraHeight;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
        renderView.dispatchTouchEvent(event);
        event.recycle();
        idle(0.05f);
    }

    protected void tap(RectangularShape shape) {
        float[] centre = centre(shape);
        tap(centre[0], centre[1]);
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void drag(RectangularShape shape, float toX, float toY) {
        float[] centre = centre(shape);
        touch(MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    protected static float[] centre(RectangularShape shape) {
        // In scene coordinates, so this also works for a sprite attached to another one, such as
        // an ingredient in the pan.
        return shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
    }

    /** A field of the game's own objects, read as the scene holds it. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        // Walks up the superclasses because a field may be declared in a parent. For a static
        // field the owner is ignored, so any instance will do.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                // setAccessible should prevent this; if it still happens, the test fails instead
                // of reading a wrong value.
                throw new AssertionError(e);
            }
        }
        // No class in the chain declares the name.
        throw new AssertionError("no field " + name);
    }
}

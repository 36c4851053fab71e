package org.andengine.ui.activity;

import org.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's SimpleBaseGameActivity: the game loads its resources, then gives the
 * scene the engine starts with.
 */
public abstract class SimpleBaseGameActivity extends BaseGameActivity {

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreateGame() {
		this.onCreateResources();
		this.mEngine.setScene(this.onCreateScene());
	}
}

package app.render;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Stateless renderer: state is always null, it reports ready, never draws and never asks for a
 * redraw.
 */
class NoOpRenderer implements Renderer {
    @Override public Object createState(Context context) { return null; }
    @Override public void resize(Object state, int width, int height) {}
    @Override public boolean isReady(Object state) { return true; }
    @Override public boolean handleScale(Object state, float scale) { return false; }
    @Override public boolean drawTo(Object state, Canvas canvas) { return false; }
    @Override public void recycle(Object state) {}
    @Override public boolean isDirty(Object state) { return false; }
}

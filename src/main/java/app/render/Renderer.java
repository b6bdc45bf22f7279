package app.render;

import android.content.Context;
import android.graphics.Canvas;

public interface Renderer {
    Object createState(Context context);

    void resize(Object state, int width, int height);

    boolean isReady(Object state);

    boolean handleScale(Object state, float scale);

    boolean drawTo(Object state, Canvas canvas);

    void recycle(Object state);

    boolean isDirty(Object state);
}

/*
 * Supplies a view outline: a rounded rectangle the size of the view.
 */
package app.common.view.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** A rounded rectangle over the view's bounds. */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final int radius;

    public RoundOutlineProvider(int radius) {
        // The radius is in pixels and applies to every corner.
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Recomputed from the current width and height on each request.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}

/*
 * Adapter that passes each insets dispatch to AppHelper.applyTopMargin, which adds the top
 * system-bar and cutout inset to the view's original top margin.
 */
package app.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class TopInsetsListener implements OnApplyWindowInsetsListener {
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return AppHelper.applyTopMargin(view, windowInsetsCompat);
    }
}

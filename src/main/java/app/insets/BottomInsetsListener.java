/*
 * Adapter that lets ViewCompat call AppHelper.applyBottomMargin on each insets dispatch, which
 * sets the view's bottom margin to the system-bar inset.
 */
package app.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BottomInsetsListener implements OnApplyWindowInsetsListener {
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return AppHelper.applyBottomMargin(view, windowInsetsCompat);
    }
}

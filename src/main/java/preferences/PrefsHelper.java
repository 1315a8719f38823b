/*
 * get returns the app-private preferences file named HomeActivity; every caller of get reads and
 * writes that same file.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app keeps its settings in the file that HomeActivity.getPreferences opens, so every screen
 * reads the same values.
 */
public abstract class PrefsHelper {
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("HomeActivity", Context.MODE_PRIVATE);
    }
}

/*
 * Static helpers for app screens and state. Two inset handlers turn system-bar insets into view
 * margins and are installed through the listener classes. Other helpers map titles and hour counts
 * to keys and labels, check installed packages and the network, start share intents, and decide
 * when a reminder is due. saveDismissDate writes a future expiry date under one of two preference
 * keys, and isReminderDue parses it back with the same PrefKeys pattern, so both methods must keep
 * one format.
 */
package app.insets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elneria.mindfuleating.AppStrings;
import com.elneria.mindfuleating.Colors;
import com.elneria.mindfuleating.PrefKeys;
import com.elneria.mindfuleating.R;

import preferences.PrefsHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public abstract class AppHelper {
    /**
     * The bottom margin is replaced by the bottom system-bar inset, not added to it, so any bottom
     * margin from the layout is lost. Returning CONSUMED stops child views from receiving these
     * insets. The cast throws ClassCastException if the view's layout params are not
     * MarginLayoutParams.
     */
    public static WindowInsetsCompat applyBottomMargin(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.bottomMargin = insets.bottom;
            view.setLayoutParams(marginLayoutParams);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    public static WindowInsetsCompat applyTopMargin(View view, WindowInsetsCompat windowInsets) {
        // Unlike the bottom variant, this also includes the display cutout, so a notch at the top
        // pushes the view down too.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (marginLayoutParams != null) {
            // The layout's own top margin is saved in a view tag on the first pass, so repeated
            // inset dispatches add to it instead of piling up. Example: an original margin of 16
            // with an inset of 24 gives 40, and a later inset of 30 gives 46, not 70.
            Object tag = view.getTag(R.id.original_top_margin);
            if (tag == null) {
                tag = marginLayoutParams.topMargin;
                view.setTag(R.id.original_top_margin, tag);
            }
            marginLayoutParams.topMargin = (Integer) tag + insets.top;
            view.setLayoutParams(marginLayoutParams);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Checks a comma-separated list against the package name with a fixed prefix removed. The
     * match is exact and case-sensitive and spaces are not trimmed, so for a name x the list "a,x"
     * matches but "a, x" does not. StringTokenizer skips empty entries, and null gives false.
     */
    public static boolean isPackageListed(String packages) {
        if (packages != null) {
            String appName = AppStrings.packageName.replace("com.elneria.", "");
            StringTokenizer stringTokenizer = new StringTokenizer(packages, ",");
            while (stringTokenizer.hasMoreTokens()) {
                if (stringTokenizer.nextToken().equals(appName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches titles ignoring case; any unmatched title falls through to
     * PrefKeys.pureEmbraceAudioFile. title must not be null.
     */
    public static String mapProductKey(String title) {
        if (title.equalsIgnoreCase(AppStrings.floatingTitle)) {
            return PrefKeys.floatingAudioFile;
        }
        if (title.equalsIgnoreCase(AppStrings.adriftTitle)) {
            return PrefKeys.adriftAudioFile;
        }
        if (title.equalsIgnoreCase(AppStrings.lettingGoTitle)) {
            return PrefKeys.lettingGoAudioFile;
        }
        if (title.equalsIgnoreCase(AppStrings.brookTitle)) {
            return PrefKeys.brookAudioFile;
        }
        if (title.equalsIgnoreCase(AppStrings.beachTitle)) {
            return PrefKeys.beachAudioFile;
        }
        return title.equalsIgnoreCase(AppStrings.rainTitle) ? PrefKeys.rainAudioFile : PrefKeys.pureEmbraceAudioFile;
    }

    /**
     * Only 1 to 8 have labels; any other value, including 0 or a negative count, gives an empty
     * string rather than null.
     */
    public static String getOptionLabel(int hours) {
        if (hours == 1) {
            return AppStrings.oneHourLabel;
        }
        if (hours == 2) {
            return AppStrings.twoHoursLabel;
        }
        if (hours == 3) {
            return AppStrings.threeHoursLabel;
        }
        if (hours == 4) {
            return AppStrings.fourHoursLabel;
        }
        if (hours == 5) {
            return AppStrings.fiveHoursLabel;
        }
        if (hours == 6) {
            return AppStrings.sixHoursLabel;
        }
        if (hours == 7) {
            return AppStrings.sevenHoursLabel;
        }
        return hours == 8 ? AppStrings.eightHoursLabel : "";
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, and catching it
     * gives false; a null activity or package manager also gives false.
     */
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        try {
            if (activity != null) {
                if (activity.getPackageManager() != null) {
                    activity.getPackageManager().getApplicationInfo(packageName, 0);
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return false;
    }

    /**
     * True only when an active network reports Wi-Fi, cellular or Ethernet transport. A missing
     * service, no active network, null capabilities or any other transport gives false, and only
     * the transport is checked, not whether the network reaches the internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities networkCapabilities;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        return activeNetwork != null
                && (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) != null
                && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    /**
     * Logs the event with no parameters; an exception from the analytics call is printed and
     * swallowed, so it does not reach the caller.
     */
    public static void logAnalyticsEvent(Context context, String event) {
        try {
            FirebaseAnalytics.getInstance(context).logEvent(event, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void installBottomInsetsListener(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new BottomInsetsListener());
    }

    public static void saveDismissDate(Context context, String key) {
        // Opt-in moves the next reminder 730 days ahead and any other key moves it 2 days ahead;
        // for example, dismissing on the 10th stores the 12th.
        int days = key.equals(PrefKeys.optInKey) ? 730 : 2;
        SharedPreferences.Editor editor = PrefsHelper.get(context).edit();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        String date = new SimpleDateFormat(PrefKeys.dateFormatPattern).format(calendar.getTime());
        // Only the two known keys are written; any other key still computes a date but leaves
        // preferences unchanged.
        if (key.equals(PrefKeys.optInKey)) {
            editor.putString(PrefKeys.optInKey, date);
        } else if (key.equals(PrefKeys.noThanksKey)) {
            editor.putString(PrefKeys.noThanksKey, date);
        }
        editor.apply();
    }

    public static void makeStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the window draws system bar backgrounds, so
        // this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getColor(Colors.statusBar));
    }

    public static void installTopInsetsListener(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new TopInsetsListener());
    }

    /**
     * Sends the app's web link as plain text to one fixed target package; if that app is missing,
     * startActivity throws and the user sees a short error toast.
     */
    public static void shareOnFacebook(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, AppStrings.appWebUrl);
            intent.setType("text/plain");
            intent.setPackage("com.facebook.katana");
            context.startActivity(intent);
            Log.d("IAP1: ", "FB Sharing");
        } catch (Exception unused) {
            Toast.makeText(context, AppStrings.genericErrorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareOnTwitter(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, AppStrings.shareTextWithLink);
            intent.setType("text/plain");
            intent.setPackage("com.twitter.android");
            context.startActivity(intent);
        } catch (Exception unused) {
            Toast.makeText(context, AppStrings.genericErrorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareOnWhatsApp(Context context) {
        try {
            // Opens a custom-scheme URI that carries the plain share text; a failure, such as no
            // app handling the scheme, is only printed and shows no toast.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?text=" + AppStrings.shareTextPlainLink)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reminder is due when neither key was ever saved. Otherwise opt-in is checked before
     * no-thanks: any stored date not yet passed returns false at once, and true needs at least one
     * date that parsed and has passed. Unparseable dates are printed and ignored. Example: opt-in
     * unset and no-thanks yesterday gives true, but opt-in tomorrow gives false whatever no-thanks
     * holds.
     */
    public static boolean isReminderDue(Context context) {
        SharedPreferences sharedPreferences = PrefsHelper.get(context);
        DateFormat simpleDateFormat = new SimpleDateFormat(PrefKeys.dateFormatPattern);
        if (sharedPreferences.getString(PrefKeys.noThanksKey, null) == null && sharedPreferences.getString(PrefKeys.optInKey, null) == null) {
            return true;
        }
        boolean expired = false;
        for (String key : new String[]{PrefKeys.optInKey, PrefKeys.noThanksKey}) {
            String date = sharedPreferences.getString(key, null);
            if (date != null) {
                try {
                    if (!new Date().after(simpleDateFormat.parse(date))) {
                        return false;
                    }
                    expired = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return expired;
    }
}

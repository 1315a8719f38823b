/*
 * Builds a full-size overlay of three layers: a dimming shade, the inflated panel and a narrow
 * shadow strip. It fills the panel with one option page read from SharedPreferences. The
 * configuration setters must run before setMenuContent, which reads them once. Every tap on an
 * option writes the preferences at once, redraws the page from what is now stored and tells the
 * content-click listener; closing through toggle tells the closed listener instead. The hours
 * picker and the awaken confirmation are shown through the settings fragment's parent fragment
 * manager.
 */
package CustomComponents;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elneria.mindfuleating.AppStrings;
import com.elneria.mindfuleating.ConfirmDialog;
import com.elneria.mindfuleating.HoursPickerDialogFragment;
import com.elneria.mindfuleating.PrefKeys;
import com.elneria.mindfuleating.R;
import com.elneria.mindfuleating.SettingsFragment;

import preferences.PrefsHelper;

/**
 * The settings menu panel. It slides over the settings list from the side and shows one option
 * page: 10 background, 11 delay ending, 12 induction, 13 play count, 14 awaken at end. A choice is
 * stored at once under the keys the player reads, and the content-click listener is told so the
 * row labels follow.
 */
public class SlidingMenuView extends FrameLayout {
    public interface ItemChangeListener {
        void onItemChanged();
    }

    public interface ToggleChangeListener {
        void onToggleChanged(boolean selected);
    }

    /** Drawn along the panel's inner edge. */
    public int shadowDrawable;
    /**
     * mode, touchModeAbove, behindOffset and fadeDegree are read only while setMenuContent builds
     * the layers, so changing them later has no effect until the next setMenuContent.
     */
    private int mode;
    private int touchModeAbove;
    private int behindOffset;
    private float fadeDegree;
    private ItemChangeListener closedListener;
    private ToggleChangeListener contentClickListener;
    private View menuView;
    /**
     * Used as the listener of the awaken confirmation and as the source of the fragment manager
     * for both dialogs, so it must be set before page 11 or 14 is tapped.
     */
    private SettingsFragment settingsFragment;
    /**
     * Chooses the branch in fillPage; any value other than 10 to 14, such as -1, leaves the option
     * list empty.
     */
    private int page;

    public SlidingMenuView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** 1 slides the panel in from the right, anything else from the left. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** 1 lets a tap on the uncovered content close the panel. */
    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /** How much of the content stays uncovered beside the panel. */
    public void setBehindOffsetRes(int dimenId) {
        behindOffset = getResources().getDimensionPixelSize(dimenId);
    }

    /** How dark the uncovered content gets, from 0 to 1. */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void attachToFragment(Fragment fragment, int slideStyle, FrameLayout container, boolean actionbarOverlay) {
        container.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnClosedListener(ItemChangeListener listener) {
        closedListener = listener;
    }

    public void setOnContentClickListener(ToggleChangeListener listener) {
        contentClickListener = listener;
    }

    /**
     * Replaces the panel with the layout and fills it with the options of the page (-1: none).
     */
    public void setMenuContent(int layoutId, int page, SettingsFragment fragment) {
        this.page = page;
        settingsFragment = fragment;
        // The panel is rebuilt from scratch. Children draw in the order they are added, so the
        // shade lies beneath, the panel above it and the shadow on top.
        removeAllViews();
        View shade = new View(getContext());
        // fadeDegree becomes the alpha of a black fill; for example, 0.35 gives (int) 89.25 = 89
        // out of 255.
        shade.setBackgroundColor(Color.argb((int) (255 * fadeDegree), 0, 0, 0));
        // The shade fills the whole view but the panel covers most of it, so only taps on the
        // uncovered strip reach this listener.
        if (touchModeAbove == 1) shade.setOnClickListener(v -> toggle());
        addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int side = mode == 1 ? android.view.Gravity.END : android.view.Gravity.START;
        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, side);
        // With mode 1 and a behindOffset of 60 px, the panel is anchored at the end with a start
        // margin of 60 px, so 60 px of content at the start stays uncovered; other modes mirror
        // this.
        panelParams.setMarginStart(mode == 1 ? behindOffset : 0);
        panelParams.setMarginEnd(mode == 1 ? 0 : behindOffset);
        menuView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(menuView, panelParams);
        View shadow = new View(getContext());
        shadow.setBackgroundResource(shadowDrawable);
        // 8 dp turned into pixels, for example 24 px at density 3. The strip takes the panel's
        // gravity and margins, so it lies over the panel along the edge that gravity names.
        LayoutParams shadowParams = new LayoutParams((int) (8 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT, side);
        shadowParams.setMarginStart(panelParams.getMarginStart());
        shadowParams.setMarginEnd(panelParams.getMarginEnd());
        addView(shadow, shadowParams);
        // fillPage looks up the option list inside menuView, which exists only after this method
        // has inflated it.
        fillPage();
    }

    public void toggle() {
        // Only closing reports to the closed listener; opening reports nothing.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (closedListener != null) closedListener.onItemChanged();
        } else {
            setVisibility(VISIBLE);
        }
    }

    private SharedPreferences prefs() {
        return PrefsHelper.get(getContext());
    }

    /** Shows the page's options as they are stored now. */
    public void fillPage() {
        // The layout given to setMenuContent must contain R.id.menu_items.
        LinearLayout items = menuView.findViewById(R.id.menu_items);
        items.removeAllViews();
        SharedPreferences prefs = prefs();
        if (page == 10) {
            // With nothing stored, the first title counts as chosen, so it is marked on a fresh
            // install.
            String chosen = prefs.getString(PrefKeys.backgroundMusicKey, AppStrings.pureEmbraceTitle);
            for (String title : new String[]{AppStrings.pureEmbraceTitle, AppStrings.floatingTitle, AppStrings.adriftTitle,
                    AppStrings.lettingGoTitle, AppStrings.brookTitle, AppStrings.beachTitle, AppStrings.rainTitle}) {
                // Each lambda captures its own title, and the stored value is that display string
                // itself.
                addChoice(items, title, title.equals(chosen), () -> prefs.edit().putString(PrefKeys.backgroundMusicKey, title).apply());
            }
        } else if (page == 11) {
            addText(items, AppStrings.backgroundContinueHint);
            String chosen = prefs.getString(PrefKeys.backgroundDelayNameKey, AppStrings.noneLabel);
            String[] names = {AppStrings.noneLabel, AppStrings.fiveMinutesLabel, AppStrings.tenMinutesLabel,
                    AppStrings.twentyMinutesLabel, AppStrings.thirtyMinutesLabel};
            // A parallel array to names: the choice at index i stores names[i] as its name and
            // minutes[i] as its delay, so index 2 stores 10 minutes.
            int[] minutes = {0, 5, 10, 20, 30};
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                int delay = minutes[i];
                // The preset choices store 0 hours, which clears the value the hours picker saved
                // before.
                addChoice(items, name, name.equals(chosen), () -> storeDelay(name, delay, 0));
            }
            // This row is marked when the stored name is the placeholder. A tap opens the picker,
            // and the addChoice refresh runs at once with nothing changed yet; the stored value
            // changes only when the picker reports.
            addChoice(items, AppStrings.hoursPlaceholder, AppStrings.hoursPlaceholder.equals(chosen), this::pickHours);
        } else if (page == 12) {
            addText(items, AppStrings.inductionDescription);
            String chosen = prefs.getString(PrefKeys.inductionMusicKey, AppStrings.tensionReleaseTitle);
            String[] titles = {AppStrings.tensionReleaseTitle, AppStrings.relaxingColorLabel};
            for (int i = 0; i < titles.length; i++) {
                String title = titles[i];
                // The stored number is the position: the first title stores 0 and the second
                // stores 1, next to the title itself.
                int value = i;
                addChoice(items, title, title.equals(chosen), () -> prefs.edit()
                        .putString(PrefKeys.inductionMusicKey, title).putInt(PrefKeys.inductionValueKey, value).apply());
            }
            // This row is never marked; its label carries the state. The tap stores the opposite
            // of the value read here, which stays current because every tap fills the page again.
            boolean repeat = prefs.getBoolean(PrefKeys.repeatInductionKey, false);
            addChoice(items, AppStrings.repeatInductionLabel + ": " + (repeat ? AppStrings.onLabel : AppStrings.offLabel), false,
                    () -> prefs.edit().putBoolean(PrefKeys.repeatInductionKey, !repeat).apply());
        } else if (page == 13) {
            int chosen = prefs.getInt(PrefKeys.voiceLoopKey, 1);
            String[] names = {AppStrings.pickerValueOne, AppStrings.pickerValueTwo, AppStrings.pickerValueThree, AppStrings.loopLabel};
            // -1 is the looping choice; page 14 reads -1 under the same key to decide whether to
            // ask before turning awaken on.
            int[] counts = {1, 2, 3, -1};
            for (int i = 0; i < names.length; i++) {
                int count = counts[i];
                addChoice(items, names[i], count == chosen, () -> prefs.edit().putInt(PrefKeys.voiceLoopKey, count).apply());
            }
        } else if (page == 14) {
            addText(items, AppStrings.awakenAtEndDescription);
            // Awaken at end counts as on when nothing is stored.
            boolean on = prefs.getBoolean(PrefKeys.awakenOnKey, true);
            addChoice(items, AppStrings.awakenAtEndLabel + ": " + (on ? AppStrings.onLabel : AppStrings.offLabel), false, () -> {
                // Awaken at End cannot follow a voice that loops for ever: turning it on asks first,
                // and the answer (SettingsFragment.onPopupChoice) turns the loop off.
                if (!on && prefs.getInt(PrefKeys.voiceLoopKey, 1) == -1) {
                    new ConfirmDialog(settingsFragment, AppStrings.enableAwakenAtEndWarning, PrefKeys.awakenRequestCode, false)
                            .show(settingsFragment.getParentFragmentManager(), "100");
                } else {
                    prefs.edit().putBoolean(PrefKeys.awakenOnKey, !on).apply();
                }
            });
            boolean after = prefs.getBoolean(PrefKeys.awakenAfterEndingKey, false);
            // The two options share one boolean, so exactly one of them is marked; "before" is
            // marked while the flag is false, its default.
            addChoice(items, AppStrings.awakenBeforeDelayEndingLabel, !after, () -> prefs.edit().putBoolean(PrefKeys.awakenAfterEndingKey, false).apply());
            addText(items, AppStrings.awakenBeforeDelayDescription);
            addChoice(items, AppStrings.awakenAfterDelayLabel, after, () -> prefs.edit().putBoolean(PrefKeys.awakenAfterEndingKey, true).apply());
            addText(items, AppStrings.awakenAfterDelayDescription);
        }
    }

    private void storeDelay(String name, int minutes, int hours) {
        // All three keys go into one editor, so the name, minutes and hours change together.
        prefs().edit().putString(PrefKeys.backgroundDelayNameKey, name).putInt(PrefKeys.backgroundDelayKey, minutes)
                .putInt(PrefKeys.backgroundDelayPickerKey, hours).apply();
    }

    private void pickHours() {
        HoursPickerDialogFragment picker = new HoursPickerDialogFragment();
        picker.setValueChangeListener((numberPicker, oldValue, hours) -> {
            // Picking 2 hours stores 120 minutes, 2 hours and the placeholder name. This callback
            // does not go through addChoice, so it refreshes the page itself.
            storeDelay(AppStrings.hoursPlaceholder, hours * 60, hours);
            chosen();
        });
        picker.show(settingsFragment.getParentFragmentManager(), "hours");
    }

    private TextView addText(LinearLayout items, String text) {
        TextView view = new TextView(getContext());
        // 16 dp on the sides and half of that above and below.
        int padding = (int) AppStrings.dpToPx(getContext(), 16);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        items.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * A tappable option, marked when it is the stored one; a tap stores it and refreshes.
     */
    private void addChoice(LinearLayout items, String label, boolean selected, Runnable store) {
        // The two spaces and the check mark are added only to the stored option; the size of 18 is
        // in sp.
        TextView view = addText(items, label + (selected ? "  \u2713" : ""));
        view.setTextSize(18);
        view.setOnClickListener(v -> {
            // store runs before chosen. apply updates the in-memory preferences at once, so the
            // fillPage inside chosen already sees the new value.
            store.run();
            chosen();
        });
    }

    private void chosen() {
        fillPage();
        // The argument is always false; the call serves as the signal that a stored option
        // changed.
        if (contentClickListener != null) contentClickListener.onToggleChanged(false);
    }
}

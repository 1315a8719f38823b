/*
 * Runs a two-step rating prompt. onCreate fills and styles the enjoy question and its yes/no
 * buttons and wires four click listeners, and each click reaches a private handler through a
 * static handle method. Yes logs an event and reveals the rate prompt with sure and maybe-later
 * buttons. No stores a preference flag, shows the sorry message and closes after three seconds.
 * Sure sets "ratingdone", opens the store page and closes after two seconds, while maybe later
 * closes at once. Every close in this class goes through finishAfterDelay, which posts finish and
 * a fade transition to the main thread.
 */
package com.elneria.mindfuleating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import app.insets.AppHelper;

/**
 * Show rate app dialog when started
 */
public class RateActivity extends Activity{
    TextView enjoyPromptView;
    TextView sorryFeedbackView;
    TextView rateAppPromptView;
    Button yesButton;
    Button noButton;
    Button sureButton;
    Button maybeLaterButton;

    /**
     * Static bridge into the private onEnjoyNoClick, so code outside the class can trigger the
     * handler given an activity reference.
     */
    public static void handleEnjoyNoClick(RateActivity activity, View view){
        activity.onEnjoyNoClick(view);
    }

    public static void handleRateNowClick(RateActivity activity, View view){
        activity.onRateNowClick(view);
    }

    public static void handleRateLaterClick(RateActivity activity, View view){
        activity.onRateLaterClick(view);
    }

    public static void handleEnjoyYesClick(RateActivity activity, View view){
        activity.onEnjoyYesClick(view);
    }

    private void onEnjoyYesClick(View view){
        AppHelper.logAnalyticsEvent(this,"rate_enjoy_app_yes_btn_click");
        // Argument 2 selects the rate-the-app branch of showFollowUp, which shows the sure and
        // maybe-later buttons and does not schedule a close.
        showFollowUp(2);
    }
    private void onEnjoyNoClick(View view){
        SharedPreferences prefs = App.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        // Written with apply, so the flag is saved in the background and the click does not wait
        // on disk.
        editor.putBoolean(PrefKeys.enjoyAppNoKey,true);
        editor.apply();
        AppHelper.logAnalyticsEvent(this,"rate_enjoy_app_no_btn_click");
        // Argument 1 selects the sorry-message branch, which also schedules the close after 3000
        // ms.
        showFollowUp(1);
    }

    private void onRateNowClick(View view){
        SharedPreferences prefs = App.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        // The flag is applied before the store is launched, so it is recorded even if starting the
        // store throws.
        editor.putBoolean("ratingdone",true);
        editor.apply();

        AppHelper.logAnalyticsEvent(this,"rate_playstore_now_btn_click");
        String appPackageName = AppStrings.packageName;
        try {
            // The market: scheme targets an installed store app. If no activity handles it, the
            // catch retries with the web URL for the same package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        finishAfterDelay(2000);
    }

    private void onRateLaterClick(View view){
        AppHelper.logAnalyticsEvent(this,"rate_playstore_later_btn_click");
        // A delay of 0 still posts to the main looper, so finish runs after the current click
        // handling returns rather than inside it.
        finishAfterDelay(0);
    }

    void finishAfterDelay(int delay){
        // A new Handler bound to the main looper is created on each call, so finish and the
        // transition run on the UI thread whatever thread calls this. Earlier posts are not
        // cancelled, so each call leads to its own finish.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                // overridePendingTransition is called right after finish so that it replaces the
                // exit animation, using AttrIds.fadeInAnimation for the screen coming in and the
                // platform fade_out for this one.
                overridePendingTransition(AttrIds.fadeInAnimation, android.R.anim.fade_out);
            }
        },delay);
    }


    public void showFollowUp(int followUp) {
        //Set visibility to gone so theres no gap
        enjoyPromptView.setVisibility(View.GONE);
        yesButton.setVisibility(View.GONE);
        noButton.setVisibility(View.GONE);

        // Alpha goes from 0 to 1 over 500 ms. The same Animation instance is shared by every view
        // faded in below.
        Animation mAnimation = new AlphaAnimation(0, 1);
        mAnimation.setDuration(500);

        // Values other than 1 or 2 hide the question and its buttons but show nothing new and
        // schedule no close.
        if(followUp == 1){
            //Fade-in

            sorryFeedbackView.startAnimation(mAnimation);
            sorryFeedbackView.setVisibility(View.VISIBLE);

            //After 3 seconds, remove this "send feedback" dialog.
            finishAfterDelay(3000);
        }else if(followUp == 2){
            rateAppPromptView.startAnimation(mAnimation);
            sureButton.startAnimation(mAnimation);
            maybeLaterButton.startAnimation(mAnimation);

            rateAppPromptView.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.VISIBLE);
            maybeLaterButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts.rateDialog must contain all seven ids looked up below. findViewById returns null
        // for a missing id, and the setTypeface calls would then throw.
        this.setContentView(Layouts.rateDialog);

        AppHelper.makeStatusBarTransparent(this);

        // The font is loaded from the assets folder on every onCreate, and createFromAsset throws
        // if the asset is missing.
        Typeface face = Typeface.createFromAsset(getAssets(),"HelveticaNeueLTStd-Lt.otf");

        //Initialise view
        enjoyPromptView = findViewById(Ids.rateEnjoyText);
        sorryFeedbackView = findViewById(Ids.rateSorryText);
        rateAppPromptView = findViewById(Ids.rateAppText);

        yesButton = findViewById(Ids.rateYesButton);
        noButton = findViewById(Ids.rateNoButton);
        sureButton = findViewById(Ids.rateSureButton);
        maybeLaterButton = findViewById(Ids.rateLaterButton);

        enjoyPromptView.setTypeface(face);
        sorryFeedbackView.setTypeface(face);
        rateAppPromptView.setTypeface(face);

        yesButton.setTypeface(face);
        noButton.setTypeface(face);
        sureButton.setTypeface(face);
        maybeLaterButton.setTypeface(face);

        enjoyPromptView.setText(AppStrings.enjoyingAppPrompt);
        // The sorry text is parsed as HTML in legacy mode, so markup in the string becomes styled
        // spans. The other texts are set as plain strings.
        sorryFeedbackView.setText(Html.fromHtml(AppStrings.sorryFeedbackMessage, Html.FROM_HTML_MODE_LEGACY));

        rateAppPromptView.setText(AppStrings.rateAppPrompt);

        yesButton.setText(AppStrings.yesLabel);
        noButton.setText(AppStrings.noLabel);
        sureButton.setText(AppStrings.sureLabel);
        maybeLaterButton.setText(AppStrings.maybeLaterLabel);

        yesButton.setOnClickListener(new YesClickListener(this));
        noButton.setOnClickListener(new NoClickListener(this));
        sureButton.setOnClickListener(new SureClickListener(this));
        maybeLaterButton.setOnClickListener(new MaybeLaterClickListener(this));
    }

    /**
     * onResume, onStart and onStop only call the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

}

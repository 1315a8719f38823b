/*
 * Share dialog. onCreate fills and styles the layout, wires a click listener to each of six
 * buttons, and hides the Facebook, Twitter and WhatsApp buttons unless the matching app is
 * installed and its preference flag is on. Each handler is reached through a static handle bridge
 * and logs an analytics event. It then either closes the dialog, calls an AppHelper share method,
 * opens the Facebook page or builds a mailto chooser. openFacebookPage also has a static form
 * taking any Activity, and it prefers the Facebook app over the web address.
 */
package com.elneria.mindfuleating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.List;

import app.insets.AppHelper;

public class ShareActivity extends Activity {
    /**
     * Opened on the "HomeActivity" preferences file in onCreate. Only the three share-enable flags
     * are read from it.
     */
    SharedPreferences prefs;

    /**
     * Static bridge into the private onWhatsAppClick, so code outside the class can trigger it
     * given an activity reference.
     */
    public static void handleWhatsAppClick(ShareActivity activity, View view){
        activity.onWhatsAppClick(view);
    }

    public static void handleFacebookShareClick(ShareActivity activity, View view){
        activity.onFacebookShareClick(view);
    }

    public static void handleCrossClick(ShareActivity activity, View view){
        activity.onCrossClick(view);
    }

    public static void handleFacebookLikeClick(ShareActivity activity, View view){
        activity.onFacebookLikeClick(view);
    }

    public static void handleEmailShareClick(ShareActivity activity, View view){
        activity.onEmailShareClick(view);
    }

    public static void handleTwitterShareClick(ShareActivity activity, View view){
        activity.onTwitterShareClick(view);
    }

    private void onCrossClick(View view){
        AppHelper.logAnalyticsEvent(this,"share_cross_btn_click");
        finish();
        // Called right after finish so it replaces the exit animation: the previous screen fades
        // in while this one slides down.
        overridePendingTransition(AttrIds.fadeInAnimation, AttrIds.slideDownAnimation);
    }

    private void onFacebookShareClick(View view){
        AppHelper.logAnalyticsEvent(this,"share_facebook_share_click");
        AppHelper.shareOnFacebook(this);
    }

    private void onFacebookLikeClick(View view){
        AppHelper.logAnalyticsEvent(this,"share_facebook_like_click");
        openFacebookPage();
    }

    private void onTwitterShareClick(View view){
        AppHelper.logAnalyticsEvent(this,"share_twitter_share_click");
        AppHelper.shareOnTwitter(this);

    }

    private void onWhatsAppClick(View view){
        AppHelper.logAnalyticsEvent(this,"share_whatsapp_click");
        AppHelper.shareOnWhatsApp(this);

    }

    private void onEmailShareClick(View view){
        AppHelper.logAnalyticsEvent(this,"share_email_share_click");
        shareByEmail();
    }

    public void openFacebookPage() {
        openFacebookPage(this);
    }

    public static void openFacebookPage(Activity activity) {
        //Open the facebook page in the app, or in the browser when the app is missing
        AppStrings.logWarning("facebook like button click");

        // Starts as an ACTION_VIEW intent for the app page URI. Its data is swapped for the web
        // URL only when no installed activity resolves the app URI.
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = "https://www.facebook.com/examplestudio";
        facebookIntent.setData(Uri.parse("fb://page/000000000000000"));

        PackageManager packageManager = activity.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which is the set an implicit startActivity would consider.
        List<ResolveInfo> list = packageManager.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list, for example when the Facebook app is absent, sends the intent to the web
        // page instead.
        if(list.size() == 0){
            facebookIntent.setData(Uri.parse(facebookUrl));
        }

        // Any failure to start, including when no activity handles the web URL, shows the generic
        // error toast instead of crashing.
        try {
            activity.startActivity(facebookIntent);
        }catch (Exception e){
            Toast.makeText(activity,AppStrings.genericErrorMessage,Toast.LENGTH_SHORT).show();
        }
    }

    public void shareByEmail(){
        AppStrings.logWarning("sharing email");

        // The HTML share text is flattened to plain text before being placed in the mailto body.
        String body = Html.fromHtml(AppStrings.shareHtmlText,Html.FROM_HTML_MODE_LEGACY).toString();
        // The recipient part is empty, so the user enters the address. Subject and body are
        // percent-encoded so that spaces, ampersands and line breaks survive in the URI. For
        // example, "Try this & that" becomes "Try%20this%20%26%20that".
        String uriText = "mailto:" + "" + "?subject=" + Uri.encode(AppStrings.shareSubjectText) + "&body=" + Uri.encode(body);

        // ACTION_SENDTO with a mailto: URI restricts the handlers to apps that accept mailto
        // links.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uriText));

        try {
            // Wrapped in a chooser titled with the tertiary label. An ActivityNotFoundException
            // falls back to the generic error toast.
            startActivity(Intent.createChooser(intent, AppStrings.shareByEmailTertiaryLabel));
        }catch (ActivityNotFoundException ex) {
            Toast.makeText(this,AppStrings.genericErrorMessage,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Results from started activities are ignored, and the superclass is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(Layouts.shareDialog);

        prefs = getSharedPreferences("HomeActivity", Context.MODE_PRIVATE);
        AppHelper.makeStatusBarTransparent(this);

        ImageButton crossButton = findViewById(Ids.shareCrossButton);
        AppHelper.installTopInsetsListener(crossButton);
        crossButton.setOnClickListener(new ShareCloseClickListener(this));

        Button facebookButton = findViewById(Ids.shareFacebookButton);
        facebookButton.setOnClickListener(new ShareFacebookClickListener(this));
        facebookButton.setText(AppStrings.shareOnFacebookSecondaryLabel);
        ImageButton facebookLikeButton = findViewById(Ids.shareFacebookLikeButton);
        facebookLikeButton.setOnClickListener(new ShareFacebookLikeClickListener(this));

        Button twitterButton = findViewById(Ids.shareTwitterButton);
        twitterButton.setOnClickListener(new ShareTwitterClickListener(this));
        twitterButton.setText(AppStrings.shareOnTwitterSecondaryLabel);

        Button whatsAppButton = findViewById(Ids.shareWhatsappButton);
        whatsAppButton.setText(AppStrings.shareOnWhatsappSecondaryLabel);
        whatsAppButton.setOnClickListener(new ShareWhatsAppClickListener(this));

        Button emailButton = findViewById(Ids.shareEmailButton);
        emailButton.setOnClickListener(new ShareEmailClickListener(this));
        emailButton.setText(AppStrings.shareByEmailSecondaryLabel);

        // The typeface is applied only to the four text buttons. The cross and like buttons are
        // image buttons.
        Typeface face = Typeface.createFromAsset(getAssets(),"HelveticaNeueLTStd-Lt.otf");
        facebookButton.setTypeface(face);
        twitterButton.setTypeface(face);
        emailButton.setTypeface(face);
        whatsAppButton.setTypeface(face);


        // Each platform button is shown only when its app package is installed and its enable flag
        // is true. A missing flag defaults to false, so the button stays hidden until the flag is
        // set. The Facebook like button follows the Facebook share rule.
        if(!(AppHelper.isPackageInstalled(this,"com.facebook.katana") &&  prefs.getBoolean(PrefKeys.enableFbKey,false))){
            facebookButton.setVisibility(View.GONE);
            facebookLikeButton.setVisibility(View.GONE);
        }
        if(!(AppHelper.isPackageInstalled(this,"com.twitter.android") &&  prefs.getBoolean(PrefKeys.enableTwitterKey,false))){
            twitterButton.setVisibility(View.GONE);
        }
        if(!(AppHelper.isPackageInstalled(this,"com.whatsapp") &&  prefs.getBoolean(PrefKeys.enableWhatsappKey,false))){
            whatsAppButton.setVisibility(View.GONE);
        }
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

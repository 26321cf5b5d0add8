/*
 * Entry point for incoming links. It logs the link URI, ends any current session and strips a
 * trailing colon from the URI. It then saves the language from the link's lang parameter and
 * restarts the app at the splash screen, with the URI in the extras, before closing itself. The
 * URI then travels in the same bundle from the splash screen to the loading screen and on to
 * login.
 */
package com.dh.app.scene.landing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dh.app.core.GameCore;
import com.dh.app.manager.LanguageManager;
import com.dh.app.util.Logger;
import com.dh.app.util.MediaServiceHelper;
import com.dh.app.util.LanguageHelper;

public class DeepLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleDeepLink();
    }

    private void handleDeepLink() {
        // With no intent or no data URI there is nothing to route, so the method returns without
        // starting another screen or finishing.
        if(getIntent()==null){
            return;
        }

        if(getIntent().getData()==null){
            return;
        }

        Logger.logDebug("DeepLinkActivity", "handleUniversalLink action:" + getIntent().getAction() );
        Uri data = getIntent().getData();
        Logger.logDebug("DeepLinkActivity", "data.getScheme():" + data.getScheme() );
        Logger.logDebug("DeepLinkActivity", "data.getHost():" + data.getHost() );
        Logger.logDebug("DeepLinkActivity", "data.getPath():" + data.getPath() );
        Logger.logDebug("DeepLinkActivity", "data.getLastPathSegment():" + data.getLastPathSegment() );
        Logger.logDebug("DeepLinkActivity", "data.getQuery():" + data.getQuery() );
        Logger.logDebug("DeepLinkActivity", "data.getSchemeSpecificPart():" + data.getSchemeSpecificPart() );
        Logger.logDebug("DeepLinkActivity", "data.getPathSegments():" + data.getPathSegments() );
        Logger.logDebug("DeepLinkActivity", "data.getPathSegments():" + data.getQueryParameterNames() );
        Logger.logDebug("DeepLinkActivity", "data.toString():" + data.toString() );
        try {
            // Any failure during logout is only logged, so the link is still handled.
            GameCore.getInstance().logout();
        } catch (Exception ex){
            Logger.logDebug("DeepLinkActivity", "error:" + ex.getLocalizedMessage());
        }
        // A trailing colon is dropped before the parameters are read. For example, a link ending
        // in "lang=en:" becomes "lang=en", so the language reads "en" and not "en:".
        if(data.toString().endsWith(":")) data = Uri.parse(data.toString().substring(0,data.toString().length()-1));

        // From here on, the trimmed URI is used both for the language lookup and as the URI handed
        // to the splash screen.
        Logger.logDebug("DeepLinkActivity", "trimedUri.toString():" + data.toString() );
         // get language from deeplink param
        LanguageManager.saveLanguageCode(this, LanguageHelper.resolveLanguage(this, data.getQueryParameter("lang")).label);
        // init language setting
        LanguageManager.applySavedLanguage(this);

        // pass the deep link
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // Clearing the task makes the splash screen the root of a fresh task and discards the
        // screens of the earlier session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(SplashScreenActivity.createLaunchExtras(data));
        startActivity(intent);

        // kill itself
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the media service whenever this activity is destroyed, which includes right after
        // the finish above.
        MediaServiceHelper.stopMediaServiceWithIntent(this);
    }
}

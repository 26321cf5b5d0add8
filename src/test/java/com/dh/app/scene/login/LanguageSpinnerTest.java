package com.dh.app.scene.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.app.AppRunner;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class LanguageSpinnerTest {

    @Test
    public void choosingALanguageRelabelsTheLoginScreen() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            GeneralLoginActivity login = LoginScreens.fromLauncher();
            Spinner spinner = login.findViewById(R.id.spn_lang);
            assertEquals("English", spinner.getSelectedItem().toString());
            assertEquals("Login", ((Button) login.findViewById(R.id.btn_login)).getText().toString());

            // The index is looked up by its label rather than fixed, so a reordered language list
            // does not break the test.
            int japanese = LanguageManager.indexOfItem(spinner, "日本語");
            spinner.setSelection(japanese);
            // The save can land after the selection event is delivered, so the test polls for up
            // to 2 s. The wait's result is ignored, and the assertion below reports a failure.
            AppRunner.waitFor(() -> "ja".equals(LanguageManager.getSavedLanguageCode(login)), 2_000);

            assertEquals("ja", LanguageManager.getSavedLanguageCode(login));
            assertEquals("ログイン", ((Button) login.findViewById(R.id.btn_login)).getText().toString());
            assertEquals("お試し", ((Button) login.findViewById(R.id.btn_trial)).getText().toString());
            assertEquals("パターンでログイン", ((Button) login.findViewById(R.id.btn_pattern_login)).getText().toString());
            assertEquals("QRコードでログイン", ((Button) login.findViewById(R.id.btn_qrcode_login)).getText().toString());
            String copyright = ((TextView) login.findViewById(R.id.tv_copyright)).getText().toString();
            assertTrue(copyright, copyright.startsWith("著作権 © "));
        } finally {
            standIns.stop();
        }
    }
}

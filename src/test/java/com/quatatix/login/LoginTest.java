/*
 * Robolectric tests of the sign-in flow: MainActivity's redirect, the dialogs ApiUsers shows, and
 * how LoginActivity handles results from the AccountKitActivity screen. signIn drives one round
 * trip by clicking a card, running the AccountKitActivity that the click started, and feeding its
 * result back to LoginActivity. The email path also talks to an in-memory ApiServer reached as the
 * HTTP proxy. Its replies come back off the main thread, so those tests poll with idleUntil and
 * awaitDialogAfter while idling the main looper. MainActivity.preferences is static and is set
 * only when a MainActivity is created, so each test builds one first, directly or through
 * openLogin.
 */
package com.quatatix.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.quatatix.popcornmusic.MainActivity;
import com.quatatix.popcornmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import webapi.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Passes only while ApiUsers.Necesita_Login is true: with no stored flag, the first
     * MainActivity starts LoginActivity; once "islogsin" is 1, a new one starts nothing and stays
     * open.
     */
    @Test
    public void startOpensLoginUntilLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // commit() writes synchronously, so the next onCreate already reads 1.
        MainActivity.preferences.edit().putInt("islogsin", 1).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void dialogsShowTheirTextsAndColoursUnlessDestroyed() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // The colours are read back through the ColorDrawable backgrounds that the dialog builder
        // sets on the window and on the OK button.
        ApiUsers.ShowSuccess(login, () -> { });
        AlertDialog dialog = latestDialog();
        assertEquals("CORRECTO!", shadowOf(dialog).getTitle());
        assertEquals(login.getString(R.string.info_correct), shadowOf(dialog).getMessage());
        assertEquals(login.getColor(R.color.background_dialog_correct), color(dialog.getWindow().getDecorView()));
        assertEquals(login.getColor(R.color.button_ok_correct), color(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        // Once the activity is destroyed, ShowError must show nothing, so the latest dialog is
        // still the success one.
        controller.pause().stop().destroy();
        ApiUsers.ShowError(login, "tarde", () -> { });
        assertSame(dialog, latestDialog());
    }

    @Test
    public void phoneSignInEndsInSuccessAndMainActivity() {
        LoginActivity login = openLogin();
        // Phone sign-in needs no server: the success dialog and the stored flag are already in
        // place when signIn returns, before OK is pressed, and OK then starts MainActivity.
        signIn(login, R.id.login_button, "5551234567");
        AlertDialog dialog = latestDialog();
        assertEquals("CORRECTO!", shadowOf(dialog).getTitle());
        assertEquals(1, MainActivity.preferences.getInt("islogsin", 0));
        pressOk(dialog);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrCancelledSignInShowsTheError() {
        LoginActivity login = openLogin();
        // Blank text yields the EMPTY_LOGIN error, and going back on the second card yields a
        // cancelled result; both end in the "UPS!" dialog, and neither stores the flag.
        signIn(login, R.id.login_button, "");
        assertEquals("UPS!", shadowOf(latestDialog()).getTitle());
        assertEquals(AccountKitError.Type.EMPTY_LOGIN.getMessage(), shadowOf(latestDialog()).getMessage());
        signIn(login, R.id.login_button_2, null);
        assertEquals("Login Cancelled", shadowOf(latestDialog()).getMessage());
        assertEquals(0, MainActivity.preferences.getInt("islogsin", 0));
    }

    @Test
    public void emailSignInPostsANewUserOnce() throws Exception {
        ApiServer server = startServer();
        LoginActivity login = openLogin();
        signIn(login, R.id.login_button_2, "ana@correo.com");
        // The reply to the sign-in comes back on another thread, so this waits for a first dialog
        // instead of reading it at once.
        AlertDialog dialog = awaitDialogAfter(null);
        assertEquals("CORRECTO!", shadowOf(dialog).getTitle());
        assertEquals(1, MainActivity.preferences.getInt("islogsin", 0));
        // The TreeMap sorts the posted form by key so that its toString is stable; prov is "l"
        // followed by the current Account Kit account id.
        assertEquals("{dbhost=app_database, em_ail=ana@correo.com, prov=l" + AccountKit.getCurrentAccessToken().getAccountId()
                + ", sun=nombre, user=app_database, usr=Sin}", new TreeMap<>(server.databases.get("app_database").get(0)).toString());

        signIn(login, R.id.login_button_2, "ana@correo.com");
        assertEquals("CORRECTO!", shadowOf(dialog = awaitDialogAfter(dialog)).getTitle());
        // A second sign-in with the same address must not post again, so the list still holds one
        // entry.
        assertEquals(1, server.databases.get("app_database").size());
        // With the server stopped, the proxy port refuses connections, so the third sign-in must
        // end in the generic error message.
        server.stop();
        signIn(login, R.id.login_button_2, "ana@correo.com");
        assertEquals("Ocurrió un error", shadowOf(awaitDialogAfter(dialog)).getMessage());
    }

    @Test
    public void postUserSendsAOneWordNameTwiceAndCallsFailWithoutServer() throws Exception {
        LoginActivity login = openLogin();
        List<String> calls = new ArrayList<>();
        ApiUsers.ResponseApiUser response = new ApiUsers.ResponseApiUser() {
            @Override
            public void OnResponse(String s) {
                calls.add("ok");
            }

            @Override
            public void OnFailed(String e) {
                calls.add("failed");
            }
        };
        ApiServer server = startServer();
        // Post_User called directly: the one-word name "Bo" goes into both sun and usr, and prov
        // is "l" followed by the id argument "7".
        ApiUsers.Post_User(login, response, "bo@correo.com", "Bo", "7");
        idleUntil(() -> calls.size() == 1);
        // Stopping before the check is fine because databases stays in memory; it also makes the
        // next call fail.
        server.stop();
        assertEquals("{dbhost=app_database, em_ail=bo@correo.com, prov=l7, sun=Bo, user=app_database, usr=Bo}",
                new TreeMap<>(server.databases.get("app_database").get(0)).toString());

        // With nothing listening, this post reaches no server and the callback gets OnFailed, so
        // calls ends as "ok" then "failed".
        ApiUsers.Post_User(login, response, "eva@correo.com", "Eva Ruiz", "8");
        idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("ok", "failed"), calls);
    }

    private static ApiServer startServer() throws Exception {
        // Port 0 lets the system choose a free port. The proxy properties apply to the whole JVM
        // and are not cleared here, so later plain-HTTP connections keep going to this port even
        // after stop().
        ApiServer server = new ApiServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    private static LoginActivity openLogin() {
        // Goes through MainActivity so that its static preferences are set and LoginActivity is
        // built from the exact intent that MainActivity started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Clicks a card, then types and presses OK, or (typed null) goes back. */
    private static void signIn(LoginActivity login, int card, String typed) {
        login.findViewById(card).performClick();
        // The intent started by the card's click carries the AccountKitConfiguration, so building
        // AccountKitActivity from it makes the screen ask for the matching login type.
        Intent request = shadowOf(login).getNextStartedActivity();
        AccountKitActivity screen = Robolectric.buildActivity(AccountKitActivity.class, request).setup().get();
        if (typed == null) {
            screen.onBackPressed();
        } else {
            ((EditText) screen.findViewById(android.R.id.edit)).setText(typed);
            screen.findViewById(android.R.id.button1).performClick();
        }
        // Delivers the screen's result code and data to LoginActivity as its activity result, then
        // runs whatever that posted to the main looper.
        shadowOf(login).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog latestDialog() {
        // Robolectric keeps the last AlertDialog shown, and nothing here clears it, so callers
        // compare it against the previous one to spot a new dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AlertDialog awaitDialogAfter(AlertDialog previous) throws InterruptedException {
        // Waits until a dialog other than previous has been shown; if the wait runs out,
        // assertNotSame fails the test.
        idleUntil(() -> latestDialog() != null && latestDialog() != previous);
        assertNotSame(previous, latestDialog());
        return latestDialog();
    }

    private static void pressOk(AlertDialog dialog) {
        // Runs OK's listener, then idles so that whatever it posts, such as starting MainActivity,
        // is recorded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int color(View view) {
        // Throws ClassCastException unless the background is a ColorDrawable, which is what the
        // dialog builder used here sets.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of idling plus a 10 ms sleep, about five seconds, and returns
        // quietly on timeout, so the caller's assertions must catch a wait that never ended.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}

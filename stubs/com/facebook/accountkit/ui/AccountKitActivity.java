// Stand-in for Account Kit's sign-in screen (a sign-in service that is not served here): one field for the email
// or phone number that the configuration asks for, and OK.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

import java.util.UUID;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "account_kit_activity_configuration";

    public enum ResponseType { CODE, TOKEN }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = (AccountKitConfiguration) getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        boolean email = configuration.loginType == LoginType.EMAIL;
        EditText field = new EditText(this);
        field.setId(android.R.id.edit);
        field.setHint(email ? "Correo electrónico" : "Número de teléfono");
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            String login = field.getText().toString().trim();
            if (login.isEmpty()) {
                finish(RESULT_OK, new AccountKitLoginResult(null, null, new AccountKitError(AccountKitError.Type.EMPTY_LOGIN), false));
                return;
            }
            // Signs the user in as soon as OK is pressed, with an id made from the typed text and
            // no SMS code or email confirmation, unlike Account Kit, which verifies the phone
            // number or address and gets the id from its own servers.
            Account account = new Account(Long.toString(login.hashCode() & 0xffffffffL), email ? login : null);
            AccessToken token = configuration.responseType == ResponseType.TOKEN ? new AccessToken(account.getId()) : null;
            AccountKit.logIn(account, token);
            finish(RESULT_OK, new AccountKitLoginResult(token, token == null ? UUID.randomUUID().toString() : null, null, false));
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(field);
        layout.addView(ok);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        finish(RESULT_CANCELED, new AccountKitLoginResult(null, null, null, true));
    }

    private void finish(int resultCode, AccountKitLoginResult result) {
        setResult(resultCode, new Intent().putExtra(AccountKitLoginResult.ACCOUNT_KIT_LOGIN_RESULT_INTENT_EXTRA, result));
        finish();
    }
}

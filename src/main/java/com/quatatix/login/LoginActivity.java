/*
 * Login screen that lets the user sign in through Account Kit by phone number or email. Both
 * buttons launch AccountKitActivity under the same request code. onActivityResult sorts the result
 * into an error, a cancellation or a success, and on success getUserInfo loads the account. If the
 * account has a non-empty email, it is looked up on the server and registered when unknown. Every
 * successful path writes "islogsin" = 1 to MainActivity.preferences and shows a success dialog
 * whose OK button starts MainActivity. Any failure shows an error dialog and leaves the user on
 * this screen.
 */
package com.quatatix.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.quatatix.popcornmusic.MainActivity;
import com.quatatix.popcornmusic.R;

import io.fabric.sdk.android.Fabric;

public class LoginActivity extends AppCompatActivity {

    /**
     * Both login intents share this code, so one check in onActivityResult handles phone and email
     * results alike.
     */
    public static final int request_code=943;
    private CardView login_button,login_button_email;
    public static boolean IsActivated=false;
    public static final int code_sig_in_google=129;
    private GoogleSignInOptions.Builder builder;
    private GoogleApiClient apiClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Starts Crashlytics reporting through Fabric before the login UI is set up.
        Fabric.with(this,new Crashlytics());
        AccountKit.getCurrentAccessToken();
        SetupLogin();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void SetupLogin() {
        login_button=findViewById(R.id.login_button);
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    LoginSMS();
            }
        });

        login_button_email=findViewById(R.id.login_button_2);
        login_button_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginEmail();
            }
        });
    }


    private void LoginSMS(){
        Intent intent=new Intent(LoginActivity.this, AccountKitActivity.class);
        // PHONE login with a TOKEN response type asks Account Kit to return an access token rather
        // than an authorization code. It runs the same result handling as LoginEmail.
        AccountKitConfiguration configuration=new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN).build();
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,configuration);
        startActivityForResult(intent,request_code);
    }

    private void LoginEmail(){
        final Intent intent=new Intent(LoginActivity.this, AccountKitActivity.class);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.EMAIL, AccountKitActivity.ResponseType.TOKEN).build());
        startActivityForResult(intent,request_code);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from any other request code go only to the superclass.
        if(requestCode == request_code){
            // bien stays false only when Account Kit reports an error or the user cancels; these
            // are the only cases that show an error dialog here. For a cancellation, the dialog
            // text is "Login Cancelled".
            boolean bien=false;
            AccountKitLoginResult result = data.getParcelableExtra(AccountKitLoginResult.ACCOUNT_KIT_LOGIN_RESULT_INTENT_EXTRA);
            String toastMessage;
            if (result.getError() != null) {
                toastMessage = result.getError().getErrorType().getMessage();
            } else if (result.wasCancelled()) {
                toastMessage = "Login Cancelled";
            } else {
                if (result.getAccessToken() != null) {
                    toastMessage = "Success " + result.getAccessToken().getAccountId();
                    bien=true;
                } else {
                    toastMessage = String.format(
                            "Sucess:%s...",
                            result.getAuthorizationCode().substring(0,10));
                    bien=true;
                }

                getUserInfo();
            }
            if (!bien){
                ApiUsers.ShowError(this, toastMessage, new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                });
            }
        }
    }

    private void getUserInfo() {
        // Account Kit fetches the signed-in account asynchronously, and the branches below run in
        // its callback.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                // Phone logins usually carry no email. A null or empty email skips the server
                // lookup and counts as logged in right away.
                if (account.getEmail()!=null){
                    if (!account.getEmail().isEmpty()){
                        ApiUsers.VerifyInDB(LoginActivity.this, account.getEmail(), new ApiUsers.ResponseApiUser() {
                            @Override
                            public void OnResponse(String s) {
                                // Only the exact body "no existe" triggers registration. Any other
                                // response, including an unexpected one, is treated as an existing
                                // user.
                                if (s.equals("no existe")){
                                    // post estos datos
                                    ApiUsers.Post_User(LoginActivity.this, new ApiUsers.ResponseApiUser() {
                                        @Override
                                        public void OnResponse(String s) {
                                            // commit() writes the flag synchronously, so it is
                                            // saved before the success dialog lets the user move
                                            // to MainActivity.
                                            MainActivity.preferences.edit().putInt("islogsin",1).commit();
                                            ApiUsers.ShowSuccess(LoginActivity.this, new FancyAlertDialogListener() {
                                                @Override
                                                public void OnClick() {
                                                    startActivity(new Intent(LoginActivity.this,MainActivity.class));
                                                }
                                            });

                                        }
                                        @Override
                                        public void OnFailed(String e) {
                                            ApiUsers.ShowError(LoginActivity.this, "Ocurrió un error", new FancyAlertDialogListener() {
                                                @Override
                                                public void OnClick() {

                                                }
                                            });
                                        }
                                    },account.getEmail(),"Sin nombre",account.getId());//no cuento con dos nombres XD
                                }else{
                                    MainActivity.preferences.edit().putInt("islogsin",1).commit();
                                    ApiUsers.ShowSuccess(LoginActivity.this, new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            startActivity(new Intent(LoginActivity.this,MainActivity.class));
                                        }
                                    });
                                }
                            }
                            // A network or server error during the lookup ends the flow with a
                            // generic message and does not set the login flag, so the user can try
                            // again from the buttons.
                            @Override
                            public void OnFailed(String e) {
                                ApiUsers.ShowError(LoginActivity.this, "Ocurrió un error", new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {

                                    }
                                });
                            }
                        });
                    }else{
                        MainActivity.preferences.edit().putInt("islogsin",1).commit();
                        ApiUsers.ShowSuccess(LoginActivity.this, new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                            }
                        });
                    }
                }else{
                    MainActivity.preferences.edit().putInt("islogsin",1).commit();
                    ApiUsers.ShowSuccess(LoginActivity.this, new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        }
                    });
                }
            }

            @Override
            public void onError(AccountKitError accountKitError) {
                ApiUsers.ShowError(LoginActivity.this, "Ocurrió un error", new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                });
            }
        });
    }

    /**
     * The public signature taking a View fits the form Android requires for a method named in a
     * layout's android:onClick attribute.
     */
    public void Terms(View view) {
    }

}

/*
 * Sends the login flow's form POSTs to the user API and shows the result dialogs that go with
 * them. Both request methods share one static Volley queue, which is created on the first call and
 * reused afterwards. Each request passes the raw response body, or the Volley error message, to a
 * ResponseApiUser callback. LoginActivity calls VerifyInDB first and calls Post_User only when the
 * lookup reports an unknown email. It then uses ShowSuccess or ShowError to tell the user the
 * outcome.
 */
package com.quatatix.login;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.quatatix.popcornmusic.R;

import java.util.HashMap;
import java.util.Map;

public class ApiUsers {



    public static final String base_url="http://media-api.example/cpanel_la_biblia/";
    private static boolean interno=false;

     public  static final String url_activate="http://activation-api.example/mp3api/activ_f.php";
    public  static final String url_to_verify=base_url+"Api/api_rest/connect.php";
    public  static final String url_post_user=base_url+"Api/api_rest/post_user.php";

    public static boolean Necesita_Login=true;
    /**
     * Holds one queue for all requests. It is built lazily from the application context, so a
     * stored static reference does not keep an Activity alive. Neither method needs an earlier
     * setup call.
     */
    private static RequestQueue queue;

    /**
     * These are the form field names the server reads. The email goes under key_post_email for the
     * lookup, but under key_email_post when a user is registered.
     */
    private static final String key_post_email="mmei";
    public static final String key_email_post="em_ail";
    public static final String key_name="usr";
    public static final String key_surname="sun";
    public static final String key_provider="prov";
    public static final String key_db="dbhost";
    public static final String key_db_username="user";
    /**
     * Both values are sent under key_db and key_db_username with every request, lookup and
     * registration alike.
     */
    public static final String database_name="app_database";
    public static final String database_user="app_database";
    public static final String key_pss="n_view";

    /**
     * The same callback type serves both requests. OnResponse receives the body text as the server
     * sent it, and any interpretation is left to the caller.
     */
    public interface ResponseApiUser{
        void OnResponse(String s);
        void OnFailed(String e);
    }
    /**
     * Posts the email and database fields to url_to_verify and forwards the body unchanged. The
     * caller decides what the body means; LoginActivity treats the exact text "no existe" as an
     * unknown user.
     */
    public static void VerifyInDB(Context c, String email, final ResponseApiUser response){
        if (queue==null) queue= Volley.newRequestQueue(c.getApplicationContext());
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url_to_verify, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                response.OnResponse(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                response.OnFailed(volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<>();
                p.put(ApiUsers.key_post_email, email);
                p.put(ApiUsers.key_db, ApiUsers.database_name);
                p.put(ApiUsers.key_db_username, ApiUsers.database_user);

                return p;
            }
        };
        queue.add(stringRequest);
    }


    public static void Post_User(Context c, final ResponseApiUser responseApiUser, final String email, String fullName, String id){
        if (queue==null) queue=Volley.newRequestQueue(c.getApplicationContext());
        String namaewa,apellidoWa;
        // Only the first two space-separated words are used. For example, "Ana María López" sends
        // "Ana" as the name and "María" as the surname and drops "López". LoginActivity passes
        // "Sin nombre", which becomes "Sin" and "nombre".
        if (fullName.contains(" ")){
            String[] name=fullName.split(" ");
            namaewa=name[0];
            apellidoWa=name[1];
            StringRequest stringRequest=new StringRequest(Request.Method.POST, url_post_user, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    responseApiUser.OnResponse(s);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    responseApiUser.OnFailed(volleyError.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> p=new HashMap<>();
                    p.put(ApiUsers.key_email_post, email);
                    p.put(ApiUsers.key_name,namaewa);
                    p.put(ApiUsers.key_surname,apellidoWa);
                    // The provider field is the id with a literal "l" prefix, so id "12345" is
                    // sent as "l12345".
                    p.put(ApiUsers.key_provider,"l"+id);
                    p.put(ApiUsers.key_db, ApiUsers.database_name);
                    p.put(ApiUsers.key_db_username, ApiUsers.database_user);

                    return p;
                }
            };

            queue.add(stringRequest);
        }else{
            StringRequest stringRequest=new StringRequest(Request.Method.POST, url_post_user, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    responseApiUser.OnResponse(s);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    responseApiUser.OnFailed(volleyError.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> p=new HashMap<>();
                    p.put(ApiUsers.key_email_post, email);
                    p.put(ApiUsers.key_name,fullName);
                    p.put(ApiUsers.key_surname,fullName);
                    p.put(ApiUsers.key_provider,"l"+id);
                    p.put(ApiUsers.key_db, ApiUsers.database_name);
                    p.put(ApiUsers.key_db_username, ApiUsers.database_user);

                    return p;
                }
            };

            queue.add(stringRequest);
        }
    }

    public static void ShowSuccess(Activity activity, FancyAlertDialogListener con){
        // A dialog cannot be attached to a destroyed Activity, so a callback that arrives after
        // the screen is gone skips the dialog silently.
        if (!activity.isDestroyed()){
            // Because the dialog cannot be cancelled and its negative button has empty text on a
            // transparent background, the positive button is the only way out. Tapping it runs
            // con, which LoginActivity uses to open MainActivity.
            new FancyAlertDialog.Builder(activity)
                    .setTitle("CORRECTO!")
                    .setBackgroundColor(activity.getResources().getColor(R.color.background_dialog_correct))  //Don't pass R.color.colorvalue
                    .setMessage(activity.getString(R.string.info_correct))
                    .setPositiveBtnText("OK!")
                    .setPositiveBtnBackground(activity.getResources().getColor(R.color.button_ok_correct))  //Don't pass R.color.colorvalue
                    .isCancellable(false)
                    .setAnimation(Animation.POP)
                    .OnPositiveClicked(con)
                    .setNegativeBtnText("")
                    .setNegativeBtnBackground(activity.getResources().getColor(R.color.transparent))
                    .setIcon(R.drawable.ic_menu_send, Icon.Visible)
                    .build();
        }
    }

    /**
     * Works like ShowSuccess, but shows the caller's error text as the message, with error colours
     * and icon.
     */
    public static void ShowError(Activity activity, String error, FancyAlertDialogListener con){
        if (!activity.isDestroyed()){
            new FancyAlertDialog.Builder(activity)
                    .setTitle("UPS!")
                    .setBackgroundColor(activity.getResources().getColor(R.color.background_dialog_error))  //Don't pass R.color.colorvalue
                    .setMessage(error)
                    .setPositiveBtnText("OK :(")
                    .setPositiveBtnBackground(activity.getResources().getColor(R.color.button_ok_error))  //Don't pass R.color.colorvalue
                    .isCancellable(false)
                    .setAnimation(Animation.SLIDE)
                    .OnPositiveClicked(con)
                    .setNegativeBtnText("")
                    .setNegativeBtnBackground(activity.getResources().getColor(R.color.transparent))
                    .setIcon(R.drawable.ic_error_outline_black_24dp, Icon.Visible)
                    .build();
        }
    }
}

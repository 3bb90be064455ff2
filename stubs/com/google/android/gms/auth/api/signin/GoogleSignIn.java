// Stand-in (stubs/) for Google Sign-In (play-services-auth). The last signed-in account is kept in
// the app's own preferences file "google_signin_standin". A sign-in result intent carries the
// account in the extra "authAccount" and the granted scopes in "scopes"; without an account the
// sign-in counts as cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {
    private static final String PREFS = "google_signin_standin";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    // Signed in during this run (set by a successful sign-in result).
    private static GoogleSignInAccount lastSignedIn;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (lastSignedIn != null) {
            Set<String> uris = new HashSet<>();
            for (Scope scope : lastSignedIn.getGrantedScopes()) {
                uris.add(scope.getScopeUri());
            }
            prefs.edit().putString("email", lastSignedIn.getEmail()).putStringSet("scopes", uris).apply();
            return lastSignedIn;
        }
        String email = prefs.getString("email", null);
        if (email == null) {
            return null;
        }
        Set<Scope> scopes = new HashSet<>();
        for (String uri : prefs.getStringSet("scopes", new HashSet<>())) {
            scopes.add(new Scope(uri));
        }
        return new GoogleSignInAccount(email, scopes);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("authAccount");
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        Set<Scope> scopes = new HashSet<>();
        ArrayList<String> granted = data.getStringArrayListExtra("scopes");
        if (granted != null) {
            for (String uri : granted) {
                scopes.add(new Scope(uri));
            }
        }
        lastSignedIn = new GoogleSignInAccount(email, scopes);
        return Tasks.forResult(lastSignedIn);
    }
}

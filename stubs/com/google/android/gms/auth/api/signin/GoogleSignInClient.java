// Stand-in (stubs/) for the Google Sign-In client (play-services-auth). Its sign-in intent names the
// requested scopes; whoever answers it (a test, playing the user) returns the chosen account in the
// result extra "authAccount" and the granted scopes in "scopes".
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.scopes) {
            scopes.add(scope.getScopeUri());
        }
        return new Intent(ACTION_SIGN_IN)
                .putExtra("requestEmail", options.email)
                .putStringArrayListExtra("scopes", scopes);
    }
}

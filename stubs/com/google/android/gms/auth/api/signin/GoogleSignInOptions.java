// Stand-in (stubs/) for Google Sign-In options (play-services-auth): which scopes the sign-in asks
// for. Only the members the app calls.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions {
    /**
     * Public so GoogleSignInClient can build its sign-in intent from them; the real options expose
     * no such public fields.
     */
    public final boolean email;
    public final List<Scope> scopes;

    GoogleSignInOptions(boolean email, List<Scope> scopes) {
        this.email = email;
        this.scopes = scopes;
    }

    public static final class Builder {
        private boolean email;
        private final List<Scope> scopes = new ArrayList<>();

        public Builder() {
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            Collections.addAll(scopes, more);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, new ArrayList<>(scopes));
        }
    }
}

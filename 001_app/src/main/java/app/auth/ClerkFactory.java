/*
 * Acts as a zero-argument factory whose classId, fixed at construction, picks the value invoke
 * returns: a new G_2, I0_2 or P0_2, a value from a static accessor on SignIn, SignUp,
 * OAuthProvider, ResultType, User or their nested types, Y_2.a, Boolean.FALSE, or null. Each
 * invoke call runs the chosen branch again, so the branches that construct objects give a new
 * object every time. Callers must know which classId they built, because the return type changes
 * from case to case.
 */
package app.auth;

import B.I0_2;
import B.P0_2;
import B.Y_2;
import B.y0_2;

import Gd.G_2;

import X.C_2;

import kotlin.jvm.functions.Function0;

import com.dradalin.api.signin.SignIn;
import com.dradalin.api.signup.SignUp;
import com.dradalin.api.sso.OAuthProvider;
import com.dradalin.api.sso.ResultType;
import com.dradalin.api.user.User;

public final class ClerkFactory implements Function0 {
    /**
     * Ids 0 to 28 have their own cases. Any other value, including a negative one, falls to the
     * default branch, which returns User.CreateExternalAccountParams.a().
     */
    public final int classId;

    public ClerkFactory(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                return new G_2();
            case 1:
                return SignIn.a();
            case 2:
                return SignIn.b();
            case 3:
                return SignIn.c();
            case 4:
                return SignIn.d();
            case 5:
                return SignIn.AuthenticateWithRedirectParams.OAuth.a();
            case 6:
                return SignIn.CredentialType.a();
            case 7:
                return SignIn.Status.a();
            case 8:
                {
                    // reading the field initializes its holder class
                    C_2 ignored = y0_2.a;
                    return Y_2.a;
                }
            case 9:
                return new I0_2();
            case 10:
                return new P0_2(0);
            case 11:
                // Case 11 yields null, so a caller holding this id must accept a null result.
                return null;
            case 12:
                return SignUp.a();
            case 13:
                return SignUp.b();
            case 14:
                return SignUp.c();
            case 15:
                return SignUp.d();
            case 16:
                return SignUp.e();
            case 17:
                return SignUp.f();
            case 18:
                return SignUp.AuthenticateWithRedirectParams.OAuth.a();
            case 19:
                return SignUp.Status.a();
            case 20:
                return OAuthProvider.a();
            case 21:
                return ResultType.a();
            case 22:
                {
                    // reading the field initializes its holder class
                    C_2 ignored = E5.c_2.a;
                    // The result is always false; the field read above is made only for its side
                    // effect.
                    return Boolean.FALSE;
                }
            case 23:
                return User.a();
            case 24:
                return User.b();
            case 25:
                return User.c();
            case 26:
                return User.d();
            case 27:
                return User.e();
            case 28:
                return User.f();
            default:
                // Also reached for classId 29 and above and for negative ids.
                return User.CreateExternalAccountParams.a();
        }
    }
}

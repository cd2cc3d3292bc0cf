/*
 * Captures every argument of the account root screen and, when invoked with a composer, forwards
 * them unchanged to AccountRoot. The constructor parameters, the fields and AccountRoot's
 * parameters line up by position. Adding, removing or reordering one argument therefore means
 * editing all three places together.
 */
package app.consent;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.model.Body;
import app.model.UserProfile;
import app.model.UserProfile2;
import app.ui.ScrollState;
import java.util.List;

public final class SettingsScreenContent implements Function2 {
    /**
     * What each value means is fixed by its position in the AccountRoot call rather than by the
     * field name, so trace a value by position.
     */
    public final boolean $accountEnabled;
    public final Function0 $onDelete;
    public final Function0 $onLast;
    public final ScrollState $scrollState;
    public final UserProfile $config;
    public final String $email;
    public final Function0 $onFirstAction;
    public final Function0 $onFourthAction;
    public final Function0 $onLogout;
    public final Function0 $onOpenPrivacy;
    public final Function0 $onOpenTerms;
    public final Function0 $onSecondAction;
    public final Function0 $onThirdAction;
    public final Function0 $onSignIn;
    public final Function0 $onBack;
    public final AltRoute $route;
    public final boolean $showAccountBanner;
    public final boolean $showSignInPrompt;
    public final List $sources;
    public final Body $user;
    public final Function1 $value;
    public final Function1 $onTextLayout;
    public final Function1 $onItemChange;
    public final Integer $version;
    public final UserProfile2 $viewModel;
    public final List $visibleScreens;
    public final String $displayName;
    public final String $welcomeTitle;

    public SettingsScreenContent(boolean z, UserProfile userProfile, Integer num, UserProfile2 userProfile2, AltRoute altRoute, List list, List list2, boolean z2, String str, String str2, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, boolean z3, Body body, String str3, Function0 function08, Function0 function09, Function0 function010, Function0 function011, ScrollState scrollState, int i) {
        this.$accountEnabled = z;
        this.$config = userProfile;
        this.$version = num;
        this.$viewModel = userProfile2;
        this.$route = altRoute;
        this.$sources = list;
        this.$visibleScreens = list2;
        this.$showAccountBanner = z2;
        this.$displayName = str;
        this.$welcomeTitle = str2;
        this.$value = function1;
        this.$onTextLayout = function12;
        this.$onItemChange = function13;
        // Constructor positions 14 to 20 are seven Function0 callbacks, stored in $onOpenPrivacy
        // through $onBack, and they reach AccountRoot in the same order.
        this.$onOpenPrivacy = function0;
        this.$onOpenTerms = function02;
        this.$onLogout = function03;
        this.$onDelete = function04;
        this.$onLast = function05;
        this.$onSignIn = function06;
        this.$onBack = function07;
        this.$showSignInPrompt = z3;
        this.$user = body;
        this.$email = str3;
        // The four Function0 values at constructor positions 24 to 27 are stored starting here and
        // are passed just before the scroll state.
        this.$onFirstAction = function08;
        this.$onSecondAction = function09;
        this.$onThirdAction = function010;
        this.$onFourthAction = function011;
        this.$scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are the constant 1 run through updateChangedFlags rather than any stored
        // value, so every call passes the same flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 function0 = this.$onFourthAction;
        ScrollState scrollState = this.$scrollState;
        // The argument order mirrors the constructor exactly, followed by the composer and flags.
        // $onFourthAction and $scrollState pass through locals but keep their positions, 27 and
        // 28.
        AccountScreenKt.AccountRoot(this.$accountEnabled, this.$config, this.$version, this.$viewModel, this.$route, this.$sources, this.$visibleScreens, this.$showAccountBanner, this.$displayName, this.$welcomeTitle, this.$value, this.$onTextLayout, this.$onItemChange, this.$onOpenPrivacy, this.$onOpenTerms, this.$onLogout, this.$onDelete, this.$onLast, this.$onSignIn, this.$onBack, this.$showSignInPrompt, this.$user, this.$email, this.$onFirstAction, this.$onSecondAction, this.$onThirdAction, function0, scrollState, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

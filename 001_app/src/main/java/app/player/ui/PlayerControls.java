/*
 * Composable entry points that provide the player's theme, motion scheme, controls config,
 * playback timeline and style to a content lambda through composition locals.
 * PlayerControlsWithDefaults fills in a defaulted controls config and reads the motion scheme from
 * the current composition. It then remaps its change flags and calls PlayerControlsContent, which
 * builds the timeline and installs the providers. Both methods follow the same order: start a
 * restart group, compute the dirty bits, run or skip, end the group, and register a lambda holding
 * the same arguments for later reruns.
 */
package app.player.ui;

import app.ads.DefaultValue;

import app.callbacks.Composer;
import app.callbacks.ComposerConstants;
import app.callbacks.ComposerImpl;
import app.callbacks.CompositionLocal;
import app.callbacks.ProvidedValue;
import app.callbacks.ComposerKt;
import app.callbacks.ScopeUpdateHolder;

import app.consent.ScreenInvoker;

import app.ui.ModifierUtils;

import factories.LazyFactory;

import composable.ComposableLambdas;

import blocks.ControlsBlock;

import timeline.PlaybackTimeline;
import timeline.TimelineLocal;

import graphics.Timestamp;

import functions.Function2;

public abstract class PlayerControls {

    /**
     * Carries the MotionScheme; its default comes from DefaultValue(24).
     */
    public static final CompositionLocal controlsLocal;

    static {
        LazyFactory.register(new DefaultValue(23));
        DefaultValue block = new DefaultValue(24);
        CompositionLocal provided = new CompositionLocal(block);
        controlsLocal = provided;
    }

    public static final void PlayerControlsContent(ThemeColors bridge, MotionScheme motionScheme, ControlsConfig controlsConfig, ControlsStyle controlsStyle, Function2 content, Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(904511636);
        // the incoming flags are kept unchanged for the restart lambda
        int dirty = changed;
        // Each parameter owns three bits of the flags, starting at bit 1. If the caller left a
        // slot empty, the composer is asked, and the slot gets its changed value (4, 32, and so
        // on) or its unchanged value (2, 16, and so on).
        if ((changed & 6) == 0) {
            dirty |= composer2.changed(bridge) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composer2.changed(motionScheme) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer2.changed(controlsConfig) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer2.changed(controlsStyle) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer2.changedInstance(content) ? 16384 : 8192;
        }
        // The mask 9363 selects bit 0 and the unchanged bit of all five slots. The second argument
        // is false only when every parameter is known unchanged and bit 0 is clear.
        if (composer2.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            composer2.startDefaults();
            if ((changed & 1) != 0 && !composer2.isSkipping()) {
                composer2.skipCurrentGroup();
            }
            composer2.endDefaults();
            Spring defaultSpring = SpringFactory.create(7, 0.0f);
            long durationUs = bridge.bridgeId;
            boolean changedDuration = composer2.changed(durationUs);
            // The timeline is remembered and rebuilt only when bridge.bridgeId changes or nothing
            // was remembered yet. Recompositions with the same id therefore share one
            // PlaybackTimeline.
            Object playbackTimeline$iv = composer2.rememberedValue();
            if (changedDuration || playbackTimeline$iv == ComposerConstants.Empty) {
                playbackTimeline$iv = new PlaybackTimeline(durationUs, Timestamp.withFactor(durationUs, 0.4f));
                composer2.updateRememberedValue(playbackTimeline$iv);
            }
            PlaybackTimeline playbackTimeline = (PlaybackTimeline) playbackTimeline$iv;
            ProvidedValue[] providers = new ProvidedValue[]{
                BridgeLocal.INSTANCE.provides(bridge),
                controlsLocal.provides(motionScheme),
                ModifierUtils.defaultCache.applyModifier(defaultSpring),
                ControlsConfigLocal.local.provides(controlsConfig),
                TimelineLocal.local.provides(playbackTimeline),
                PlayerLocals.playerLocals.provides(controlsStyle)
            };
            ControlsBlock controlsContent = new ControlsBlock(4, controlsStyle, content);
            Function2 composableLambda = ComposableLambdas.composableLambda(
                -1750539308,
                controlsContent,
                composer2
            );
            ComposerKt.CompositionLocalProvider(providers, composableLambda, composer2, 56);
        } else {
            composer2.skipCurrentGroup();
        }
        ScopeUpdateHolder scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateBlock = new ScreenInvoker(bridge, motionScheme, controlsConfig, controlsStyle, content, changed, 1);
        }
    }

    public static final void PlayerControlsWithDefaults(ThemeColors bridge, ControlsConfig controlsConfig, ControlsStyle controlsStyle, Function2 content, Composer composer, int changed, int changedDefaults) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-449719819);
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty |= composer2.changed(bridge) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            // When bit 2 of changedDefaults marks controlsConfig as defaulted, its slot is set to
            // unchanged without asking the composer.
            dirty |= (changedDefaults & 2) == 0 && composer2.changed(controlsConfig) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer2.changed(controlsStyle) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer2.changedInstance(content) ? 2048 : 1024;
        }
        if (composer2.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            composer2.startDefaults();
            if ((changed & 1) != 0 && !composer2.isSkipping()) {
                composer2.skipCurrentGroup();
                if ((changedDefaults & 2) != 0) {
                    // The value -113 clears bits 4 to 6, the controlsConfig slot, so
                    // PlayerControlsContent compares the config itself.
                    dirty &= -113;
                }
            } else if ((changedDefaults & 2) != 0) {
                // controlsConfig was left out: use the one currently provided
                controlsConfig = (ControlsConfig) composer2.consume(ControlsConfigLocal.local);
                dirty &= -113;
            }
            composer2.endDefaults();
            MotionScheme motionScheme = (MotionScheme) composer2.consume(controlsLocal);
            // Slots move up one position to fit PlayerControlsContent, whose second slot is
            // motionScheme. The controlsConfig bits 4 to 6 move to 7 to 9, style moves to 10 to
            // 12, content moves to 13 to 15, and bridge keeps bits 1 to 3. The motionScheme slot
            // stays 0, so it is compared inside, and bit 0 is not passed on.
            int shifted = dirty << 3;
            PlayerControlsContent(
                bridge,
                motionScheme,
                controlsConfig,
                controlsStyle,
                content,
                composer2,
                (dirty & 14)
                    | (shifted & 896)
                    | (shifted & 7168)
                    | (shifted & 57344)
            );
        } else {
            composer2.skipCurrentGroup();
        }
        ScopeUpdateHolder scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            // Kind 0 makes the lambda call PlayerControlsWithDefaults again with these arguments
            // and both original flag words.
            scopeUpdate.updateBlock = new ThemedContentLambda(
                bridge,
                controlsConfig,
                controlsStyle,
                content,
                changed,
                changedDefaults,
                0
            );
        }
    }
}

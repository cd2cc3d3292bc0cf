/*
 * Reads and sets the player's adaptive bitrate settings: a strategy built with
 * AbrStrategyConfiguration.Builder, and a target buffer in whole seconds.
 */
package com.valsafen.android.api.abr;

/**
 * Adaptive bitrate settings of the player.
 */
public interface Abr {
    AbrStrategyConfiguration getAbrStrategy();

    void setAbrStrategy(AbrStrategyConfiguration abrStrategyConfiguration);

    /**
     * The amount of media, in seconds, the player tries to keep buffered.
     */
    int getTargetBuffer();

    void setTargetBuffer(int targetBuffer);
}

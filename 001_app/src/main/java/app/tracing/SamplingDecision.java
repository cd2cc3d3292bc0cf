package app.tracing;

/**
 * Three distinct constant instances with no state, told apart only by reference identity.
 */
public final class SamplingDecision implements Decision {

    public static final SamplingDecision SAMPLED = new SamplingDecision();
    public static final SamplingDecision UNSAMPLED = new SamplingDecision();
    public static final SamplingDecision DEFERRED = new SamplingDecision();
}

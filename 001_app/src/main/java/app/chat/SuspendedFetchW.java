/*
 * Resumes QrCodeRepository.generateQrCode by storing the resume value and calling it again with
 * this continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for QrCodeRepository.generateQrCode.
public final class SuspendedFetchW extends ContinuationImpl {
    public final QrCodeRepository service;
    public int label;
    public Object result;
    public SuspendedFetchW(QrCodeRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks a resume, so generateQrCode reuses this object.
        label |= Integer.MIN_VALUE;
        // The return value, the suspended marker included, is passed back as is.
        return service.generateQrCode(null, this);
    }
}

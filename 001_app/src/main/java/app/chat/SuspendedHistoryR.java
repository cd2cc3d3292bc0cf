/*
 * Resumes ScheduleRepository.loadSchedule, keeping the resume value and label and re-entering
 * loadSchedule with this object.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.LinkedHashMap;
import java.util.List;

// Continuation state for ScheduleRepository.loadSchedule.
public final class SuspendedHistoryR extends ContinuationImpl {
    public final ScheduleRepository service;
    public int label;
    public Object result;
    /**
     * startTime through pageIndex are not written here; the constructor sets only service.
     */
    public long startTime;
    public long endTime;
    public String channel;
    public LinkedHashMap byKey;
    public String name;
    public List items;
    public int pageIndex;
    public SuspendedHistoryR(ScheduleRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells loadSchedule that this call is a resume.
        this.label |= Integer.MIN_VALUE;
        // Both times are passed as 0L, and the result comes back unwrapped.
        return service.loadSchedule(0L, 0L, this);
    }
}

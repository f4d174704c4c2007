package android;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerProvider {

    public static Scheduler io() {
        return Schedulers.io();
    }
}

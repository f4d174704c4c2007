package android;

public abstract class ResultObserver<T> extends rx.Subscriber<T> {
}

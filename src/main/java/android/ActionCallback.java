package android;

public interface ActionCallback<T> extends rx.functions.Action1<T> {
}

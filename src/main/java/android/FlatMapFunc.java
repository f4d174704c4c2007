package android;

public interface FlatMapFunc<T, R> extends rx.functions.Func1<T, R> {
}

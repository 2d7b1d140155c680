// Stand-in for an ads SDK flag with its value.
package c.b.b.a.e.a;

public class i<T> {
    public final T a;

    public i(T value) {
        a = value;
    }
}

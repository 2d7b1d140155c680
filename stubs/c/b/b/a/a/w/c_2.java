// Stand-in for the ads SDK's initialization-complete listener (no method is called here).
package c.b.b.a.a.w;

public interface c_2 {
}

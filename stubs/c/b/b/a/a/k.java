// Stand-in for the ads SDK's load error (type only: loads here never fail).
package c.b.b.a.a;

public class k {
}

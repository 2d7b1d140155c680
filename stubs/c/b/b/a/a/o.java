// Stand-in for the ads SDK's request configuration; -1 means "not set".
package c.b.b.a.a;

public class o {
    public int a = -1;
    public int b = -1;
}

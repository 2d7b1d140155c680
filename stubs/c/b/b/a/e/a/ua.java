// Stand-in for the ads SDK's adapter creator (type only).
package c.b.b.a.e.a;

public class ua {
}

/* Stand-in for the ad SDK's interstitial listener (no registry serves that SDK). m: loaded. */
package e.h.b.o.a;

public interface a_2 {
    void q();

    void n();

    void o();

    void m();

    void a(e.h.b.m.l.a_2 error);
}

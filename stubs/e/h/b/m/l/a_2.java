/* Stand-in for the ad SDK's load error (no registry serves that SDK): tells what failed. */
package e.h.b.m.l;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

// Stand-in (stubs/) under the used name for AnimationHandler's Choreographer frame-callback provider,
// used by LocalDataStore kind 8.
package androidx.dynamicanimation.animation;

public class a_2 {
    public final Object owner;

    public a_2(Object owner) {
        this.owner = owner;
    }
}

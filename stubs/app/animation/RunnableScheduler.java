// Stand-in (stubs/): the frame-callback scheduler type of LocalDataStore kind 8 (dynamicanimation AnimationHandler), a library internal.
package app.animation;

public interface RunnableScheduler {
}

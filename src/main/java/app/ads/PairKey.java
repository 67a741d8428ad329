/*
 * Pairs a target object with a HandlerMethod and a volatile valid flag that starts true; two keys
 * are equal when they hold the very same target and equal handlers.
 */
package app.ads;

public final class PairKey {
  public final Object target;
  public final HandlerMethod handler;
  /** Indicates whether this observer is active or not. */
  public volatile boolean valid;

  public PairKey(Object target, HandlerMethod handler) {
    this.target = target;
    this.handler = handler;
    this.valid = true;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PairKey)) {
      return false;
    }

    PairKey pair = (PairKey) o;
    return target == pair.target && handler.equals(pair.handler);
  }

  @Override
  public int hashCode() {
    return target.hashCode() + handler.signature.hashCode();
  }
}

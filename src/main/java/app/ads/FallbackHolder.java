/*
 * Empty subclass of CounterItem that adds no fields or behaviour.
 */
package app.ads;

public class FallbackHolder extends CounterItem {}

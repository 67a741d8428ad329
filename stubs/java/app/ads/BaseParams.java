// Stand-in for the content SDK's parameter builder base (app.ads.BaseParams): self() gives the builder as its own type.
package app.ads;

public abstract class BaseParams {
    public abstract BaseParams self();
}

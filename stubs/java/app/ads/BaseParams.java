// Stand-in for the content SDK's parameter builder base (app.ads.BaseParams): self() gives the builder as its own type; a
// builder can travel on the event bus (EventBus2) as an event.
package app.ads;

public abstract class BaseParams extends BaseModel {
    public abstract BaseParams self();
}
